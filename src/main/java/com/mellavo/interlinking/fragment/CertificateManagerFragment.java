/*
 * Manages the user's own certification record: it loads the record with CertifiedMineRecordApi,
 * shows one of three panels by its isChecked value, and offers actions on it. Actions that need a
 * record open the add screen instead when none is loaded, and results from child screens return
 * through onActivityResult, which saves changed settings with CertifiedManageApi and reloads.
 * Pinning to top tries the free daily refresh first and, if declined by the server, offers a paid
 * one; paying and renewing both open PayActivity through one shared listener.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.AddCertificateActivity;
import com.mellavo.interlinking.activity.CreateCertificateActivity;
import com.mellavo.interlinking.activity.PayActivity;
import com.mellavo.interlinking.activity.SetBackImageActivity;
import com.mellavo.interlinking.activity.SetShopUrlActivity;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CertifiedManageApi;
import com.mellavo.interlinking.http.api.CertifiedMineRecordApi;
import com.mellavo.interlinking.http.api.RefreshFreeApi;
import com.mellavo.interlinking.http.api.RefreshServiceApi;
import com.mellavo.interlinking.http.api.RenewalsServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.GlideRoundTransform;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.mellavo.interlinking.views.CustomDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 实现管理界面逻辑
 */
public class CertificateManagerFragment extends BaseFragment {

