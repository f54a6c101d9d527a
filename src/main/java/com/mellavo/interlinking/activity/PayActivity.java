/*
 * Pays a TranOrder passed under "tranOrder" by Alipay (payWay 0, preselected), WeChat (1) or
 * wallet (2), chosen with the selector buttons. The pay button asks the server for payment data
 * for the order's id. Alipay data goes to PayTask on a worker thread, and its result returns
 * through mHandler. WeChat data is sent to the WeChat app as a PayReq, and success comes back as a
 * "PAY_SUCCESS" broadcast to WXPayReceiver. The wallet request settles on the server. Every
 * success path sets result code 2 and finishes, which the calling screens watch for.
 */
package com.mellavo.interlinking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.AlipayInfo;
import com.mellavo.interlinking.entity.PayResult;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.WXPay;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AlipayFastPayTranApi;
import com.mellavo.interlinking.http.api.WalletPayTranApi;
import com.mellavo.interlinking.http.api.WxpayAppPayTranApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_wallet)
    LinearLayout btnWallet;
    @BindView(R.id.btn_alipay)
    LinearLayout btnAliPay;
    @BindView(R.id.btn_wx_pay)
    LinearLayout btnWXPay;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Starts at 0 to match the Alipay button being selected in onCreate; selectType keeps it in
     * step with the highlighted button.
     */
    private int payWay = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private WXPayReceiver payReceiver;

    private TranOrder tranOrder;


    /**
     * Read from the "isRechage" extra; when true the wallet button is hidden, so payWay can never
     * become 2.
     */
    private boolean isRechage;

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs on
     * the UI thread, where toasts and finish() may be called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the raw string returned by PayTask.pay, which PayResult
                    // parses.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SCToastUtil.showToast(context, "支付成功");
                        // Result 2 tells the opening screen that payment went through.
                        setResult(2);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            SCToastUtil.showToast(context, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败
                            SCToastUtil.showToast(context, "支付失败");
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        tvTitle.setText("支付金额");
        btnAliPay.setSelected(true);
        tranOrder= (TranOrder) getIntent().getSerializableExtra("tranOrder");
        isRechage=getIntent().getBooleanExtra("isRechage",false);
        if(isRechage){
            btnWallet.setVisibility(View.GONE);
        }
        // Registered before the order check; onDestroy unregisters it whenever payReceiver is set,
        // including when finish() below ends the screen early.
        payReceiver=new WXPayReceiver();
        registerReceiver(payReceiver, new IntentFilter(WXPayReceiver.Action));

        if(tranOrder==null){
            SCToastUtil.showToast(this,"订单信息获取失败，请返回重新下单！");
            finish();
            return;
        }

        // The total is followed by the currency character, e.g. a total of 30 shows "30元".
        tvMoney.setText(tranOrder.getTotalMoney()+"元");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(payReceiver!=null){
            unregisterReceiver(payReceiver);
        }
    }

    @OnClick(R.id.btn_pay)
    void payClick() {
        switch (payWay) {
            case 0:
                //支付宝
                alipayFastPayTran();
                break;
            case 1:
                //微信
                wxpayAppPayTran();

                break;
            case 2:
                //钱包
                walletPayTran();

                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_wx_pay, R.id.btn_alipay, R.id.btn_wallet})
    void selectType(View view) {
        // All three are cleared first so that only the tapped option ends up selected.
        btnAliPay.setSelected(false);
        btnWXPay.setSelected(false);
        btnWallet.setSelected(false);
        switch (view.getId()) {
            case R.id.btn_wallet:
                btnWallet.setSelected(true);
                payWay = 2;
                break;
            case R.id.btn_alipay:
                btnAliPay.setSelected(true);
                payWay = 0;
                break;
            case R.id.btn_wx_pay:
                btnWXPay.setSelected(true);
                payWay = 1;
                break;
            default:
                break;
        }
    }


    /**
     * 支付宝
     */
    private void alipayFastPayTran() {

        // Two steps: the server returns signed pay info for the order, then aliPay hands it to the
        // Alipay SDK.
        AlipayFastPayTranApi api=new AlipayFastPayTranApi(new HttpOnNextListener<AlipayInfo>() {
            @Override
            public void onNext(AlipayInfo result) {
                aliPay(result.getPayInfo());
            }
        },this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        // Each of the three pay requests identifies the order only by its id.
        api.setTranOrderId(tranOrder.getTranOrderId());
        HttpManager.getInstance().doHttpDeal(api);

    }

    /**
     * 微信支付
     */
    public void wxpayAppPayTran() {

        // The server returns signed WeChat prepay fields, which sendPayReq forwards to the WeChat
        // app.
        WxpayAppPayTranApi api=new WxpayAppPayTranApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay result) {
                sendPayReq(result);
            }
        },this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setTranOrderId(tranOrder.getTranOrderId());
        HttpManager.getInstance().doHttpDeal(api);

    }


    /**
     * 钱包支付
     */
    public void walletPayTran() {

        // Raw listener type, because the result is ignored; a successful response alone counts as
        // paid.
        WalletPayTranApi api=new WalletPayTranApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object result) {
                SCToastUtil.showToast(context, "支付成功");
                setResult(2);
                finish();
            }
        },this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setTranOrderId(tranOrder.getTranOrderId());
        HttpManager.getInstance().doHttpDeal(api);

    }


    /**
     * Copies the server-signed fields unchanged; only packageValue is a fixed string set here.
     */
    private void sendPayReq(WXPay result) {
        PayReq req = new PayReq();
        req.appId = result.getAppid();
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.packageValue = "Sign=WXpay";
        req.sign = result.getSign();

        // Sending returns at once; the outcome arrives later as a broadcast to WXPayReceiver, not
        // here.
        WXAPIFactory.createWXAPI(context, result.getAppid()).sendReq(req);

    }


    /**
     * 支付宝支付业务
     */
    private void aliPay(final String payInfo) {
        // Empty or null pay info ends silently, with no toast and no payment attempt.
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                // what = 1 matches the only case mHandler handles; posting through the handler
                // moves the result back to the UI thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs off the main
        // thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付回调
     */
    public class WXPayReceiver extends BroadcastReceiver {
        /**
         * Any broadcast with this action finishes the screen with result 2; the intent's contents
         * are not read.
         */
        public static final String Action = "PAY_SUCCESS";
        @Override
        public void onReceive(Context context, Intent intent) {
            // Qualified with PayActivity.this because BroadcastReceiver declares its own
            // setResult, which would otherwise hide the activity's method.
            PayActivity.this.setResult(2);
            finish();
        }
    }

}
