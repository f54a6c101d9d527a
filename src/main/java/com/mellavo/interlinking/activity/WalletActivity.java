/*
 * Shows the wallet balance and lets the user start a recharge. onCreate fetches the balance
 * through GetMoneyApi, whose listener writes it into moneyText. The recharge button opens a dialog
 * with an amount field; confirming validates the amount and sends RechargeWalletApi, whose
 * returned TranOrder is handed to PayActivity. When PayActivity returns result code 2, the balance
 * is fetched again.
 */
package com.mellavo.interlinking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.Money;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetMoneyApi;
import com.mellavo.interlinking.http.api.RechargeWalletApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.CustomDialog;

public class WalletActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.money)
    TextView moneyText;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    private EditText remarkView;
    private CustomDialog dialog;

    /**
     * Receives the order created by a recharge request and opens PayActivity for a result with
     * request code 100, so onActivityResult can refresh the balance afterwards.
     */
    private HttpOnNextListener<TranOrder> tranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            intent.putExtra("isRechage", true);
            startActivityForResult(intent, 100);
        }
    };

    private HttpOnNextListener<Money> moneyHttpOnNextListener = new HttpOnNextListener<Money>() {
        @Override
        public void onNext(Money money) {
            // Formats the returned amount into the R.string.money template.
            moneyText.setText(getString(R.string.money, money.getMoney()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        tvTitle.setText("钱包");
        tvRight.setText("明细");
        tvRight.setVisibility(View.VISIBLE);

        // The amount field is inflated once and reused by the dialog, so the last typed value
        // stays between openings; it starts at 10.0, and its input type allows digits with a
        // decimal point.
        remarkView = (EditText) getLayoutInflater().inflate(R.layout.input_layout,null);
        remarkView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        remarkView.setHint("请输入充值金额");
        remarkView.setText("10.0");

        getMoney();
    }

    @OnClick(R.id.tv_right)
    void detai(){
        startActivity(new Intent(this, TranListActivity.class));
    }

    @OnClick(R.id.btn_recharge)
    void rechare() {

        // The dialog is built on the first click only and reused after that, with remarkView as
        // its content.
        if(dialog == null){
            dialog = new CustomDialog.Builder(context).setTitle("好友申请")
                    .setContentView(remarkView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rechage(remarkView.getText().toString());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        dialog.show();

    }

    /**
     * Checks run in this order: empty, format, zero, upper bound; each failure shows a toast and
     * sends nothing. For example, 10.5 passes, 10.567 fails the format check, 0.00 passes the
     * format check but fails the zero check, and 10000 fails the bound.
     */
    private void rechage(String charge) {

        if (charge.length() == 0) {
            SCToastUtil.showToast(context, "请输入充值金额");
            return;
        }

        // Validate the format before parsing so that input like "." cannot crash
        if (!charge.toString().matches("^[0-9]+([.]{1}[0-9]{1,2})?$")) {
            SCToastUtil.showToast(context, "金额精确到小数点后2位");
            return;
        }

        if (Double.valueOf(charge.toString()) == 0) {
            SCToastUtil.showToast(context, "请输入充值金额");
            return;
        }

        if (Double.valueOf(charge.toString()) >= 10000) {
            SCToastUtil.showToast(context, "金额必须小于10000");
            return;
        }

        Double money = Double.valueOf(charge);

        // The request carries the userId and sessionId from the superclass; its result arrives in
        // tranOrderHttpOnNextListener.
        RechargeWalletApi rechargeWalletApi = new RechargeWalletApi(tranOrderHttpOnNextListener, this);
        rechargeWalletApi.setUserId(userId);
        rechargeWalletApi.setSessionId(sessionId);
        rechargeWalletApi.setMoney(money);
        HttpManager.getInstance().doHttpDeal(rechargeWalletApi);
    }

    private void getMoney() {
        GetMoneyApi getMoneyApi = new GetMoneyApi(moneyHttpOnNextListener, this);
        getMoneyApi.setUserId(userId);
        getMoneyApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(getMoneyApi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 refreshes the balance; other result codes and the request code are
        // ignored.
        if (resultCode == 2) {
            getMoney();
        }
    }
}
