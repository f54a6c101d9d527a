/*
 * Asks the server for the certificate service's price and the user's expiry time, then fills the
 * R.id.view_pager container with one of two fragments depending on the answer. onCreate binds the
 * views and calls getPrice. The reply arrives in priceAndExpireTimeHttpOnNextListener, which
 * stores it in mPriceAndExpireTime before either fragment is built, so both fragments get the same
 * object as their "extra_price" argument. Taps on the right-hand title text go to the manager
 * fragment's edit. A result code of 2 from any started activity repeats the request and the
 * fragment swap.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.fragment.CertificateManagerFragment;
import com.mellavo.interlinking.fragment.OpenProductCenterFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.OpenPriceAndUserExpireTimeApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ServiceTypeConstant;

public class CertificateManagerActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    FrameLayout mViewPager;
    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private FragmentManager mFragmentManager;
    private OpenProductCenterFragment mOpenProductCenterFragment;
    private CertificateManagerFragment mProductManagerFragment;
    /**
     * Latest server reply. It is null until the first response, and it can stay null if the reply
     * itself is null.
     */
    private PriceAndExpireTime mPriceAndExpireTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_center_managerctivity);
        ButterKnife.bind(this);

        mTvTitle.setText("认证中心");
        mTvRight.setText("认证信息");
        mTvRight.setVisibility(View.VISIBLE);

        // This must be set before getPrice, because the fragment helpers begin their transactions
        // on it once the asynchronous reply arrives.
        mFragmentManager = getSupportFragmentManager();

        getPrice();
    }

    /**
     * Used when the reply is null or has no expiry time. Besides the price, the fragment also
     * receives the certificate service type.
     */
    private void setOpenProductCenterFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        mOpenProductCenterFragment = new OpenProductCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_price", mPriceAndExpireTime);
        bundle.putInt("service_type", ServiceTypeConstant.CERTIFICATE);    //证书为第5项服务
        mOpenProductCenterFragment.setArguments(bundle);

        transaction.replace(R.id.view_pager, mOpenProductCenterFragment);
        // commitAllowingStateLoss lets the swap happen even if the reply lands after the
        // activity's state was saved. The price of this is that the change may be missing when
        // that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void setProductManagerFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        mProductManagerFragment = new CertificateManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_price", mPriceAndExpireTime);
        mProductManagerFragment.setArguments(bundle);

        transaction.replace(R.id.view_pager, mProductManagerFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Routes each reply. For example, a reply whose getExpireTime() is "" shows the open fragment
     * and hides the right text. A reply with a non-empty expiry time shows the manager fragment
     * and shows the text again. Each reply replaces whatever fragment is currently in the
     * container.
     */
    private HttpOnNextListener<PriceAndExpireTime> priceAndExpireTimeHttpOnNextListener = new HttpOnNextListener<PriceAndExpireTime>() {
        @Override
        public void onNext(PriceAndExpireTime priceAndExpireTime) {
            mPriceAndExpireTime = priceAndExpireTime;
            if(mPriceAndExpireTime == null || TextUtils.isEmpty(mPriceAndExpireTime.getExpireTime())){
                setOpenProductCenterFragment();
                mTvRight.setVisibility(View.GONE);
            } else{
                setProductManagerFragment();
                mTvRight.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * userId and sessionId come from BasicActivity. The call returns at once, and the result is
     * delivered later to priceAndExpireTimeHttpOnNextListener.
     */
    private void getPrice() {
        OpenPriceAndUserExpireTimeApi priceAndUserExpireTimeApi = new OpenPriceAndUserExpireTimeApi(priceAndExpireTimeHttpOnNextListener, this);
        priceAndUserExpireTimeApi.setUserId(userId);
        priceAndUserExpireTimeApi.setSessionId(sessionId);
        priceAndUserExpireTimeApi.setServiceType(ServiceTypeConstant.CERTIFICATE);  //证书为第5项服务
        HttpManager.getInstance().doHttpDeal(priceAndUserExpireTimeApi);
    }

    @OnClick(R.id.tv_right)
        //编辑
    void edit() {
        // This stays null until the manager branch has run at least once, so taps before that do
        // nothing.
        if(mProductManagerFragment != null){
            mProductManagerFragment.edit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a result code of 2 from any activity started here
        // triggers a reload.
        if(resultCode == 2){
            getPrice();
        }
    }
}
