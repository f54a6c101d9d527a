/*
 * Lets the user open a self-run ad service or, when started with the int extra "type" set to 1,
 * renew it. onCreate binds the views, relabels the button for renewal and requests the price to
 * show. Tapping the button sends either the open or the renewal request. The TranOrder that comes
 * back is handed to PayActivity with request code 11. When payment comes back with result code 2,
 * this screen passes 2 on to its own caller and closes.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.SpecialPrice;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.OpenSelfAdPriceApi;
import com.mellavo.interlinking.http.api.OpenUserAdApi;
import com.mellavo.interlinking.http.api.RenewalsSelfAdApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;

public class OpenAdActivity extends BasicActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.btn_open)
    Button btnOpen;

    /**
     * Read from the "type" extra in onCreate, defaulting to 0 when absent; open() sends the open
     * request only for 0 and the renewal request for any other value, while only 1 relabels the
     * button.
     */
    private int type = 0;


    /**
     * Shows the server's price string unchanged in the price view.
     */
    private HttpOnNextListener<SpecialPrice> priceHttpOnNextListener =new HttpOnNextListener<SpecialPrice>() {
        @Override
        public void onNext(SpecialPrice specialPrice) {
            price.setText(specialPrice.getPrice());
        }
    };


    /**
     * Shared by the open and renewal requests, so PayActivity is started the same way whichever
     * one was sent.
     */
    private HttpOnNextListener<TranOrder> openAdNext =new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder specialPrice) {
            Intent intent =new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder",specialPrice);
            startActivityForResult(intent,11);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open);
        ButterKnife.bind(this);
        tvTitle.setText("开通自营广告");
        type =getIntent().getIntExtra("type",0);
        if(type == 1){
            btnOpen.setText("立即续费");
        }
        // The price request needs no user or session, unlike the two requests in open().
        getPrice();
    }


    private void getPrice() {
        OpenSelfAdPriceApi api =new OpenSelfAdPriceApi(priceHttpOnNextListener,this);
        HttpManager.getInstance().doHttpDeal(api);

    }


    @OnClick(R.id.btn_open)
    void openClick() {
        open();
    }

    private void open() {
        // userId and sessionId are inherited from BasicActivity and identify the user to the
        // server.
        if(type == 0){
            OpenUserAdApi api =new OpenUserAdApi(openAdNext,this);
            api.setUserId(userId);
            api.setSessionId(sessionId);
            HttpManager.getInstance().doHttpDeal(api);
        }else{
            RenewalsSelfAdApi api =new RenewalsSelfAdApi(openAdNext,this);
            api.setUserId(userId);
            api.setSessionId(sessionId);
            HttpManager.getInstance().doHttpDeal(api);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so result 2 from any activity started for a result closes
        // this screen; other codes, such as leaving payment with Back, keep the user here to try
        // again.
        if (resultCode == 2) {
            setResult(2);
            finish();
        }
    }
}
