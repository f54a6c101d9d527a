package com.mellavo.interlinking.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.CollectionManagerActivity;
import com.mellavo.interlinking.activity.FriendMessageActivity;
import com.mellavo.interlinking.activity.LoginActivity;
import com.mellavo.interlinking.activity.MineInfoActivity;
import com.mellavo.interlinking.activity.PostManagerActivity;
import com.mellavo.interlinking.activity.ProductCenterManagerActivity;
import com.mellavo.interlinking.activity.PublishPostActivity;
import com.mellavo.interlinking.activity.SetUserAdActivity;
import com.mellavo.interlinking.activity.SettingActivity;
import com.mellavo.interlinking.activity.SpecialManagerActivity;
import com.mellavo.interlinking.activity.SubscribeActivity;
import com.mellavo.interlinking.activity.VideoManagerActivity;
import com.mellavo.interlinking.activity.WalletActivity;
import com.mellavo.interlinking.activity.WebActivityWithJs;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.RosterApplyDao;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Profile tab. With a stored login it shows the user's name, id, avatar and unread badge; without
 * one it shows a login prompt, and the gated buttons open LoginActivity instead.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.new_friend_num)
    TextView numRead;

    private View rootView;
    /**
     * Created once at class load. newInstance returns this same object on every call, so rootView,
     * activity and the DAO fields carry over between attachments.
     */
    private static MineFragment instance = new MineFragment();
    private RxAppCompatActivity activity;
    private UserInfo userInfo;
    private UpdateUnReadReceiver unReadReceiver;

    private ConversationDao conversationDao;
    private RosterApplyDao rosterApplyDao;

    public static MineFragment newInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the click handlers and onDestroy use it to start activities and to
        // unregister the receiver.
        activity = (RxAppCompatActivity) getActivity();

        unReadReceiver = new UpdateUnReadReceiver();
        // Any broadcast with action "updateUnRead" re-runs checkUnRead on this fragment. It is
        // unregistered in onDestroy.
        activity.registerReceiver(unReadReceiver, new IntentFilter(UpdateUnReadReceiver.ACTION));
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Rebuilt on every view creation so that checkUnRead, called from onResume, uses DAOs made
        // for this view.
        conversationDao = new ConversationDao(RealmDBManager.getRealm());
        rosterApplyDao = new RosterApplyDao(RealmDBManager.getRealm());
        // Inflated only once. Later calls reuse the cached view tree and the state already set on
        // it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, rootView);
        }

        // A reused rootView can still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so login or profile changes made in other screens show when the
        // user returns. A login counts only when userInfo exists, the inherited userId is non-zero
        // and sessionId is non-empty.
        userInfo = (UserInfo) PreferenceUtil.readObject(getActivity(), "userInfo");
        if (userInfo != null && userId != 0 && !TextUtils.isEmpty(sessionId)) {
            tvNick.setText(userInfo.getNick());
            // Appending "" turns the id into text. setText(int) would treat the number as a
            // resource id.
            tvNum.setText(userInfo.getUserId() + "");
            Glide.with(getActivity())
                    .load(userInfo.getImage())
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(R.drawable.icon_empty_logo)
                    .error(R.drawable.icon_empty_logo)
                    .into(ivUserHead);

            checkUnRead();
        } else {
            // Logged-out state: default avatar, one-tap login text, number 0 and the badge hidden.
            ivUserHead.setImageResource(R.drawable.icon_empty_logo);
            tvNick.setText("一键登录");
            tvNum.setText("0");
            numRead.setVisibility(View.GONE);
        }
    }

    /**
     * The badge shows when either count is above zero. It is hidden only when both unread
     * conversations and roster applies are zero or less.
     */
    private void checkUnRead() {
        if (conversationDao.getUnReadCount() <= 0 && rosterApplyDao.getRosterApply() <= 0) {
            numRead.setVisibility(View.GONE);
        } else {
            numRead.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_setting)
    void setting() {
        startActivity(new Intent(activity, SettingActivity.class));
    }

    @OnClick(R.id.btn_publish_web)
    void publishWeb() {
        Intent intent = new Intent(activity, WebActivityWithJs.class);
        intent.putExtra("webTitle", "网页端投稿");
        intent.putExtra("webUrl", "http://www.portal.example/webpage.html");
        startActivity(intent);
    }

    private void login() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @OnClick({R.id.layout_user_info, R.id.btn_mine_wallet, R.id.btn_friends, R.id.btn_collection, R.id.btn_subscribe
            , R.id.btn_go_publish, R.id.btn_ad_manager, R.id.btn_post_manager, R.id.btn_video_manager
            , R.id.btn_special_manager, R.id.btn_message, R.id.btn_good_manager})
    void clickBtns(View view) {
        // Same three login conditions as onResume. If any one is missing, the tap goes to login
        // and no gated screen opens.
        if (userInfo == null || userId == 0 || TextUtils.isEmpty(sessionId)) {
            login();
            return;
        }
        switch (view.getId()) {
            case R.id.layout_user_info:
                //个人信息页
                startActivity(new Intent(activity, MineInfoActivity.class));
                break;
            case R.id.btn_mine_wallet:
                //我的钱包
                startActivity(new Intent(activity, WalletActivity.class));
                break;
            case R.id.btn_friends:
                //我的好友
                startActivity(new Intent(activity, FriendMessageActivity.class));
                break;
            case R.id.btn_message:
                //好友消息
                startActivity(new Intent(activity, FriendMessageActivity.class));
                break;
            case R.id.btn_collection:
                //我的收藏
                startActivity(new Intent(activity, CollectionManagerActivity.class));
                break;
            case R.id.btn_subscribe:
                startActivity(new Intent(activity, SubscribeActivity.class));
                break;
            case R.id.btn_go_publish:
                //我要投稿
                startActivity(new Intent(activity, PublishPostActivity.class));
                break;
            case R.id.btn_ad_manager:
                //广告设置
                startActivity(new Intent(activity, SetUserAdActivity.class));
                break;
            case R.id.btn_post_manager:
                //帖子管理
                startActivity(new Intent(activity, PostManagerActivity.class));
                break;
            case R.id.btn_video_manager:
                //视频管理
                startActivity(new Intent(activity, VideoManagerActivity.class));
                break;
            case R.id.btn_special_manager:
                //专题管理
                startActivity(new Intent(activity, SpecialManagerActivity.class));
                break;
            case R.id.btn_good_manager:
                //产品中心
                startActivity(new Intent(activity, ProductCenterManagerActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after the first unregister keeps a repeated onDestroy from
        // unregistering twice. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (unReadReceiver != null) {
            activity.unregisterReceiver(unReadReceiver);
        }
        unReadReceiver = null;
    }

    /**
     * Non-static inner class so onReceive can call checkUnRead on this fragment. A receiver
     * registered without a handler runs on the main thread, so it can touch the views.
     */
    public class UpdateUnReadReceiver extends BroadcastReceiver {
        public static final String ACTION = "updateUnRead";

        @Override
        public void onReceive(Context context, Intent intent) {
            checkUnRead();
        }
    }
}
