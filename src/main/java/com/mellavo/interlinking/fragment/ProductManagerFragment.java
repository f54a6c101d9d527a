/*
 * Shows when the user's product service expires and offers three actions: opening
 * SourceProductActivity, opening ShopManagerActivity, or renewing the service. A
 * PriceAndExpireTime must be passed under EXTRA_PRICE, because onCreate reads it without a null
 * check and the first onCreateView formats its expiry time into the text view. Renewing asks the
 * server for an order and passes it to PayActivity, which is started for a result that this
 * fragment does not act on.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.PayActivity;
import com.mellavo.interlinking.activity.ShopManagerActivity;
import com.mellavo.interlinking.activity.SourceProductActivity;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.RenewalsServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class ProductManagerFragment extends BaseFragment {
    @BindView(R.id.tv_expire_time)
    TextView mTvExpireTime;
    private RxAppCompatActivity mRxAppCompatActivity;
    private View rootView;

    public static final String EXTRA_PRICE = "extra_price";
    private PriceAndExpireTime mPriceAndExpireTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxAppCompatActivity = (RxAppCompatActivity) getActivity();
        // Throws if the fragment was created without arguments.
        mPriceAndExpireTime = (PriceAndExpireTime) getArguments().getSerializable(EXTRA_PRICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and bound once; the expiry text is set only on this first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_manager, container, false);
            ButterKnife.bind(this, rootView);
            mTvExpireTime.setText(getString(R.string.expire_time, mPriceAndExpireTime.getExpireTime()));
        }
        // Detaches the kept view from any previous parent before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btn_product_manager)
    void managerProduct() {
        startActivity(new Intent(getActivity(), SourceProductActivity.class));
    }

    @OnClick(R.id.btn_shop_manager)
    void managerShop() {
        startActivity(new Intent(getActivity(), ShopManagerActivity.class));
    }

    @OnClick(R.id.btn_renew_manager)
    void managerRenew() {
        renew();
    }

    /**
     * 续费
     */
    private void renew() {
        // Responses go to mTranOrderHttpOnNextListener, which opens the payment screen.
        RenewalsServiceApi api = new RenewalsServiceApi(mTranOrderHttpOnNextListener, mRxAppCompatActivity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setServiceType(ServiceTypeConstant.PRODUCT_CENTER);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<TranOrder> mTranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(mRxAppCompatActivity, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            // Request code 1 is passed, but onActivityResult only defers to the superclass.
            startActivityForResult(intent, 1);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
