/*
 * Shows either a page for opening the product centre or the product manager page in the
 * R.id.view_pager container, chosen from a server reply. onCreate binds the views, sets the title
 * and stores the FragmentManager, then getPrice asks OpenPriceAndUserExpireTimeApi about the
 * PRODUCT_CENTER service type. The listener saves the PriceAndExpireTime reply and replaces the
 * container: with ProductManagerFragment when the reply has a non-empty expire time, otherwise
 * with OpenProductCenterFragment. Both fragments get the reply under "extra_price". A result code
 * of 2 in onActivityResult repeats the query, so the page can switch once the server returns an
 * expire time.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.fragment.OpenProductCenterFragment;
import com.mellavo.interlinking.fragment.ProductManagerFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.OpenPriceAndUserExpireTimeApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ServiceTypeConstant;

/**
 * 货源中心管理界面
 */
public class ProductCenterManagerActivity extends BasicActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    FrameLayout mViewPager;

    /**
     * Set in onCreate before getPrice runs, because both set*Fragment methods build transactions
     * on it when the reply arrives.
     */
    private FragmentManager mFragmentManager;

    private OpenProductCenterFragment mOpenProductCenterFragment;
    private ProductManagerFragment mProductManagerFragment;

    /**
     * The latest reply of the price query. It is null until the first onNext and is overwritten on
     * every refetch, and it is what both fragments receive.
     */
    private PriceAndExpireTime mPriceAndExpireTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_center_managerctivity);
        ButterKnife.bind(this);
        mTvTitle.setText("货源管理");

        // This must come before getPrice, since the reply handler uses the manager.
        mFragmentManager = getSupportFragmentManager();
        getPrice();
    }

    /*
     * 设置 开通 货源中心页面
     * */
    private void setOpenProductCenterFragment() {
        // Each call makes a new fragment, and replace() removes whatever the container held, so
        // repeated replies swap pages instead of stacking them.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mOpenProductCenterFragment = new OpenProductCenterFragment();

        Bundle bundle = new Bundle();
        // The reply is stored as it is, so the fragment can receive null when the server returned
        // none.
        bundle.putSerializable("extra_price", mPriceAndExpireTime);
        mOpenProductCenterFragment.setArguments(bundle);

        bundle.putInt("service_type", ServiceTypeConstant.PRODUCT_CENTER);
        transaction.replace(R.id.view_pager, mOpenProductCenterFragment);
        // commitAllowingStateLoss still commits when the reply lands after the activity's state
        // was saved; such a swap is not kept on restore.
        transaction.commitAllowingStateLoss();
    }

    /*
     * 设置 货源中心管理页
     * */
    private void setProductManagerFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mProductManagerFragment = new ProductManagerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_price", mPriceAndExpireTime);
        mProductManagerFragment.setArguments(bundle);
        // Only the reply goes in here; unlike the open page, no "service_type" is added.
        transaction.replace(R.id.view_pager, mProductManagerFragment);
        transaction.commitAllowingStateLoss();
    }

    private void getPrice() {
        // The request goes through the shared HttpManager, and its result comes back to
        // priceAndExpireTimeHttpOnNextListener.
        OpenPriceAndUserExpireTimeApi api = new OpenPriceAndUserExpireTimeApi(priceAndExpireTimeHttpOnNextListener, this);
        // userId and sessionId are not declared in this class, so they come from BasicActivity.
        api.setUserId(userId);
        api.setSessionId(sessionId);
        // The same PRODUCT_CENTER value is put as "service_type" for the open page.
        api.setServiceType(ServiceTypeConstant.PRODUCT_CENTER);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * A field initialiser runs before onCreate, so the listener already exists when getPrice
     * passes it.
     */
    private HttpOnNextListener<PriceAndExpireTime> priceAndExpireTimeHttpOnNextListener = new HttpOnNextListener<PriceAndExpireTime>() {
        @Override
        public void onNext(PriceAndExpireTime priceAndExpireTime) {
            mPriceAndExpireTime = priceAndExpireTime;
            // For example, a null reply or an expire time of "" leads to the open page, and any
            // non-empty expire time leads to the manager page.
            if (null != mPriceAndExpireTime && !TextUtils.isEmpty(mPriceAndExpireTime.getExpireTime())){
                setProductManagerFragment();
            }else {
                setOpenProductCenterFragment();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a refetch; the request code and other result codes are
        // ignored.
        if (resultCode == 2){
            getPrice();
        }

    }
}
