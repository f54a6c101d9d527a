/*
 * Profile tab screen. It fills the header with the stored nickname (or the login id) and the
 * avatar, and walks the pending friend applications page by page into local stores. When a fetch
 * fails, it shows their stored count on a badge. loginInfo is read once at creation, while
 * userInfo is read again on every resume. The other methods are xUtils click handlers that open
 * other screens, several of them WebActivity with a title and an address, and onActivityResult
 * opens the address returned under MorePW.SCAN.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.api.response.OtherInfoResponse;
import com.mellavo.interlinking.api.response.RosterApplayListResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.model.LoginInfo;
import com.mellavo.interlinking.model.RosterApplay;
import com.mellavo.interlinking.model.UserInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.views.MorePW;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 *
 */
@ContentView(R.layout.ac_sect_mine)
public class MainMineActivity extends BaseActivity {

    @ViewInject(R.id.title_back)
    ImageView btnBack;
    @ViewInject(R.id.title_name)
    TextView title;
    @ViewInject(R.id.title_save)
    TextView btnPublish;

    @ViewInject(R.id.mine_friend_num)
    TextView mine_friend_num;
    @ViewInject(R.id.mine_logo)
    ImageView mineLogo;
    @ViewInject(R.id.mine_id)
    TextView mineId;
    @ViewInject(R.id.mine_name)
    TextView mineName;
    @ViewInject(R.id.mine_collect_ico)
    ImageView friendRadio;

    private UserInfo userInfo;
    private LoginInfo loginInfo;
    /**
     * Next page of friend applications to request. It starts at 1 and only grows during the
     * activity's life, so a later resume continues from the last page reached instead of page 1.
     */
    private int rosterPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics page timing starts here and is closed by onPageEnd in onDestroy, so it spans
        // the whole activity life, while onResume/onPause report each visible session.
        MobclickAgent.onPageStart("MainMineActivity");

        // Sets the @ContentView layout and fills the @ViewInject fields and @OnClick handlers; the
        // views used below are null until this runs.
        ViewUtils.inject(this);

