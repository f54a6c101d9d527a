/*
 * Shows one certified seller's profile, loaded by record id, and lets the viewer follow the seller
 * or send a friend request. onCreate reads the record id and the seller's user id from the Intent
 * and builds the two local DAOs. It then requests the details and sets up two tabs for the
 * seller's articles and products. When the details arrive, updateView fills the header and sets
 * the follow button from the local subscriber store, and the click handlers then act on the loaded
 * record. Follow and friend-request calls go through HttpManager with the inherited userId and
 * sessionId, and a successful follow is also saved locally.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.LocalSubscriberDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.entity.LocalSubscriber;
import com.mellavo.interlinking.fragment.BaseFragment;
import com.mellavo.interlinking.fragment.UserMediaFragment;
import com.mellavo.interlinking.fragment.UserProductFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AddSubscribeApi;
import com.mellavo.interlinking.http.api.CertifiedInfApi;
import com.mellavo.interlinking.http.api.RosterApplyApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.CustomDialog;

/**
 * 认证微商详情
 */

public class CertificateDetailActivity extends BasicActivity {

    /**
     * Keys shared by startAction and onCreate: EXTRA_ID names the certified record to fetch, and
     * EXTRA_USER_ID names the seller used for following and for the tabs.
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_USER_ID = "extra_user_id";
    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right_imbt)
    ImageView mRightImbt;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;
    @BindView(R.id.tv_certificate_name)
    TextView mTvCertificateName;
    @BindView(R.id.tv_certificate_desc)
    TextView mTvCertificateDesc;
    @BindView(R.id.recycler_tab_layout)
    TabLayout mRecyclerTabLayout;
    @BindView(R.id.container)
    ViewPager mContainer;
    @BindView(R.id.btn_attention)
    RelativeLayout mBtnAttention;
    @BindView(R.id.btn_add_wx_friend)
    RelativeLayout mBtnAddWxFriend;
    /**
     * Certified record id, sent with the detail request.
     */
    private Long id;
    /**
     * Null until the detail request succeeds, so each click handler checks it before acting.
     */
    private CertifiedInfo mCertifiedInfo;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Seller user id from the Intent; it is the follow target and the "user_id" argument of both
     * tab fragments.
     */
    private Long otherUserId;
    private LocalSubscriberDao localSubscriberDao;
    private FriendInfoDao friendInfoDao;
    /**
     * Friend-request dialog, created on the first request and reused after that.
     */
    private CustomDialog dialog;
    /**
     * Remark input placed in the dialog; sendApply reads its text as the request note.
     */
    private EditText remarkView;

    /**
     * Starts the screen with a scale-up transition that grows from zero size at the centre of the
     * tapped view, so a 100×80 view starts it at (50, 40). The context must be an Activity because
     * it is cast before starting.
     */
    public static void startAction(Context context, View image, Long id, Long userId) {
        Intent intent = new Intent(context, CertificateDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_USER_ID, userId);
        ActivityOptionsCompat options
                = ActivityOptionsCompat.
                makeScaleUpAnimation(image, image.getWidth() / 2, image.getHeight() / 2, 0, 0);
        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        ButterKnife.bind(this);

        mTvTitle.setText("微商认证");
        mRightImbt.setImageResource(R.drawable.icon_share);

        // getLongExtra falls back to 0 when an extra is absent, so a caller that skips startAction
        // fetches record 0.
        id = getIntent().getLongExtra(EXTRA_ID, 0);
        otherUserId = getIntent().getLongExtra(EXTRA_USER_ID, 0);

        // Both DAOs use the Realm from RealmDBManager and must exist before any response or click
        // reaches updateView, attention or chat.
        localSubscriberDao = new LocalSubscriberDao(RealmDBManager.getRealm());
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());

