/*
 * Shows another user's profile, whose id arrives in the intent, and lets the viewer subscribe to
 * that user or delete them as a friend. onCreate binds the views, opens three Realm DAOs and
 * requests the profile. When the profile arrives, updateView fills the header, sets the subscribe
 * button from the local subscriber table and builds the three tabs. Subscribe and delete each send
 * a request through HttpManager and change local storage only after the server reports success.
 * The DAOs live from onCreate until onDestroy, which closes them.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.LocalSubscriberDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.LocalSubscriber;
import com.mellavo.interlinking.entity.YmUserInfo;
import com.mellavo.interlinking.fragment.BaseFragment;
import com.mellavo.interlinking.fragment.UserInfoFragment;
import com.mellavo.interlinking.fragment.UserMediaFragment;
import com.mellavo.interlinking.fragment.UserVideoFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AddSubscribeApi;
import com.mellavo.interlinking.http.api.OtherUserInfoApi;
import com.mellavo.interlinking.http.api.RosterDeleteApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.DeleteFriendPopWindow;

public class UserInfoActivity extends BasicActivity {

    /**
     * Intent extra key for the id of the user being viewed; callers put a long under it.
     */
    public static final String OTHER_USER_ID = "other_user_id";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.user_id)
    TextView userIdText;
    @BindView(R.id.btn_subscribe)
    TextView btnSubscribe;
    @BindView(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.right_imbt)
    ImageView rightImbt;

    private YmUserInfo otherUserInfo;
    private Long otherUserId;

    private FragmentPagerAdapter fragmentPagerAdapter;

    private LocalSubscriberDao localSubscriberDao;
    private FriendInfoDao friendInfoDao;
    private ConversationDao conversationDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");

        rightImbt.setVisibility(View.VISIBLE);
        rightImbt.setImageResource(R.drawable.icon_more);

        // Falls back to 0 when the intent has no extra, and that 0 is then sent to the server and
        // used for the local lookups.
        otherUserId = getIntent().getLongExtra(OTHER_USER_ID, 0L);

        localSubscriberDao = new LocalSubscriberDao(RealmDBManager.getRealm());
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        conversationDao = new ConversationDao(RealmDBManager.getRealm());
        getOtherUserInfo();
    }

    /**
     * 根据用户信息更新界面
     */
    private void updateView() {

        userNick.setText(otherUserInfo.getNick());
        // The label shows the user id from the profile response, not otherUserId from the intent.
        userIdText.setText("微商号：" + otherUserInfo.getUserId());
        Glide.with(this).load(otherUserInfo.getImage()).transform(new GlideCircleTransform(UserInfoActivity.this))
                .error(R.drawable.icon_empty_logo).into(userHead);

        // The selected state also serves as the subscribed flag that setBtnSubscribe reads, so it
        // must stay in step with the button text.
        if (localSubscriberDao.isHave(otherUserId)) {
            btnSubscribe.setSelected(true);
            btnSubscribe.setText("已订阅");
        } else {
            btnSubscribe.setSelected(false);
            btnSubscribe.setText("订阅");
        }

        // Tabs are built only after the profile has arrived, because the first tab's fragment
        // receives otherUserInfo as its argument.
        updateTab();
    }

    @OnClick(R.id.right_imbt)
    void setRightImbt() {

        new DeleteFriendPopWindow(this, rightImbt, new DeleteFriendPopWindow.OnDeleteClickListener() {
            @Override
            public void onDelete() {

                // Checks the local friend table first, so for a user not stored as a friend a
                // toast is shown and no request is sent.
                if (friendInfoDao.isFriend(otherUserId)) {
                    deleteFriend();
                } else {
                    SCToastUtil.showToast(context, "你们还不是好友，无法删除");
                }
            }
        });
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {

        RosterDeleteApi api = new RosterDeleteApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Local friend and conversation rows are removed only after the server confirms.
                // Then an updateFriendList broadcast goes out to any receiver listening for it,
                // and the screen closes.
                friendInfoDao.deleteFriend(otherUserId);
                conversationDao.deleteConversation(otherUserId);
                sendBroadcast(new Intent("updateFriendList"));
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setImPlatformType(2);
        api.setOtherUserId(otherUserId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_subscribe)
    void setBtnSubscribe(final View v) {

        // A selected button means the user is already subscribed, so the click is ignored.
        if (v.isSelected()) {
            // 已订阅，不处理
        } else {
            // 未订阅
            // 添加订阅
            AddSubscribeApi api = new AddSubscribeApi(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // On success the button switches to the subscribed state and a local row
                    // pairing the viewer with the viewed user is saved, which lets isHave in
                    // updateView find it on the next visit.
                    btnSubscribe.setSelected(true);
                    btnSubscribe.setText("已订阅");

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
    }

    private HttpOnNextListener<YmUserInfo> userInfoHttpOnNextListener = new HttpOnNextListener<YmUserInfo>() {
        @Override
        public void onNext(YmUserInfo ymUserInfo) {
            // Stored before updateView runs, because updateView reads it for the header and passes
            // it to the info tab.
            otherUserInfo = ymUserInfo;
            updateView();
        }
    };

    private void getOtherUserInfo() {

        // The request carries the viewer's userId and sessionId plus the id being viewed.
        OtherUserInfoApi api = new OtherUserInfoApi(userInfoHttpOnNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOtherUserId(otherUserId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateTab() {

        // Each call creates a new adapter that replaces the old one on the pager;
        // setupWithViewPager takes the tab titles from getPageTitle.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Each tab fragment gets its user data through arguments: position 0 gets the
                // whole profile, and positions 1 and 2 get just the viewed user's id, under
                // different keys.
                switch (position) {
                    case 0:
                        UserInfoFragment userInfoFragment = new UserInfoFragment();
                        Bundle bundle0 = new Bundle();
                        bundle0.putSerializable("user_info", otherUserInfo);
                        userInfoFragment.setArguments(bundle0);
                        return userInfoFragment;
                    case 1:
                        UserMediaFragment userMediaFragment = new UserMediaFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("user_id", otherUserId);
                        userMediaFragment.setArguments(bundle);
                        return userMediaFragment;
                    case 2:
                        UserVideoFragment userVideoFragment = new UserVideoFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putLong("otherUserId", otherUserId);
                        userVideoFragment.setArguments(bundle1);
                        return userVideoFragment;
                    default:
                        return new BaseFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                switch (position) {
                    case 0:
                        return "基本信息";
                    case 1:
                        return "自媒体";
                    case 2:
                        return "Ta的视频";
                    default:
                        return "";
                }
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        recyclerTabLayout.setupWithViewPager(container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The three DAOs opened in onCreate are closed and released here, ending their use of the
        // Realm instances.
        localSubscriberDao.close();
        localSubscriberDao = null;
        friendInfoDao.close();
        friendInfoDao = null;
        conversationDao.close();
        conversationDao = null;
    }
}