        title.setText("我");
        btnPublish.setText("我要发表");
        btnPublish.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.GONE);

        // Stored objects sit in a map under the same key as their preference entry. loginInfo is
        // read only here and later supplies the id shown by onResume.
        loginInfo = (LoginInfo) ((java.util.Map) PreferenceUtil.readObject(context, "loginInfo")).get("loginInfo");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Read again on every resume, so a profile saved while this screen was in the background
        // appears on return.
        userInfo = (UserInfo) ((java.util.Map) PreferenceUtil.readObject(context, "userInfo")).get("userInfo");
        // An empty nickname falls back to the numeric login id as the display name.
        if (userInfo.nick.equals("")) {
            mineName.setText(loginInfo.id + "");
        } else {
            mineName.setText(userInfo.nick);
        }
        mineId.setText("微商号:" + loginInfo.id);
        displayForCallBack(mineLogo, userInfo.image.replace("YM0000", "100X100"), 2.0F);

        // Applications are fetched only when the per-user int stored under userJid + "subscribe"
        // is 1; otherwise the badge is hidden and no request is sent.
        if (PreferenceUtil.readIntValue(context, userJid + "subscribe") == 1) {
            getRosterApplayList();
        } else {
            mine_friend_num.setVisibility(View.GONE);
        }
    }

    /**
     * 新的朋友
     */
    private void getRosterApplayList() {
        // Requests page rosterPage. On success each applicant is stored, its profile is fetched,
        // the flag is set to 1 and the next page is requested at once, so pages are walked in
        // sequence. The chain stops when a reply other than 1 arrives; on -1 the badge shows the
        // count held by applayDbManager.
        CollectionHelper.getInstance().getContactDao().rosterApplayList(userId + "", sessionId, rosterPage, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case -1:// 请求失败
                        mine_friend_num.setText(IMApplication.applayDbManager.getApplyRecordNum() + "");
                        mine_friend_num.setVisibility(View.VISIBLE);
                        break;
                    case 1:// 请求成功
                        RosterApplayListResponse response1 = (RosterApplayListResponse) msg.obj;
                        for (RosterApplay rosterApplay : response1.result) {
                            // Each fetched application is set to state 0 before it is saved,
                            // whatever state the reply carried.
                            rosterApplay.state = 0;
                            // The profile request runs alongside the save, and its result goes to
                            // userDbManager, not to the application record.
                            getOtherUser(rosterApplay.userId);
                            IMApplication.applayDbManager.saveApplyFriend(rosterApplay);
                        }
                        PreferenceUtil.saveIntValue(context, userJid + "subscribe", 1);
                        // Example: page 1 succeeds, rosterPage becomes 2 and page 2 is requested;
                        // if page 2 fails, the badge appears and rosterPage stays 2 for the next
                        // resume.
                        rosterPage++;
                        getRosterApplayList();
                        break;
                }
            }
        });
    }

    public void getOtherUser(long otherId) {
        // Fetches one user's profile and saves the FriendInfo to userDbManager on success; any
        // other reply is ignored and not retried.
        CollectionHelper.getInstance().getContactDao().getOtherInfo(userId + "", sessionId, otherId + "", new CallBackHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:// 请求成功
                        OtherInfoResponse response = (OtherInfoResponse) msg.obj;
                        FriendInfo friendInfo = response.result;
                        IMApplication.userDbManager.saveUser(friendInfo);
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.title_save)
    void publish(View v) {// 发帖
        Intent publish = new Intent(context, PublicPostActivity.class);
        startActivity(publish);
    }

    @OnClick(R.id.title_search)
    void search(View v) {
        Intent intent = new Intent(context, SearchAllActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.title_more)
    void more(View v) {

        // The popup is given this activity and the title view; results with request code
        // MorePW.SCAN arrive in onActivityResult.
        new MorePW(this, title);
    }

    @OnClick(R.id.setting_media)
    void media(View v) {// 我的公众号
        Intent intent = new Intent(context, SetUserAdActivity.class);
        startActivity(intent);
    }

    // 我的话题
    @OnClick(R.id.setting_subject)
    void clickMyTopic(View v) {
        Intent intent = new Intent(context, MyTopicActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_forum)
    void postManager(View v) {// 帖子管理
        Intent intent = new Intent(context, ForumActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_recommend)
    void recommond(View v) {
        // WebActivity receives the page title under "title" and the address under "shopUrl";
        // aboutUs, snatch and weidian use the same two keys.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "精彩推荐");
        intent.putExtra("shopUrl", "http://app.mall.example/mbuy.html");
        startActivity(intent);
    }

    @OnClick(R.id.info_layout)
    void infoLayout(View v) {
        startActivity(new Intent(this, MineInfoActivity.class));
    }

    // 我的朋友
    @OnClick(R.id.friend_layout)
    void friendLayout(View v) {
        startActivity(new Intent(this, MainFriendActivity.class));
    }

    @OnClick(R.id.collect_layout)
    void colletLayout(View v) {
        startActivity(new Intent(this, MineCollectPostActivity.class));
    }

    // 我的订阅
    @OnClick(R.id.subscribe_layout)
    void subscribeLayout(View v) {
        Intent intent = new Intent(context, MySubscribeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.modify_pass)
    void modifyPass(View v) {
        startActivity(new Intent(context, ModifyPassActivity.class));
    }

    // 关于我们
    @OnClick(R.id.about_us)
    void aboutUs(View v) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "关于我们");
        // Unlike the other web entries here, the address is GlobalConfig.SERVER_URL plus a
        // relative path rather than a fixed address.
        intent.putExtra("shopUrl", GlobalConfig.SERVER_URL + "mobile/about_us.html");
        startActivity(intent);
    }

    // 一元夺宝
    @OnClick(R.id.snatch_benefit)
    void snatch(View v) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "一元夺宝");
        intent.putExtra("shopUrl", "http://www.treasure.example/draw.html");
        startActivity(intent);
    }

    // 马上开微店
    @OnClick(R.id.weidian_open)
    void weidian(View v) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "马上开微店");
        intent.putExtra("shopUrl", "http://www.store-open.example/webpage.html");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code SCAN is handled. The returned "result" extra is opened as the address
            // in WebActivity, with no title extra.
            case MorePW.SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("shopUrl", bundle.getString("result"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the analytics page timing opened by onPageStart in onCreate.
        MobclickAgent.onPageEnd("MainMineActivity");
    }
}