    /**
     * Argument key for the PriceAndExpireTime object; onCreate reads it without a null check, so
     * arguments must carry this key before the fragment is created.
     */
    public static final String EXTRA_PRICE = "extra_price";
    private View rootView;
    private RxAppCompatActivity mRxAppCompatActivity;
    @BindView(R.id.tv_certificate_name)
    TextView mTvCertificateName;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_pageView)
    TextView mTvPageView;
    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;
    @BindView(R.id.layout_certificate_img)
    LinearLayout mLayoutCertificateImg;
    @BindView(R.id.layout_refresh)
    LinearLayout mLayoutRefresh;
    @BindView(R.id.layout_set_url)
    LinearLayout mLayoutSetUrl;
    @BindView(R.id.layout_set_back_img)
    LinearLayout mLayoutSetBackImg;
    @BindView(R.id.btn_see_detail)
    TextView mBtnSeeDetail;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.layout_manager)
    LinearLayout mLayoutManager;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.layout_end_time)
    LinearLayout mLayoutEndTime;
    @BindView(R.id.tv_refresh_num)
    TextView mTvRefreshNum;
    @BindView(R.id.layout_review)
    LinearLayout mLayoutReview;
    @BindView(R.id.layout_review_back)
    LinearLayout mLayoutReviewBack;
    @BindView(R.id.layout_review_info)
    FrameLayout mLayoutReviewInfo;
    @BindView(R.id.tv_back_reason)
    TextView mBackReason;
    private PriceAndExpireTime mPriceAndExpireTime;
    private UserInfo mUserInfo;
    /**
     * Null until a load succeeds, and stays null when the server reports NO_DATA; checkCertificate
     * and the click handlers branch on it.
     */
    private CertifiedDetail mCertifiedDetail;
    private CustomDialog.Builder builder;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxAppCompatActivity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        mPriceAndExpireTime = (PriceAndExpireTime) bundle.getSerializable(EXTRA_PRICE);
        // Cached user info supplies the nickname and avatar in the manager panel; when it is null
        // those views are left untouched.
        mUserInfo = (UserInfo) PreferenceUtil.readObject(mRxAppCompatActivity, "userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates, binds and loads only the first time; later calls return the cached rootView
        // without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_manager_certificate, container, false);
            ButterKnife.bind(this, rootView);
            mTvEndTime.setText(getString(R.string.expire_time,mPriceAndExpireTime.getExpireTime()));
            getCertificateInfo();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Called on first view creation and again after the add screen returns or a setting is saved,
     * so the panels follow the latest server record.
     */
    private void getCertificateInfo() {
        CertifiedMineRecordApi api = new CertifiedMineRecordApi(new HttpOnNextListener<CertifiedDetail>() {
            @Override
            public void onNext(CertifiedDetail certifiedDetail) {
                mCertifiedDetail = certifiedDetail;
                updateView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(e instanceof HttpTimeException){
                    // NO_DATA opens the add screen at once with nothing to prefill; other errors
                    // leave the view as it is.
                    if(((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA){
                        add(null);
                    }
                }
            }
        }, mRxAppCompatActivity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * isChecked picks the panel: 0 shows the review layout, 2 shows the review-back layout with
     * the record's mark text, and 1 shows the manager panel with name, expiry, counts, avatar and
     * remaining refreshes; any other value, or a null record, changes nothing.
     */
    private void updateView() {
        if (mCertifiedDetail!=null){
            switch (mCertifiedDetail.getIsChecked()) {
                case 0:
                    mLayoutManager.setVisibility(View.GONE);
                    mLayoutReviewInfo.setVisibility(View.VISIBLE);
                    mLayoutReview.setVisibility(View.VISIBLE);
                    mLayoutReviewBack.setVisibility(View.GONE);

                    break;
                case 1:
                    mLayoutReviewInfo.setVisibility(View.GONE);
                    mLayoutManager.setVisibility(View.VISIBLE);
                    mTvCertificateName.setText(mCertifiedDetail.getCertifiedName());
                    mTvEndTime.setText(getString(R.string.expire_time,mPriceAndExpireTime.getExpireTime()));
                    // Counts above 9999 are shown in units of ten thousand, the 万 suffix; below
                    // that the raw count is printed.
                    if (mCertifiedDetail.getPageView()>9999){
                        float i = mCertifiedDetail.getPageView()/1000/10f;
                        mTvPageView.setText("查看"+i+"万" + "  粉丝"+ mCertifiedDetail.getCollectNum());
                    }else {
                        mTvPageView.setText("查看"+mCertifiedDetail.getPageView()+"" + "  粉丝"+ mCertifiedDetail.getCollectNum());
                    }
                    if (mUserInfo != null) {
                        mTvNickName.setText(mUserInfo.getNick());
                        String imgUrl = mUserInfo.getImage().replace("YM0000","240X240");
                        // Swaps the YM0000 token for 240X240 in the stored image URL, then loads
                        // it center-cropped with rounded corners and an error placeholder.
                        Glide.with(mRxAppCompatActivity)
                                .load(imgUrl)
                                .centerCrop()
                                .transform(new GlideRoundTransform(mRxAppCompatActivity,10))
                                .error(R.drawable.icon_image_loading)
                                .into(mIvUserHead);
                    }
                    // One free refresh a day is shown: the count is 1 when no refresh time was
                    // saved (0) or the saved one is not today, else 0.
                    long refreshTime = PreferenceUtil.readLongValue(mRxAppCompatActivity, "certificate_refresh_time");
                    if (refreshTime==0||!GetTime.isToday(refreshTime)){
                        mTvRefreshNum.setText(getString(R.string.refresh_remain,1));
                    }else {
                        mTvRefreshNum.setText(getString(R.string.refresh_remain,0));
                    }
                    break;
                case 2:
                    mLayoutManager.setVisibility(View.GONE);
                    mLayoutReviewInfo.setVisibility(View.VISIBLE);
                    mLayoutReviewBack.setVisibility(View.VISIBLE);
                    mLayoutReview.setVisibility(View.GONE);
                    mBackReason.setText(mCertifiedDetail.getMark());
                    break;
            }
        }
    }

    @OnClick(R.id.layout_end_time)
    void renewTime(){
        renew();
    }

    @OnClick(R.id.layout_set_back_img)
    void setBackImg() {
        if (checkCertificate()) {
            Intent intent = new Intent(mRxAppCompatActivity, SetBackImageActivity.class);
            intent.putExtra("extra_back_image",mCertifiedDetail.getBackImage());
            startActivityForResult(intent, 40006);
        } else {
            add(null);
        }

    }

    @OnClick(R.id.layout_refresh)
    void refresh() {
        if (checkCertificate()) {
            refreshService(mCertifiedDetail.getId());
        } else {
            add(null);
        }

    }

    @OnClick(R.id.layout_set_url)
    void setShopUrl() {
        if (checkCertificate()) {
            Intent intent = new Intent(mRxAppCompatActivity, SetShopUrlActivity.class);
            intent.putExtra("extra_certificate",mCertifiedDetail);
            startActivityForResult(intent, 40007);
        } else {
            add(null);
        }

    }

    /**
     * Every action that works on the record checks this first; without a loaded record they open
     * the add screen instead.
     */
    private boolean checkCertificate() {
        if (mCertifiedDetail == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the add screen under request 40005, prefilled with the given record or empty when
     * null; a successful return reloads the record.
     */
    private void add(CertifiedDetail certifiedDetail) {
        Intent intent = new Intent(mRxAppCompatActivity, AddCertificateActivity.class);
        intent.putExtra("extra_certificate",certifiedDetail);
        startActivityForResult(intent, 40005);
    }

    @OnClick(R.id.layout_certificate_img)
    void createImage() {
        if (checkCertificate()) {
            startActivity(new Intent(mRxAppCompatActivity, CreateCertificateActivity.class));
        } else {
            add(null);
        }


    }

    /**
     * Each caller fills only the fields it edits and passes null for the rest: a back-image edit
     * sends backImage, a shop edit sends shopUrl and shopType. mCertifiedDetail is set here
     * because requests 40006 and 40007 are only started after checkCertificate passed.
     */
    private void updateCertificateSetting(String backImage,String shopUrl,Integer shopType){
        CertifiedManageApi api = new CertifiedManageApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Reloads so the panels reflect the saved setting, then the toast confirms it.
                getCertificateInfo();
                SCToastUtil.showToast(mRxAppCompatActivity,"修改成功");
            }
        },mRxAppCompatActivity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(mCertifiedDetail.getId());
        api.setBackImage(backImage);
        api.setShopUrl(shopUrl);
        api.setShopType(shopType);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * An isPayed of 0 leads to a dialog offering a paid pin, which calls payForTop only on
     * confirm; any other value counts as a free pin and shows the success toast.
     */
    private void refreshService(final Long id) {
        RefreshFreeApi api = new RefreshFreeApi(new HttpOnNextListener<IsPay>() {
            @Override
            public void onNext(final IsPay isPay) {
                // The refresh time is saved on any successful response, so the panel shows 0
                // remaining for the rest of the day.
                setRefreshTime();
                if (isPay.getIsPayed() == 0) {
                    //1.提示 2.提示设置成功
                    builder = new CustomDialog.Builder(mRxAppCompatActivity);
                    builder.setMessage("您今天的免费置顶次数已用完，确定要付费置顶吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            payForTop(id);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                } else {
                    setRefreshTime();
                    SCToastUtil.showToast(mRxAppCompatActivity, "免费置顶成功！");
                }
            }
        }, mRxAppCompatActivity);
        api.setId(id);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setServiceType(ServiceTypeConstant.CERTIFICATE);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Stores the current time that updateView compares with today, and sets the remaining count to
     * 0 at once without a reload.
     */
    private void setRefreshTime() {
        PreferenceUtil.saveLongValue(mRxAppCompatActivity, "certificate_refresh_time", System.currentTimeMillis());
        mTvRefreshNum.setText(getString(R.string.refresh_remain,0));
    }

    /**
     * Shared by payForTop and renew: both requests return an order that PayActivity takes. Request
     * code 1 has no case in onActivityResult, so coming back from payment reloads nothing.
     */
    private HttpOnNextListener<TranOrder> mTranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(mRxAppCompatActivity, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Creates the paid pin order for the record id confirmed in the dialog.
     */
    private void payForTop(Long id) {
        RefreshServiceApi api = new RefreshServiceApi(mTranOrderHttpOnNextListener, mRxAppCompatActivity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(id);
        api.setServiceType(ServiceTypeConstant.CERTIFICATE);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Renewal order for this service type; unlike the pin calls it sends no record id.
     */
    private void renew(){
        RenewalsServiceApi api = new RenewalsServiceApi(mTranOrderHttpOnNextListener,mRxAppCompatActivity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setServiceType(ServiceTypeConstant.CERTIFICATE);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Prefills the add screen with the loaded record, or opens it empty when none is loaded.
     */
    @OnClick({2131690067, 2131690064})
    public void edit() {
        add(mCertifiedDetail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns are handled; a cancelled child screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 40005:
                    getCertificateInfo();
                    break;
                case 40006:
                    updateCertificateSetting(data.getStringExtra("extra_back_image"),null,null);
                    break;
                case 40007:
                    // Falls back to shop type 1 when the screen returned no type.
                    Integer shopType = data.getIntExtra("extra_shop_type",1);
                    updateCertificateSetting(null,data.getStringExtra("extra_shop_url"),shopType);
                    break;
            }
        }
    }
}