        initView();
    }

    private void initView() {

        // The detail request is asynchronous, so the tabs are built at once while the header stays
        // empty until onNext runs updateView.
        getDetail();
        updateTab();
    }

    private void updateView() {
        // Inflated with no parent here; editRemark puts it in the dialog and sendApply reads it,
        // so both rely on updateView having run first.
        remarkView = (EditText) getLayoutInflater().inflate(R.layout.input_layout, null);

        if (mCertifiedInfo != null) {
            // A failed background load shows a bundled picture instead, while the head image has
            // no fallback.
            Glide.with(this).load(mCertifiedInfo.getBackImage())
                    .error(R.drawable.bg_certificate_pic).centerCrop().into(mIvBg);
            Glide.with(this).load(mCertifiedInfo.getImage())
                    .centerCrop().into(mIvUserHead);
            mTvShopName.setText(mCertifiedInfo.getNick());
            mTvCertificateName.setText(mCertifiedInfo.getCertifiedName());
            mTvCertificateDesc.setText(mCertifiedInfo.getContent());
            // The format resource takes the collection count first and the page view count second.
            mTvFansNum.setText(getString(R.string.fans_and_collection_num, mCertifiedInfo.getCollectNum(), mCertifiedInfo.getPageView()));
            // Selected means the local store already lists this seller's user id, and attention
            // treats that as already followed.
            mBtnAttention.setSelected(localSubscriberDao.isHave(mCertifiedInfo.getUserId()));
        }
    }

    @OnClick(R.id.iv_user_head)
    void userInfo() {
        if (mCertifiedInfo != null) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("other_user_id", mCertifiedInfo.getUserId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_attention)
    void attention(final View view) {
        // A selected button means already followed, so repeat taps send no request.
        if (view.isSelected())
            return;

        AddSubscribeApi api = new AddSubscribeApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // On success the button is marked and the follow is saved with the seller and
                // current user ids, so later updateView calls keep it selected.
                view.setSelected(true);
                LocalSubscriber localSubscriber = new LocalSubscriber();
                localSubscriber.setSubUserId(otherUserId);
                localSubscriber.setMineUserId(userId);
                localSubscriberDao.saveLocalSubscriber(localSubscriber);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setSubUserId(otherUserId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_add_wx_friend)
    void chat() {
        // 详情尚未加载
        if (mCertifiedInfo == null) {
            return;
        }

        if (mCertifiedInfo.getUserId() == null) {
            SCToastUtil.showToast(context, "用户不存在，无法添加好友");
            return;
        }

        if (mCertifiedInfo.getUserId().longValue() == userId) {
            SCToastUtil.showToast(context, "无法添加自己好友");
            return;
        }

        if (friendInfoDao.isFriend(mCertifiedInfo.getUserId())) {
            sendMessage(mCertifiedInfo.getUserId());
        } else {
            editRemark(mCertifiedInfo.getUserId());
        }

    }

    /**
     * The dialog is built only on the first call, so its confirm button keeps the id passed then.
     * Confirm sends the request and closes the dialog, and cancel only closes it.
     */
    private void editRemark(final Long otherUserId) {
        if (dialog == null) {
            dialog = new CustomDialog.Builder(context)
                    .setTitle("好友申请")
                    .setContentView(remarkView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendApply(otherUserId);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * Sends the friend request with the remark text as it reads at confirm time. Success and
     * failure each show a toast, and onError runs the base handling before its toast.
     */
    private void sendApply(Long otherUserId) {
        RosterApplyApi rosterApplyApi = new RosterApplyApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "好友申请发送成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(context, "好友申请发送失败");
            }
        }, this);

        rosterApplyApi.setUserId(userId);
        rosterApplyApi.setSessionId(sessionId);
        rosterApplyApi.setImPlatformType(2);
        rosterApplyApi.setOtherUserId(otherUserId);
        rosterApplyApi.setAskMark(remarkView.getText().toString());

        HttpManager.getInstance().doHttpDeal(rosterApplyApi);
    }

    // 发起聊天
    private void sendMessage(Long otherUserId) {
        // Opens the chat screen for the given user with a slide transition.
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("otherUserId", otherUserId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 获取微商详情
     */
    private void getDetail() {
        CertifiedInfApi api = new CertifiedInfApi(new HttpOnNextListener<CertifiedInfo>() {
            @Override
            public void onNext(CertifiedInfo certifiedInfo) {
                // Stores the record before redrawing so that updateView and the click handlers
                // both see it.
                mCertifiedInfo = certifiedInfo;

                updateView();
            }
        }, this);
        api.setId(id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * There are two fixed pages: position 0 is the media fragment and position 1 the product
     * fragment, each given otherUserId under "user_id". Any other position would get a bare
     * BaseFragment and an empty title, but getCount keeps positions to 0 and 1.
     */
    private void updateTab() {
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        UserMediaFragment mediaFragment = new UserMediaFragment();
                        Bundle bundle0 = new Bundle();
                        bundle0.putLong("user_id", otherUserId);
                        mediaFragment.setArguments(bundle0);
                        return mediaFragment;
                    case 1:
                        UserProductFragment productFragment = new UserProductFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putLong("user_id", otherUserId);
                        productFragment.setArguments(bundle1);
                        return productFragment;
                }
                return new BaseFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "Ta的文章";
                    case 1:
                        return "Ta的产品";
                }
                return "";
            }
        };
        mContainer.setAdapter(fragmentPagerAdapter);
        // Creates one tab per page from getPageTitle and keeps the tab selection and pager
        // position in step.
        mRecyclerTabLayout.setupWithViewPager(mContainer);
    }
}
