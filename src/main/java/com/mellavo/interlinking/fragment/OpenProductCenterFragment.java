/*
 * Shows a purchase screen for one service type and starts the payment for it. onCreate reads the
 * service type and a PriceAndExpireTime from the fragment arguments. onCreateView then chooses a
 * layout by that type, binds it and shows the price. Tapping the open button sends an
 * OpenServiceApi request with the user id, session id and service type. Its listener takes the
 * returned TranOrder and opens PayActivity for a result. The arguments must carry both
 * SERVICE_TYPE and extra_price before onCreate runs.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.PayActivity;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.OpenServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 开通服务
 */

public class OpenProductCenterFragment extends BaseFragment {
    /**
     * 服务类型
     */
    public static final String SERVICE_TYPE = "service_type";

    @BindView(R.id.btn_open)
    Button mBtnOpen;
    @BindView(R.id.price)
    TextView mPrice;
    /**
     * The inflated layout is cached here, so it is built and its price set only once per fragment
     * instance, even when the view is created again.
     */
    private View rootView;
    private RxAppCompatActivity mRxAppCompatActivity;
    private int serviceType; //服务类型
    private PriceAndExpireTime mPriceAndExpireTime;//服务价格


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // extra_price must hold a serializable PriceAndExpireTime; both this cast and the later
        // getPrice() call depend on it.
        mPriceAndExpireTime = (PriceAndExpireTime) getArguments().getSerializable("extra_price");
        // The host activity must be an RxAppCompatActivity, because it is cast here and later
        // handed to OpenServiceApi.
        mRxAppCompatActivity = (RxAppCompatActivity) getActivity();
        serviceType = getArguments().getInt(SERVICE_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Type 4 inflates fragment_open_product_center and type 5 inflates
            // fragment_open_certificate. Both layouts need price and btn_open views for binding to
            // succeed.
            switch (serviceType) {
                case 4:
                    rootView = inflater.inflate(R.layout.fragment_open_product_center, container, false);
                    break;
                case 5:
                    rootView = inflater.inflate(R.layout.fragment_open_certificate, container, false);
                    break;
            }
            ButterKnife.bind(this, rootView);
            mPrice.setText(mPriceAndExpireTime.getPrice());
        }

        // A cached rootView may still be attached to the parent from an earlier view creation.
        // Removing it lets the framework add it again, since a view that already has a parent
        // cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again reattaches the fields and the click listener to the cached views each time
        // the view is handed back.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btn_open)
    void clickOpen() {
        open();
    }

    /**
     * 开通服务
     */
    private void open() {
        // userId and sessionId are not declared in this class and come from BaseFragment.
        OpenServiceApi api = new OpenServiceApi(mTranOrderHttpOnNextListener, mRxAppCompatActivity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setServiceType(serviceType);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Runs when the order request succeeds. The TranOrder is passed to PayActivity under the extra
     * key tranOrder, with request code 1.
     */
    private HttpOnNextListener<TranOrder> mTranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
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
