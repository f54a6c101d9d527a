/*
 * Keeps one eagerly built instance that ties an IM core to the app's local Realm store and its
 * broadcasts. initCore must run first: it creates the core and the four DAOs and registers the
 * connection, push and unread listeners. Each incoming one-to-one message is parsed as JSON, and
 * its nested "customize" object picks one of two paths. A chat message from a known friend is
 * broadcast, saved as a conversation and, while the app is in the background, shown as a
 * notification. A roster event refreshes the applications or the friends over HTTP or deletes a
 * friend, and the HTTP listeners save the results and broadcast refreshes.
 */
package com.mellavo.interlinking.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BasicActivity;
import com.mellavo.interlinking.activity.ChattingActivity;
import com.mellavo.interlinking.activity.FriendMessageActivity;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.IMMessageDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.RosterApplyDao;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.entity.CustomMessageBody;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.RosterApplay;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.FriendListApi;
import com.mellavo.interlinking.http.api.RostreApplayListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSampleHelper {

    /**
     * Set by initCore. Toasts, broadcasts and notifications all use it, so listeners that fire
     * before initCore have no context.
     */
    private Application application;

    private YWIMCore mYWImCore;

    private static IMSampleHelper sInstance = new IMSampleHelper();

    private FriendInfoDao friendInfoDao;
    private IMMessageDao messageDao;
    private RosterApplyDao rosterApplyDao;
    private ConversationDao conversationDao;

    public static IMSampleHelper getInstance() {
        return sInstance;
    }

    /**
     * Null until initCore has run.
     */
    public YWIMCore getYWIMCore() {
        return mYWImCore;
    }

    /**
     * 通知栏消息显示
     */
    private void sendNotifacation(String title, String content, Intent actionIntent) {
        Random random = new Random();
        // A fresh random id in 0 to Integer.MAX_VALUE-1 keeps earlier notifications from being
        // replaced. It also serves as the PendingIntent request code, so FLAG_UPDATE_CURRENT only
        // touches a matching earlier intent.
        int notificationId = random.nextInt(Integer.MAX_VALUE);
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(application);
        notBuilder.setContentTitle(title)
                .setContentText(content)
                .setTicker("您有未读消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);

        // getActivities puts the last intent on top. MainActivity, restarted as a new task,
        // therefore sits under actionIntent, and Back from the opened screen returns to it.
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(application, MainActivity.class));

        // The notification opens this intent pair when tapped.
        notBuilder.setContentIntent(PendingIntent.getActivities(application, notificationId, new Intent[]{intent, actionIntent}, PendingIntent.FLAG_UPDATE_CURRENT));

        notificationManager.notify(notificationId, notBuilder.build());
    }


    /**
     * 初始化
     */
    public void initCore(Application application, String userId) {
        // Each call replaces the core and the DAOs, and the listeners then register again on the
        // new core.
        this.application = application;
        mYWImCore = YWAPI.createIMCore(userId, GlobalConfig.IM_APP_KEY);

        // The push and HTTP listeners use these DAOs, so they must not fire before initCore.
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        messageDao = new IMMessageDao(RealmDBManager.getRealm());
        rosterApplyDao = new RosterApplyDao(RealmDBManager.getRealm());
        conversationDao = new ConversationDao(RealmDBManager.getRealm());

        // 添加连接状态监听
        addConnectListener();

        // 添加消息接收监听
        addPushMessageListener();

        // 添加未读消息数监听
        addTotalUnreadChangeListener();

    }

    /**
     * 添加连接状态监听
     */
    private void addConnectListener() {
        if (mYWImCore == null) {
            return;
        }
        // Removing before adding keeps the same listener from being registered twice on one core.
        mYWImCore.removeConnectionListener(connectionListener);
        mYWImCore.addConnectionListener(connectionListener);
    }

    /**
     * Only a disconnect has an effect: it shows a toast. Reconnect events are ignored.
     */
    private IYWConnectionListener connectionListener = new IYWConnectionListener() {
        @Override
        public void onReConnecting() {
        }

        @Override
        public void onReConnected() {
        }

        @Override
        public void onDisconnect(int code, String info) {
            Toast.makeText(application, "连接断开,请检查网络重新登录", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 添加消息接收回调
     */
    private void addPushMessageListener() {
        if (mYWImCore == null) {
            return;
        }
        IYWConversationService conversationService = mYWImCore.getConversationService();
        conversationService.removePushListener(mP2PListener);
        conversationService.addPushListener(mP2PListener);
    }

    private IYWPushListener mP2PListener = new IYWPushListener() {
        @Override
        public void onPushMessage(IYWContact iywContact, YWMessage ywMessage) {
            try {
                // The content must be JSON with a "customize" string that is itself JSON. Anything
                // else throws, and the catch below drops the message.
                JSONObject jsonObject = new JSONObject(ywMessage.getContent());
                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("customize"));
                // "message" is checked first, so content with both keys only takes the chat path.
                if (jsonObject1.has("message")) {// 消息
                    // The same content is parsed again into a CustomMessageBody for the sender id,
                    // text and type.
                    CustomMessageBody customMessageBody = PackUtils.unpack(ywMessage.getContent());

                    // Messages from senders not stored as friends are dropped: no broadcast, no
                    // saved conversation and no notification.
                    if (friendInfoDao.isFriend(customMessageBody.getmFromId())) {
                        FriendInfo f = friendInfoDao.getFriendInfo(customMessageBody.getmFromId());
                        YWConversation conversation = mYWImCore.getConversationService().getConversationByUserId(iywContact.getUserId());

                        // 新消息广播
                        Intent intent2 = new Intent("newMsg");
                        // Two broadcasts go out, limited to this package. "newMsg" carries the raw
                        // YWMessage and "NewMessageReceiver" carries the unpacked body, and both
                        // carry the conversation's unread count.
                        intent2.putExtra("unreadCount", conversation.getUnreadCount());
                        intent2.putExtra("ymMessage", ywMessage);
                        intent2.setPackage(application.getPackageName());
                        application.sendBroadcast(intent2);

                        Intent intent = new Intent("NewMessageReceiver");
                        intent.putExtra("unreadCount", conversation.getUnreadCount());
                        intent.putExtra("ymMessage", customMessageBody);
                        intent.setPackage(application.getPackageName());
                        application.sendBroadcast(intent);

                        // 更新会话列表
                        Conversation c = new Conversation(customMessageBody.getmFromId(), f.getNick(), f.getImage(), DateUtil.now_yyyy_MM_dd_HH_mm_ss(),
                                customMessageBody.getmStanza(), customMessageBody.getmMsgType(), conversation.getUnreadCount());
                        // The friend's nick and image come from the local friend record; the time
                        // is the moment the push arrives.
                        saveConversation(c);

                        application.sendBroadcast(new Intent("updateUnRead"));// 未读消息数会话刷新

                        // 显示通知
                        if (DisplayUtils.isBackground(application)) {
                            // Notifications are shown only while the app is in the background.
                            // Tapping opens ChattingActivity for the sender above MainActivity.
                            Intent messageIntent1 = new Intent(application, ChattingActivity.class);
                            messageIntent1.putExtra("otherUserId", customMessageBody.getmFromId());
                            sendNotifacation("微商", "聊天消息", messageIntent1);
                        }

                    }
                } else if (jsonObject1.has("roster")) {
                    CustomMessageBody body = PackUtils.unpack(ywMessage.getContent());
                    // Status 0 reloads applications, 1 and 4 reload friends, and 5 deletes a
                    // friend locally. Any other status is ignored.
                    switch (body.getStatus()) {
                        case 0: // 好友申请
                            // Resetting to 1 makes the refresh fetch the first page.
                            rosterPageNo = 1;
                            getRosterList();

                            // 显示通知
                            if (DisplayUtils.isBackground(application)) {
                                Intent messageIntent = new Intent(application, FriendMessageActivity.class);
                                sendNotifacation("微商", "好友申请", messageIntent);
                            }

                            break;
                        case 1: // 同意申请
                            friendPageNo = 1;
                            getFriendList();

                            // 显示通知
                            if (DisplayUtils.isBackground(application)) {
                                Intent messageIntent = new Intent(application, FriendMessageActivity.class);
                                sendNotifacation("微商", "同意申请", messageIntent);
                            }

                            break;
                        case 4: // 成为好友
                            friendPageNo = 1;
                            getFriendList();

                            if (DisplayUtils.isBackground(application)) {
                                Intent messageIntent = new Intent(application, FriendMessageActivity.class);
                                sendNotifacation("微商", "成为好友", messageIntent);
                            }

                            break;
                        case 5: // 删除好友
                            // The friend is removed from the local store only, with no HTTP call,
                            // and screens are told to refresh.
                            friendInfoDao.deleteFriend(body.getmFromId());
                            application.sendBroadcast(new Intent("updateFriendList"));
                            break;
                        default:
                            break;

                    }

                }


            } catch (JSONException e) {
                // Parse failures are only logged, and the push is otherwise ignored.
                e.printStackTrace();
            }
        }

        @Override
        public void onPushMessage(YWTribe ywTribe, YWMessage ywMessage) {

        }
    };

    /**
     * 添加未读消息数监听
     */
    private void addTotalUnreadChangeListener() {
        if (mYWImCore == null) {
            return;
        }
        IYWConversationService conversationService = mYWImCore.getConversationService();
        conversationService.removeTotalUnreadChangeListener(mUnreadChangeListener);
        conversationService.addTotalUnreadChangeListener(mUnreadChangeListener);
    }

    /**
     * Registered by initCore, but a change in the total unread count does nothing.
     */
    private IYWConversationUnreadChangeListener mUnreadChangeListener = new IYWConversationUnreadChangeListener() {
        @Override
        public void onUnreadChange() {

        }
    };

    /**
     * 云旺登录
     *
     * @param userId
     * @param userPassword
     */
    public void IMLogin(String userId, String userPassword) {
        // Needs initCore first; otherwise it shows a toast and returns. Success and failure only
        // show a toast and change no state here.
        if (mYWImCore == null) {
            SCToastUtil.showToast(application, "未初始化");
            return;
        }
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, userPassword);
        mYWImCore.getLoginService().login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                SCToastUtil.showToast(application, "登录成功");
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                SCToastUtil.showToast(application, "登录失败");
            }
        });
    }

    /**
     * 退出登录
     */
    public void IMLogout() {
        // Does nothing before initCore. The logout result is not acted on.
        if (mYWImCore == null) {
            return;
        }
        mYWImCore.getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {

            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String errorInfo) {

            }
        });
    }

    /**
     * Set to 1 before each application fetch triggered by a push.
     */
    private int rosterPageNo = 1;

    /**
     * 获取申请列表
     */
    private void getRosterList() {
        RostreApplayListApi rostreApplayListApi = new RostreApplayListApi(rosterNext, null);
        // Credentials are read from BasicActivity's statics when the request is built.
        rostreApplayListApi.setUserId(BasicActivity.userId);
        rostreApplayListApi.setSessionId(BasicActivity.sessionId);
        rostreApplayListApi.setPageNo(rosterPageNo);
        HttpManager.getInstance().doHttpDeal(rostreApplayListApi);

    }

    /**
     * A successful page is saved, then both the application list and the unread counts are told to
     * refresh. Errors go to the base listener.
     */
    private HttpOnNextListener<List<RosterApplay>> rosterNext = new HttpOnNextListener<List<RosterApplay>>() {
        @Override
        public void onNext(List<RosterApplay> o) {
            rosterApplyDao.saveRosterApply(o);
            application.sendBroadcast(new Intent("updateRosterList"));// 申请列表刷新
            application.sendBroadcast(new Intent("updateUnRead"));// 未读消息数会话刷新
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Set to 1 before each friend fetch triggered by a push.
     */
    private int friendPageNo = 1;

    /**
     * 获取好友列表
     */
    private void getFriendList() {

        FriendListApi friendListApi = new FriendListApi(friendNext, null);
        friendListApi.setUserId(BasicActivity.userId);
        friendListApi.setSessionId(BasicActivity.sessionId);
        friendListApi.setPageNo(friendPageNo);
        HttpManager.getInstance().doHttpDeal(friendListApi);
    }

    /**
     * A successful page is saved and the friend list is told to refresh. onError is not
     * overridden, so the base listener handles failures.
     */
    private HttpOnNextListener<List<FriendInfo>> friendNext = new HttpOnNextListener<List<FriendInfo>>() {
        @Override
        public void onNext(List<FriendInfo> o) {
            friendInfoDao.saveFriendList(o);
            application.sendBroadcast(new Intent("updateFriendList"));// 好友列表刷新

        }
    };

    /**
     * Saves the conversation, then broadcasts so screens reload the conversation list.
     */
    private void saveConversation(Conversation conversation) {
        conversationDao.saveConversation(conversation);
        application.sendBroadcast(new Intent("updateConversation"));
    }


}
