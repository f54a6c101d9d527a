/*
 * Screen for opening the share-promotion service, whose price arrives in a PriceAndExpireTime
 * under EXTRA_PRICE and fills the open_now text. The open button requests a TranOrder for the
 * GENERALIZE service type and passes it to PayActivity with request code 11. On result code 2 the
 * screen opens GeneralizeListActivity with sharing allowed and closes. The see button opens the
 * same list with sharing off and leaves this screen open. getPrice queries price and expiry for
 * the same service type, and its listener can jump straight to the list.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.OpenPriceAndUserExpireTimeApi;
import com.mellavo.interlinking.http.api.OpenServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ServiceTypeConstant;

public class OpenGeneralizeActivity extends BasicActivity {
    /**
     * Key for the serializable PriceAndExpireTime that callers must put in the intent; init()
     * reads it.
     */
    public static final String EXTRA_PRICE = "extra_price";


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_discount)
    TextView tvPriceDiscount;
    @BindView(R.id.btn_open_generalize)
    FrameLayout btnOpenGeneralize;
    @BindView(R.id.btn_see)
    TextView btnSee;

    /**
     * Set from the intent in init(), then replaced by any response handled in
     * priceAndExpireTimeHttpOnNextListener.
     */
    private PriceAndExpireTime mPriceAndExpireTime;


    private HttpOnNextListener<PriceAndExpireTime> priceAndExpireTimeHttpOnNextListener =new HttpOnNextListener<PriceAndExpireTime>() {
        @Override
        public void onNext(PriceAndExpireTime priceAndExpireTime) {
            // TextUtils.isEmpty treats null and "" alike; any other expiry time sends the user to
            // the list with canShare true and closes this screen.
            if(!TextUtils.isEmpty(priceAndExpireTime.getExpireTime())){
                Intent intent=new Intent(context,GeneralizeListActivity.class);
                intent.putExtra("canShare",true);
                startActivity(intent);
                finish();
            }
            // Still runs after finish(), because finish only schedules the activity to close.
            mPriceAndExpireTime=priceAndExpireTime;
        }
    };


    private HttpOnNextListener<TranOrder> tranOrderHttpOnNextListener =new HttpOnNextListener<TranOrder>() {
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
        setContentView(R.layout.activity_open_generalize);
        ButterKnife.bind(this);
        tvTitle.setText("发圈推广");
        init();
    }

    private void init() {
        // Precondition: the caller supplies this extra, since the next line reads its price
        // without a null check.
        mPriceAndExpireTime = (PriceAndExpireTime) getIntent().getSerializableExtra(EXTRA_PRICE);

        // The price fills the placeholder in the open_now string resource.
        tvPrice.setText(getString(R.string.open_now,mPriceAndExpireTime.getPrice()));

    }

    /**
     * Sends the user and session like open(), but its response goes to
     * priceAndExpireTimeHttpOnNextListener instead of to payment.
     */
    private void getPrice() {
        OpenPriceAndUserExpireTimeApi api =new OpenPriceAndUserExpireTimeApi(priceAndExpireTimeHttpOnNextListener,this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setServiceType(ServiceTypeConstant.GENERALIZE);
        HttpManager.getInstance().doHttpDeal(api);
    }


    @OnClick(R.id.btn_open_generalize)
    void openGeneralize() {
        open();
    }

    @OnClick(R.id.btn_see)
    void see() {
        Intent intent = new Intent(context, GeneralizeListActivity.class);
        // false opens the list in view-only mode; the paid paths pass true.
        intent.putExtra("canShare",false);
        startActivity(intent);
    }


    private void open() {
        OpenServiceApi api =new OpenServiceApi(tranOrderHttpOnNextListener,this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        // Same service type as the price query, so the order is created for this service.
        api.setServiceType(ServiceTypeConstant.GENERALIZE);
        HttpManager.getInstance().doHttpDeal(api);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in the other opening screens, requestCode is ignored; only result 2 from payment
        // leads on to the list with sharing allowed.
        if (resultCode == 2) {
            Intent intent=new Intent(context, GeneralizeListActivity.class);
            intent.putExtra("canShare",true);
            startActivity(intent);
            finish();
        }
    }
}
