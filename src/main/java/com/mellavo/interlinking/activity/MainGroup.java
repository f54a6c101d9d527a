/*
 * Runs the app's home screen: an ActivityGroup that embeds one of four child activities in a
 * container as the user taps the bottom radio buttons. On start it reads the stored login, logs in
 * over XMPP on a worker thread, parses a bundled city list once, and pulls friends, private chats
 * and friend and group applications from the server into local tables page by page. Each paging
 * method handles its callback code: 1 stores a page, bumps its counter and calls itself again, and
 * -1 ends that list and starts the next stage. Broadcast receivers registered in initialListener
 * keep local tables in step with presence and chat events and toggle an unread badge on one tab.
 * All of them are unregistered on destroy or on a double-back exit. The methods share the userId
 * and sessionId strings, which are re-read from preferences on resume, and tranActivity, which
 * remembers a tab waiting on a fetch.
 */
package com.mellavo.interlinking.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.api.response.ChatMsgResponse;
import com.mellavo.interlinking.api.response.FriendListResponse;
import com.mellavo.interlinking.api.response.GroupChatResponse;
import com.mellavo.interlinking.api.response.GroupInfoResponse;
import com.mellavo.interlinking.api.response.GroupListResponse;
import com.mellavo.interlinking.api.response.OtherInfoResponse;
import com.mellavo.interlinking.api.response.RosterApplayListResponse;
import com.mellavo.interlinking.api.response.UserInfoResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.utils.DateUtil;
import com.mellavo.interlinking.listener.GroupChatReceiver;
import com.mellavo.interlinking.listener.MessageInterceptor;
import com.mellavo.interlinking.listener.MessageListener;
import com.mellavo.interlinking.listener.PresenceListener;
import com.mellavo.interlinking.listener.PrivateChatReceiver;
import com.mellavo.interlinking.model.ChatMsg;
import com.mellavo.interlinking.entity.City;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.model.GroupChat;
import com.mellavo.interlinking.model.GroupInfo;
import com.mellavo.interlinking.model.GroupMember;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.model.OneMessages;
import com.mellavo.interlinking.model.PrivateChat;
import com.mellavo.interlinking.model.RosterApplay;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.receiver.LoginReceiver;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.IMService;
import com.mellavo.interlinking.xmpp.XmppConnection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * ContentView names the layout that ViewUtils.inject in onCreate installs; that same call fills
 * the ViewInject fields, so container and smsRadio stay null until it has run.
 */
@ContentView(R.layout.ac_main_group)
@SuppressLint("SimpleDateFormat")
public class MainGroup extends ActivityGroup {

	/**
	 * Maps each bottom RadioButton's view id to the child activity class shown for it, filled from
	 * getClasses by child index; the tab listener does nothing while it is empty.
	 */
	private SparseArray<Class<? extends Activity>> classes = new SparseArray<Class<? extends Activity>>();

	private RadioGroup radioGroup;
	
	/**
	 * cities collects every City parsed by getCities in document order and cityMap indexes the
	 * same objects by id as a string (id 12 becomes key "12"); both are written to preferences
	 * only after a complete parse.
	 */
	private List<City> cities = new ArrayList<City>();
	private Map<String, City> cityMap = new HashMap<String, City>();
	
	/**
	 * Set in onCreate to fill the parent in both directions and passed with every child decor view
	 * added to container, so the embedded activity takes the whole content area.
	 */
	private LinearLayout.LayoutParams layoutParams; // Activity布局参数
	@ViewInject(R.id.conn_container)
	LinearLayout container;

	/**
	 * Base context captured in onCreate and used for preferences, toasts and some callback
	 * handlers; it is null before onCreate reaches that line.
	 */
	private Context context;

	/** 好友申请 */
	private NewFriendReceiver newFriendReceiver;
	/** 群申请/邀请 */
	private NewGroupReceiver newGroupReceiver;
	/** 同意入群 */
	private AddGroupReceiver addGroupReceiver;
	/** 退出群 */
	private DeletedGroupReceiver deletedGroupReceiver;
	/** 有新消息未读 */
	private NewMsgReceiver newMsgReceiver;
	/**
	 * Created and registered in initialListener and released in unregister; none of their classes
	 * appear here, only their action strings.
	 */
	private PrivateChatReceiver privateChatReceiver;
	private GroupChatReceiver groupChatReceiver;
	private DeletedReceiver deletedReceiver;
	private AddReceiver addReceiver;
	private CreateGMReceiver createGMReceiver;
	private LoginReceiver loginReceiver;

	/**
	 * Built by appending an empty string to the stored long, so it is never null; throughout the
	 * class "0" or an empty value, like an empty sessionId, is treated as having no logged-in
	 * user.
	 */
	private String userId;
	private String sessionId;
	/**
	 * userId joined with "@" and GlobalConfig.SERVER_HOST, so user 42 gives "42@" plus the host;
	 * it prefixes the "<jid>subscribe" preference key that the application handlers set to 1.
	 */
	private String userJid;

	/**
	 * Index of a tab whose display waits on an asynchronous fetch; initialActivity resets it to 0,
	 * so a nonzero value lasts only while such a fetch is pending, as in the sect_mine branch that
	 * calls getUserInfo first.
	 */
	private int tranActivity = 0;
	
	/**
	 * Page counters start at 1 and each successful page increments its own counter before the next
	 * request; only pageNo is reset (by initChatList), so the others keep counting for the life of
	 * this activity.
	 */
	private int friendPageNo = 1;
	private int myGroupPageNo = 1;

	private int pageNo = 1;
	/**
	 * Accumulates private chats across getChatList pages and is sent whole in the "privateChats"
	 * broadcast; initChatList clears it before each new pass so pages are not appended twice.
	 */
	private List<PrivateChat> privateChats = new ArrayList<PrivateChat>();

	private int groupPageNo = 1;
	/**
	 * Accumulates group chats across getGroupChatList pages and is sent whole in the "groupChats"
	 * broadcast; nothing here clears it.
	 */
	private List<GroupChat> groupChats = new ArrayList<GroupChat>();

	private int rosterPage = 1;
	private int groupApplyPageNo = 1;
	private int groupInvitePageNo = 1;
	
	/**
	 * Set true when a chat-list pass reaches its end and false when getUserInfo receives code 1 or
	 * 2; the sect_friend branch of the tab listener skips reloading the chat list only while it is
	 * true and the user is logged in.
	 */
	private boolean updateChatList;
	/**
	 * Button whose top drawable is swapped between the normal selector and the circle selector;
	 * the circle is the unread badge set by the chat-list callbacks and NewMsgReceiver and cleared
	 * on every tab change.
	 */
	@ViewInject(R.id.sect_friend)
	RadioButton smsRadio;

	private PushAgent mPushAgent;

	/**
	 * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
	 * the first press always show the toast.
	 */
	private long exitTime = 0L;
	
	/**
	 * Returns a new array on each call; the i-th class is paired with the radio group's i-th
	 * child, so the layout needs at least four RadioButton children in that order and tab indexes
	 * run 0 to 3.
	 */
	private Class<? extends Activity>[] getClasses() {
		return new Class[] { MainIndexActivity.class, SetUpShopActivity.class,
				MainSMSActivity.class, MainMineActivity.class };
	}
	
	/**
	 * Shows tab index (0 to 3) by starting its class through the LocalActivityManager under the
	 * button id as a string key, so each tab keeps one embedded activity record, and puts that
	 * activity's decor view into container in place of the previous one. It uses setSelected
	 * rather than setChecked, so no check-change event fires and the listener is not re-entered.
	 */
	private void initialActivity(int index) {
		for (int i = 0; i < getClasses().length; i++) {
			RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
			classes.put(radio.getId(), getClasses()[i]);
		}

		// Cleared on every display, so the pending-tab check in getUserInfo's callback and in
		// onResume only sees values set after the last tab was shown.
		tranActivity = 0;
		((RadioButton) radioGroup.getChildAt(index)).setSelected(true);
		// The button id doubles as the lookup key into classes and as the activity id string, for
		// example an id of 2131230900 becomes "2131230900".
		int checkedId = ((RadioButton) radioGroup.getChildAt(index)).getId();
		Intent intent = new Intent(this, classes.get(checkedId));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		container.removeAllViews(); // 移除当前正显示的Activity页
		// removeAllViews above drops the old tab's view first; without it the new decor view would
		// be stacked under the previous one in the LinearLayout.
		container.addView(getLocalActivityManager().startActivity(checkedId + "",intent).getDecorView(), layoutParams);
	}

	/** 初始化底部导航并注册广播接收器 */
	private void initialListener() {
		
        // Fills the id-to-class map before the listener is attached, because the listener returns
        // early while the map is empty.
        for (int i = 0; i < getClasses().length; i++) {
            RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
            classes.put(radio.getId(), getClasses()[i]);
        }
        
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						
			            if (classes.size() == 0) {
			                return;
			            }
						
						// Clears every button's selected flag; initialActivity then marks only the
						// shown one, which is what the isSelected checks on child 2 in the badge
						// code rely on.
						for (int j = 0; j < radioGroup.getChildCount(); j++) {
							((RadioButton) radioGroup.getChildAt(j)).setSelected(false);
						}
						
						// Restores the normal icon on every tab change, so the unread badge
						// disappears whichever tab is chosen.
						Drawable normalDrawable = getResources().getDrawable(R.drawable.sect_sms_selector);
                        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
                        smsRadio.setCompoundDrawables(null, normalDrawable, null, null);
						
						// Each case passes its tab index to initialActivity; cases 1 to 3 first
						// record the index in tranActivity, which initialActivity immediately
						// resets unless the call is deferred.
						switch (checkedId) {
						case R.id.sect_forum:
						    initialActivity(0);
							break;
						case R.id.sect_sms:
						    tranActivity = 1;
						    initialActivity(1);
							break;
						case R.id.sect_friend:
							tranActivity = 2;
							// Shows the chat tab at once only when a chat-list pass has finished
							// and a user with a session is known; otherwise initChatList starts a
							// fresh pass before the tab is shown, and that pass runs even with
							// userId "0".
							if (updateChatList && !userId.equals("0") && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sessionId)) {
                                initialActivity(2);
                            } else {
                                initChatList();
                                initialActivity(2);
                            }
							break;
						case R.id.sect_mine:
						    tranActivity = 3;
						    // Without a logged-in user the tab is not shown here; getUserInfo runs
						    // and its success callback calls initialActivity(3) because
						    // tranActivity is still 3.
						    if (userId.equals("0") || TextUtils.isEmpty(sessionId)) {
                                getUserInfo();
                            } else {
                                initialActivity(3);
                            }
							break;
						default:
							break;
						}
					}
				});
		
        // Shows the first tab at startup; no check event fires because initialActivity only marks
        // selection.
        initialActivity(0);
        
        newFriendReceiver = new NewFriendReceiver();
        // Receivers are bound to plain action strings and registered on this activity, so they
        // stay active until unregister runs.
        registerReceiver(newFriendReceiver, new IntentFilter("newFriend"));
        
        newGroupReceiver = new NewGroupReceiver();
        registerReceiver(newGroupReceiver,
                new IntentFilter("groupApplyInvite"));
		
        addGroupReceiver = new AddGroupReceiver();
        registerReceiver(addGroupReceiver, new IntentFilter("addGroup"));
        
        deletedGroupReceiver = new DeletedGroupReceiver();
        registerReceiver(deletedGroupReceiver, new IntentFilter("deleteGroup"));
        
        newMsgReceiver = new NewMsgReceiver();
        registerReceiver(newMsgReceiver, new IntentFilter("newMsg"));
        
        privateChatReceiver = new PrivateChatReceiver();
        registerReceiver(privateChatReceiver, new IntentFilter("privateChats"));
        
        groupChatReceiver = new GroupChatReceiver();
        registerReceiver(groupChatReceiver, new IntentFilter("groupChats"));
        
        deletedReceiver = new DeletedReceiver();
        // Only this receiver is registered with GlobalConfig.BROADCAST_PERMISSION as the required
        // sender permission, so only senders holding it reach DeletedReceiver.
        registerReceiver(deletedReceiver, new IntentFilter("entriesDeleted"), GlobalConfig.BROADCAST_PERMISSION, null);

        addReceiver = new AddReceiver();
        registerReceiver(addReceiver, new IntentFilter("entriesAdded"));
        
        createGMReceiver = new CreateGMReceiver();
        registerReceiver(createGMReceiver, new IntentFilter("createGM"));
        
        loginReceiver = new LoginReceiver();
        registerReceiver(loginReceiver, new IntentFilter("ReLogin"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("MainGroup");
		// Must run before findViewById and before container or smsRadio is used, since it sets the
		// content view and injects those fields.
		ViewUtils.inject(this);
		// The update check runs on any network, not only on Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		
		radioGroup = (RadioGroup) findViewById(R.id.conn_radiogroup);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		
		context = getBaseContext();
		// The stored long is turned into a string, so a stored 42 gives "42"; the login checks
		// compare against "0" and empty rather than against a number.
		userId = PreferenceUtil.readLongValue(context, "userId") + "";
		sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		// Saved under "userJid" so other components can read the same JID the handlers in this
		// class use as a key prefix.
		userJid = userId + "@" + GlobalConfig.SERVER_HOST;
		PreferenceUtil.saveStringValue(context, "userJid", userJid);
		
		// Runs initInterceptorAndListener on a worker thread so the XMPP setup and login stay off
		// the UI thread.
		UpdateTextTask updateTextTask = new UpdateTextTask(context);
        updateTextTask.execute();
		
		Intent intent = new Intent();
		intent.setClass(this, IMService.class);
		// Starts IMService explicitly by class; repeated starts while it runs do not create a
		// second service instance.
		startService(intent);
		
		// PushService设置
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // Enables push with an empty registration callback, so the registration id is not used
        // here.
        mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
            }
        });
		
        // True when no "city" object is stored, so the bundled asset is parsed only while that
        // preference is missing, which normally means first launch.
        boolean isCityExists = PreferenceUtil.readObject(context, "city") == null;
        
        if (isCityExists) {
            try {
                // getCities catches its own exceptions, so close is reached whenever open
                // succeeds; an IOException from open or close is only printed and startup
                // continues.
                InputStream in = getResources().getAssets().open("ycscity.xml");
                getCities(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
		// Needs radioGroup, layoutParams and the injected container, so it has to follow the lines
		// above.
		initialListener();
		
        // Starts the startup sync chain only for a logged-in user: friends, then chats and friend
        // applications, then group applications and invitations.
        if (!TextUtils.isEmpty(userId) && !userId.equals("0") && !TextUtils.isEmpty(sessionId)) {
            getFriendList();
        }
	}
	
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-read on each resume so login values written to preferences while this screen was
        // hidden are picked up before the checks below.
        userId = PreferenceUtil.readLongValue(context, "userId") + "";
        sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        
        // With no user, checking the first button fires the listener and shows tab 0, unless that
        // button is already checked, in which case no event fires.
        if (TextUtils.isEmpty(userId) || userId.equals("0") || TextUtils.isEmpty(sessionId)) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        } else {
            // Retries the fetch behind a tab switch that left tranActivity at 2 or 3.
            if (tranActivity == 2) {
                initChatList();
            } else if (tranActivity == 3) {
                getUserInfo();
            }
        }
    }
	
	/**
	 * Fetches the user's own profile. On code 1 it stores the response in a map under "userInfo"
	 * in preferences, saves the user into the user table as a FriendInfo, shows the mine tab if
	 * that switch is pending, and falls through; codes 1 and 2 both clear updateChatList so the
	 * next chat-tab visit reloads.
	 */
	private void getUserInfo() {
        CollectionHelper.getInstance().getMemberDao()
                .myInfo(userId, sessionId, new CallBackHandler(MainGroup.this) {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                UserInfoResponse response = (UserInfoResponse) msg.obj;
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("userInfo", response.result);

                                UserInfo userInfo = response.result;
                                PreferenceUtil.saveObject(MainGroup.this.context,
                                        "userInfo", map);
                                
                                // Arguments are positional and must match FriendInfo's
                                // constructor; the empty strings and 0 fill fields this profile
                                // response does not supply.
                                FriendInfo friendInfo = new FriendInfo(userInfo.getUserId(), userInfo.getNick(),
                                        "", userInfo.getImage(),
                                        userInfo.getPersonalitySign(),
                                        userInfo.getBirthday(), userInfo.getSex(),
                                        userInfo.getJob(), userInfo.getEducation(),
                                        userInfo.getProvinceId(), userInfo.getCityId(), 0,
                                        userInfo.getShopUrl(), "");
                                IMApplication.userDbManager.saveUser(friendInfo);
                                
                                // Only a sect_mine selection made while logged out leaves
                                // tranActivity at 3, so a fetch started from onResume or login
                                // shows no tab.
                                if (tranActivity == 3) {
                                    initialActivity(3);
                                }
                                // falls through

                            case 2:
                                updateChatList = false;
                                break;

                            default:
                                break;
                        }
                    }
                });
    }
	
	/**
	 * Pages through the friend list: each page stores every friend in both the user and friend
	 * tables, then requests the next page; code -1 marks the end. Any other code stops the chain,
	 * so the later stages never run.
	 */
	private void getFriendList() {
        CollectionHelper.getInstance().getContactDao()
                .friendList(Long.valueOf(userId), sessionId, friendPageNo,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        FriendListResponse response = (FriendListResponse) msg.obj;
                                        List<FriendInfo> friendInfos = response.result;
                                        for (FriendInfo item : friendInfos) {
                                            IMApplication.userDbManager
                                                    .saveUser(item);
                                            IMApplication.friendDbManager
                                                    .saveFriend(item);
                                        }
                                        friendPageNo++;
                                        getFriendList();
                                        break;

                                    // End of list: every "friend" history entry is checked against
                                    // the refreshed friend table, and for an entry whose friend is
                                    // gone, its history row, in-memory messages, chat records,
                                    // applications, shield entry and chat dates are deleted.
                                    case -1:
                                        List<HistoryMsg> historyMsgs = IMApplication.historyDbManager
                                                .getHistoryMsgs();
                                        for (HistoryMsg item : historyMsgs) {
                                            if (item.recordType.equals("friend")) {
                                                String mainId = item.mainId
                                                        + "";
                                                FriendInfo friendInfo = IMApplication.friendDbManager
                                                        .getFriendInfo(mainId);
                                                if (null == friendInfo) {
                                                    IMApplication.historyDbManager
                                                            .deleteChatItem(
                                                                    mainId,
                                                                    item.recordType);
                                                    // The in-memory conversation key is record type plus
                                                    // id, for example "friend42"; it may be absent if
                                                    // that conversation was never loaded.
                                                    OneMessages mOneFridenMessages = IMApplication.AllMessageMapData
                                                            .get(item.recordType
                                                                    + mainId);
                                                    if (mOneFridenMessages != null) {
                                                        mOneFridenMessages.chatMsgs
                                                                .clear();
                                                    }
                                                    IMApplication.chatDbManager
                                                            .deleteChatRecord(
                                                                    item.recordType,
                                                                    mainId);
                                                    IMApplication.applayDbManager
                                                            .deleteApplayRecord(mainId);
                                                    IMApplication.shieldDbManager
                                                            .deleteRecord(
                                                                    mainId,
                                                                    item.recordType);
                                                    IMApplication.chatDateDbManager
                                                            .deleteChatDateRecord(
                                                                    item.recordType,
                                                                    mainId);
                                                } else {
                                                    // Display name order: a non-empty remark, else a
                                                    // non-empty nick, else the user id; remark "" and
                                                    // nick "Ann" for user 42 gives "Ann".
                                                    item.image = friendInfo.image;
                                                    item.name = friendInfo.userId
                                                            + "";
                                                    if (!friendInfo.remark
                                                            .equals("")) {
                                                        item.name = friendInfo.remark;
                                                    } else if (!friendInfo.nick
                                                            .equals("")) {
                                                        item.name = friendInfo.nick;
                                                    }
                                                    IMApplication.historyDbManager
                                                            .saveTalking(item);
                                                }
                                            }
                                        }

                                        // Both calls start independent asynchronous chains, so
                                        // chat-list and application results may arrive in any
                                        // order.
                                        getChatList();
                                        
                                        getRosterApplayList();

                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
	
	/**
	 * Same paging and cleanup pattern as getFriendList but for groups: pages go into the group
	 * table, and at -1 each "group" history entry whose group is gone has its local data purged,
	 * otherwise it takes the group's image and name; then group chats are fetched.
	 */
	private void getGroupList() {
        CollectionHelper.getInstance().getGroupDao()
                .myGroupList(userId, sessionId, myGroupPageNo,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        GroupListResponse response = (GroupListResponse) msg.obj;
                                        List<GroupInfo> groupList = response.result;
                                        for (GroupInfo item : groupList) {
                                            IMApplication.groupDbManager
                                                    .saveGroup(item);
                                        }
                                        myGroupPageNo++;
                                        getGroupList();
                                        break;

                                    case -1:
                                        List<HistoryMsg> historyMsgs = IMApplication.historyDbManager
                                                .getHistoryMsgs();
                                        for (HistoryMsg item : historyMsgs) {
                                            if (item.recordType.equals("group")) {
                                                String mainId = item.mainId
                                                        + "";
                                                GroupInfo groupInfo = IMApplication.groupDbManager
                                                        .getGroupInfo(mainId);
                                                if (null == groupInfo) {
                                                    IMApplication.historyDbManager
                                                            .deleteChatItem(
                                                                    mainId,
                                                                    item.recordType);
                                                    OneMessages mOneFridenMessages = IMApplication.AllMessageMapData
                                                            .get(item.recordType
                                                                    + mainId);
                                                    if (mOneFridenMessages != null) {
                                                        mOneFridenMessages.chatMsgs
                                                                .clear();
                                                    }
                                                    IMApplication.chatDbManager
                                                            .deleteChatRecord(
                                                                    item.recordType,
                                                                    mainId);
                                                    // Group cleanup removes application and invitation
                                                    // records by group id, where friend cleanup removes
                                                    // friend applications.
                                                    IMApplication.groupApplyDbManager
                                                            .deleteApplayInviteRecord(mainId);
                                                    IMApplication.shieldDbManager
                                                            .deleteRecord(
                                                                    mainId,
                                                                    item.recordType);
                                                    IMApplication.chatDateDbManager
                                                            .deleteChatDateRecord(
                                                                    item.recordType,
                                                                    mainId);
                                                } else {
                                                    item.image = groupInfo.groupImage;
                                                    item.name = groupInfo.groupName;
                                                    IMApplication.historyDbManager
                                                            .saveTalking(item);
                                                }
                                            }
                                        }
                                        getGroupChatList();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
	
	/**
	 * Pages through private chats into privateChats, requesting the next page after each code 1.
	 * At -1 it marks the pass done and, if any chat arrived, broadcasts the whole list, sets the
	 * badge unless the chat tab is showing, and plays the app sound once.
	 */
	private void getChatList() {
        CollectionHelper.getInstance().getContactDao()
                .chatList(userId, sessionId, pageNo, new CallBackHandler(MainGroup.this) {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                ChatMsgResponse response = (ChatMsgResponse) msg.obj;
                                // Results are appended, so pageNo and privateChats must be reset
                                // together (initChatList does this) or a pass would start past the
                                // end or duplicate entries.
                                privateChats.addAll(response.result);
                                pageNo++;
                                getChatList();
                                break;

                            case -1:
                                // Set even when no chats came back, so an empty result still
                                // counts as a finished pass for the tab listener.
                                updateChatList = true;
                                if (privateChats.size() > 0) {
                                    Intent intent = new Intent("privateChats");
                                    intent.putExtra("privateChats",
                                            (Serializable) privateChats);
                                    // setPackage restricts delivery to this app's receivers,
                                    // including the PrivateChatReceiver registered here.
                                    intent.setPackage(IMApplication.imApplication.getPackageName());
                                    IMApplication.imApplication.sendBroadcast(intent);
                                    // Child 2 is the tab whose selected flag initialActivity sets,
                                    // so the badge appears only when that tab is not the one
                                    // displayed.
                                    if (!((RadioButton)radioGroup.getChildAt(2)).isSelected()) {
                                        Drawable littleCircleDrawable = getResources().getDrawable(R.drawable.sect_sms_circle_selector);
                                        littleCircleDrawable.setBounds(0, 0, littleCircleDrawable.getMinimumWidth(), littleCircleDrawable.getMinimumHeight());
                                        smsRadio.setCompoundDrawables(null, littleCircleDrawable, null, null);
                                    }
                                    IMApplication
                                            .appSound(MainGroup.this.context);
                                }       
                                break;

                            default:
                                break;
                        }
                    }
                });
    }
	
	/**
	 * Group counterpart of getChatList: pages accumulate in groupChats, and at -1 a non-empty list
	 * is broadcast as "groupChats" with the same badge and sound; it does not touch
	 * updateChatList.
	 */
	private void getGroupChatList() {
        CollectionHelper.getInstance().getGroupDao()
                .groupChatList(userId, sessionId, groupPageNo,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        GroupChatResponse response = (GroupChatResponse) msg.obj;
                                        groupChats.addAll(response.result);
                                        groupPageNo++;
                                        getGroupChatList();
                                        break;

                                    case -1:
                                        if (groupChats.size() > 0) {
                                            Intent intent = new Intent(
                                                    "groupChats");
                                            intent.putExtra("groupChats",
                                                    (Serializable) groupChats);
                                            intent.setPackage(IMApplication.imApplication.getPackageName());
                                            IMApplication.imApplication.sendBroadcast(intent);
                                            if (!((RadioButton)radioGroup.getChildAt(2)).isSelected()) {
                                                Drawable littleCircleDrawable = getResources().getDrawable(R.drawable.sect_sms_circle_selector);
                                                littleCircleDrawable.setBounds(0, 0, littleCircleDrawable.getMinimumWidth(), littleCircleDrawable.getMinimumHeight());
                                                smsRadio.setCompoundDrawables(null, littleCircleDrawable, null, null);
                                            }
                                            IMApplication
                                                    .appSound(MainGroup.this.context);
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
	
	/**
	 * Pages through friend applications: each entry is stored with state 0 after a separate
	 * profile fetch for its applicant starts, and each page sets the "<jid>subscribe" flag to 1.
	 * At -1 the group application chain starts.
	 */
	private void getRosterApplayList() {
        CollectionHelper.getInstance().getContactDao()
                .rosterApplayList(userId, sessionId, rosterPage,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        RosterApplayListResponse response = (RosterApplayListResponse) msg.obj;
                                        List<RosterApplay> rosterApplays = response.result;
                                        for (RosterApplay rosterApplay : rosterApplays) {
                                            rosterApplay.state = 0;
                                            // Starts an independent request per applicant, so a
                                            // page of 20 applications issues 20 profile fetches
                                            // whose replies may arrive after the application is
                                            // saved.
                                            getOtherUser(rosterApplay.userId);
                                            IMApplication.applayDbManager
                                                    .saveApplyFriend(rosterApplay);
                                        }
                                        PreferenceUtil
                                                .saveIntValue(
                                                        MainGroup.this.context,
                                                        userJid
                                                                + "subscribe",
                                                        1);
                                        rosterPage++;
                                        getRosterApplayList();
                                        break;

                                    case -1:
                                        applyJoinGroupList();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
	
	/**
	 * Fetches one user's profile and saves it to the user table on code 1. It sends the static
	 * BaseActivity.userId and sessionId rather than this activity's fields, so those must already
	 * hold the login.
	 */
	public void getOtherUser(long otherId) {
        CollectionHelper.getInstance().getContactDao()
                .getOtherInfo(BaseActivity.userId + "", BaseActivity.sessionId,
                        otherId + "", new CallBackHandler(context) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        OtherInfoResponse response = (OtherInfoResponse) msg.obj;
                                        FriendInfo friendInfo = response.result;
                                        IMApplication.userDbManager
                                                .saveUser(friendInfo);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
	
	/** 群申请 */
    private void applyJoinGroupList() {
        // Pages through group join applications; each page only sets the "<jid>subscribe" flag
        // before the next request, and -1 hands over to inviteJoinGroupList.
        CollectionHelper
                .getInstance()
                .getGroupDao()
                .applyJoinGroupList(userId, sessionId, groupApplyPageNo,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        PreferenceUtil
                                                .saveIntValue(
                                                        MainGroup.this.context,
                                                        userJid
                                                                + "subscribe",
                                                        1);
                                        groupApplyPageNo++;
                                        applyJoinGroupList();
                                        break;

                                    case -1:
                                        inviteJoinGroupList();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }

    /** 群邀请列表 */
    private void inviteJoinGroupList() {
        // Last stage of the chain: only code 1 is handled, so the chain ends silently when the
        // invitation list runs out or the request fails.
        CollectionHelper
                .getInstance()
                .getGroupDao()
                .inviteJoinGroupList(userId, sessionId, groupInvitePageNo,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        PreferenceUtil
                                                .saveIntValue(
                                                        MainGroup.this.context,
                                                        userJid
                                                                + "subscribe",
                                                        1);
                                        groupInvitePageNo++;
                                        inviteJoinGroupList();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
    
	/**
	 * Handles friend presence broadcasts carrying presenceType and presenceFrom; equals is called
	 * on both, so senders must supply them. A non-empty subscribe sets the pending flag, toasts
	 * the sender's id, notifies "applyInviteFilter" listeners and plays the sound; unsubscribed
	 * only toasts.
	 */
	private class NewFriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String presenceTypeName = intent.getStringExtra("presenceType");
            String presenceFrom = intent.getStringExtra("presenceFrom");
            if (presenceTypeName.equals("subscribe")) {
                if (!presenceFrom.equals("")) {
                    PreferenceUtil.saveIntValue(context,
                            userJid + "subscribe", 1);
                    // getUserName keeps the part before "@", so "42@host/res" is shown as 42.
                    SCToastUtil.showToast(context, "微商号【"
                            + getUserName(presenceFrom) + "】的用户向您发送好友申请！");
                    IMApplication.imApplication.sendBroadcast(new Intent(
                            "applyInviteFilter"));
                    IMApplication.appSound(context);
                }
            } else if (presenceTypeName.equals("subscribed")) {
                // 用户同意你的好友请求
            } else if (presenceTypeName.equals("unsubscribe")) {
                // 用户解除好友关系，不作处理
            } else if (presenceTypeName.equals("unsubscribed")) {
                // 用户拒绝你的好友申请
                SCToastUtil.showToast(context, "抱歉，用户【"
                        + getUserName(presenceFrom) + "】拒绝了您的好友请求！");
            }
        }
    }
	
	/**
	 * Group counterpart of NewFriendReceiver: subscribe sets the pending flag, toasts and notifies
	 * "applyInviteFilter"; unsubscribed deletes the local invitation record for groupId,
	 * broadcasts "deleteAIFilter" so lists refresh, and toasts the group id.
	 */
	private class NewGroupReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String presenceTypeName = intent.getStringExtra("presenceType");
			String presenceFrom = intent.getStringExtra("presenceFrom");
			String groupId = intent.getStringExtra("groupId");
		
			if (presenceTypeName.equals("subscribe")) {
				if (!presenceFrom.equals("")) {
                    PreferenceUtil.saveIntValue(context,
                            userJid + "subscribe", 1);
                    SCToastUtil.showToast(context, "您收到一条群申请/邀请！");
                    IMApplication.imApplication.sendBroadcast(new Intent(
                            "applyInviteFilter"));
					IMApplication.appSound(context);
				}
			} else if (presenceTypeName.equals("subscribed")) {
				// 用户同意你的请求
			} else if (presenceTypeName.equals("unsubscribe")) {
				// 不作处理
			} else if (presenceTypeName.equals("unsubscribed")) {
				// 请求被拒绝，需要删除本地的邀请记录
                IMApplication.groupApplyDbManager
                        .deleteOneInviteRecord(groupId);
                IMApplication.imApplication.sendBroadcast(new Intent(
                        "deleteAIFilter"));
                SCToastUtil.showToast(context, "抱歉，【群ID：" + groupId
                        + "】拒绝了您的好友请求！");
			}
		}
	}

    /**
     * groupId must be a decimal number string; Long.valueOf throws NumberFormatException
     * otherwise. The group's details are fetched and saved by getGroupInfo.
     */
    private class AddGroupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String groupId = intent.getStringExtra("groupId");
            getGroupInfo(Long.valueOf(groupId));
        }
    }
	
	/**
	 * Removes a group the user has left: the group row and every local record tied to it, the same
	 * set getGroupList purges for vanished groups, then asks the server to clear its history for
	 * the group.
	 */
	private class DeletedGroupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String groupId = intent.getStringExtra("groupId");
            IMApplication.groupDbManager.deleteGroup(groupId);
            IMApplication.historyDbManager.deleteChatItem(groupId, "group");
            OneMessages mOneMessages = IMApplication.AllMessageMapData
                    .get("group" + groupId);
            if (mOneMessages != null) {
                mOneMessages.chatMsgs.clear();
            }
            IMApplication.chatDbManager.deleteChatRecord("group", groupId);
            IMApplication.groupApplyDbManager
                    .deleteApplayInviteRecord(groupId);
            IMApplication.shieldDbManager.deleteRecord(groupId, "group");
            IMApplication.chatDateDbManager.deleteChatDateRecord("group",
                    groupId);
            // The handler has no override, so the server's reply is handled only by
            // CallBackHandler itself.
            CollectionHelper
                    .getInstance()
                    .getGroupDao()
                    .clearHistoryMsg(userId, sessionId, groupId,
                            new CallBackHandler(context));
        }
    }
	
	/**
	 * Sets the unread badge on any "newMsg" broadcast unless the chat tab is the one displayed.
	 */
	private class NewMsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            if (!((RadioButton)radioGroup.getChildAt(2)).isSelected()) {
                Drawable littleCircleDrawable = getResources().getDrawable(R.drawable.sect_sms_circle_selector);
                littleCircleDrawable.setBounds(0, 0, littleCircleDrawable.getMinimumWidth(), littleCircleDrawable.getMinimumHeight());
                smsRadio.setCompoundDrawables(null, littleCircleDrawable, null, null);
            }
		}
	}
	
	/**
	 * Removes a friend named by the JID in "fromJid": the friend row and every local record tied
	 * to that id, then asks the server to clear the chat history; the id must be numeric for
	 * Long.valueOf.
	 */
	private class DeletedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// This local variable hides the userJid field within onReceive.
			String userJid = intent.getStringExtra("fromJid");
			String friendId = getUserName(userJid);
			IMApplication.friendDbManager.deleteFriend(friendId);
			IMApplication.historyDbManager.deleteChatItem(friendId, "friend");
			OneMessages mOneMessages = IMApplication.AllMessageMapData
					.get("friend" + friendId);
			if (mOneMessages != null) {
				mOneMessages.chatMsgs.clear();
			}
			IMApplication.chatDbManager.deleteChatRecord("friend", friendId);
			IMApplication.applayDbManager.deleteApplayRecord(friendId);
			IMApplication.shieldDbManager.deleteRecord(friendId, "friend");
			IMApplication.chatDateDbManager.deleteChatDateRecord("friend",
					friendId);
            CollectionHelper
                    .getInstance()
                    .getContactDao()
                    .clearHistoryMsg(Long.valueOf(userId), sessionId,
                            Long.valueOf(friendId),
                            new CallBackHandler(context));
		}
	}

	/**
	 * Resolves the added contact's JID to a user id and passes it to the one-argument
	 * getOtherInfo, which stores and announces the friend.
	 */
	private class AddReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String fromJid = intent.getStringExtra("fromJid");
			getOtherInfo(getUserName(fromJid));
		}
	}
	
	/**
	 * Passes the friend id, group id and serialized ChatMsg to the three-argument getOtherInfo,
	 * which records the sender as a group member and delivers the message.
	 */
	private class CreateGMReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String friendId = intent.getStringExtra("friendId");
			String groupId = intent.getStringExtra("groupId");
			ChatMsg chatMsg = (ChatMsg) intent.getSerializableExtra("chatMsg");
			getOtherInfo(friendId, groupId, chatMsg);
		}
	}
	
	/**
	 * Starts a full chat-list pass from page 1; clearing the list with the counter keeps a new
	 * pass from appending to old results.
	 */
	private void initChatList() {
        pageNo = 1;
        privateChats.clear();
        getChatList();
    }
	
	/**
	 * 获取好友信息
	 * */
	private void getOtherInfo(final String otherUserId, final String groupId,
			final ChatMsg chatMsg) {
        // Handles a group message from a member not yet stored locally: fetches the sender's
        // profile, saves them as a group member, appends the message to the in-memory group
        // conversation, updates the group's history entry with a preview and broadcasts so open
        // screens refresh. groupId must parse as a long, and chatMsg must not be null.
        CollectionHelper.getInstance().getContactDao()
                .getOtherInfo(BaseActivity.userId + "", BaseActivity.sessionId,
                        otherUserId, new CallBackHandler(context) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        OtherInfoResponse response = (OtherInfoResponse) msg.obj;
                                        FriendInfo friendInfo = response.result;
                                        // Positional arguments to GroupMember; the nick fills both
                                        // name slots and the empty string and zeros fill fields
                                        // this profile does not supply.
                                        GroupMember groupMember = new GroupMember(
                                                Long.valueOf(groupId), friendInfo.userId,
                                                friendInfo.nick, friendInfo.image, "", 0,
                                                0, friendInfo.nick);
                                        IMApplication.groupMemberDbManager
                                                .saveGroupMember(groupMember);
                                        // Creates the conversation under "group" plus the id if
                                        // absent, so a first message to group 77 starts key
                                        // "group77" with a count of 1.
                                        OneMessages mOneMessages = IMApplication.AllMessageMapData
                                                .get("group" + groupId);
                                        chatMsg.chatMemImage = friendInfo.image;
                                        if (mOneMessages == null) {
                                            mOneMessages = new OneMessages();
                                            IMApplication.AllMessageMapData.put(
                                                    "group" + groupId,
                                                    mOneMessages);
                                        }
                                        
										mOneMessages.chatMsgs.add(chatMsg);
										mOneMessages.NewMessageCount ++;
										// Preview text: the stanza for type 1, a bracketed label
										// for types 2 to 5 (image, voice, video, location), and an
										// empty string for any other type.
										String content = "";
										if (chatMsg.msgType == 1) {
											content = chatMsg.stanza;
										} else if (chatMsg.msgType == 2) {
											content = "【图片】";
										} else if (chatMsg.msgType == 3) {
											content = "【语音】";
										} else if (chatMsg.msgType == 4) {
											content = "【视频】";
										} else if (chatMsg.msgType == 5) {
											content = "【位置】";
										}
										// The history entry is written only if the group is
										// already in the local table; the message is still added
										// to memory and broadcast either way.
										GroupInfo groupInfo = IMApplication.groupDbManager.getGroupInfo(groupId);
										if (groupInfo != null) {
											HistoryMsg historyMsg = new HistoryMsg(
													groupInfo.groupId, groupInfo.groupName,
													groupInfo.groupImage,
													DateUtil.now_yyyy_MM_dd_HH_mm_ss(),
													content, chatMsg.msgType + "", mOneMessages.NewMessageCount, 1,
													"group");
											IMApplication.historyDbManager.saveTalking(historyMsg);
										}
										// "newMsg" drives this class's badge, and the
										// group-specific action, for example "upMessage/group=77",
										// reaches only listeners for that group.
										IMApplication.imApplication.sendBroadcast(new Intent("newMsg"));
										IMApplication.imApplication.sendBroadcast(new Intent("upMessage/group="+ groupId));
										break;

                                    default:
                                        break;
                                }
                            }
                        });
	}

	/**
	 * Fetches one group's details and saves them to the group table on code 1; other codes are
	 * ignored.
	 */
	private void getGroupInfo(long groupId) {
        CollectionHelper.getInstance().getGroupDao()
                .groupInfo(userId + "", sessionId, groupId,
                        new CallBackHandler(MainGroup.this) {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        GroupInfoResponse response = (GroupInfoResponse) msg.obj;
                                        GroupInfo groupInfo = response.result;
                                        IMApplication.groupDbManager
                                                .saveGroup(groupInfo);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
    }
	
	/**
	 * 获取好友信息
	 * */
	private void getOtherInfo(final String otherUserId) {
        // Fetches the profile of a newly added contact with this activity's credentials.
        CollectionHelper.getInstance().getContactDao()
                .getOtherInfo(userId, sessionId, otherUserId,
                        new CallBackHandler(context) {

							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 1:
									OtherInfoResponse response = (OtherInfoResponse) msg.obj;
									FriendInfo friendInfo = response.result;
									// Stores and announces only when rstatus is 1; otherwise the
									// reply is dropped.
									if (friendInfo.rstatus == 1) {
										IMApplication.userDbManager.saveUser(friendInfo);				
                                        IMApplication.friendDbManager.saveFriend(friendInfo);              
										// The toast names the friend by nick, or by user id when
										// the nick is empty.
										if (!friendInfo.nick.equals("")) {
											SCToastUtil.showToast(MainGroup.this.context, "您已添加【"
															+ friendInfo.nick + "】为好友，现在可以聊天了！");
										} else {
											SCToastUtil.showToast(MainGroup.this.context, "您已添加【"
															+ friendInfo.userId + "】为好友，现在可以聊天了！");
										}
                                        // "AddFriend" lets other screens reload their friend lists
                                        // after the tables above are written.
                                        IMApplication.imApplication.sendBroadcast(new Intent("AddFriend"));
									}
									break;

								default:
									break;
								}
							}
						});
	}

	/** 添加消息拦截器与监听器并登录 */
    public void initInterceptorAndListener() {       	

        // Runs on the UpdateTextTask worker thread. It needs a logged-in user and an existing XMPP
        // connection; if getConnection returns null, nothing is registered and no login happens.
        if (null != userId && !userId.equals("0") && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(sessionId)) {
            if (XmppConnection.getInstance().getConnection2() == null) {// 只能添加一次
                if (XmppConnection.getInstance().getConnection() != null) {
                    // PacketTypeFilter on Packet.class matches every packet, so the interceptor
                    // sees all outgoing packets and both listeners see all incoming ones.
                    XmppConnection.getInstance().getConnection()
                            .addPacketInterceptor(new MessageInterceptor(),
                                    new PacketTypeFilter(Packet.class));
                    XmppConnection.getInstance().getConnection()
                            .addPacketListener(new MessageListener(),
                                    new PacketTypeFilter(Packet.class));// 添加消息过滤器
                    XmppConnection.getInstance().getConnection()
                            .addPacketListener(new PresenceListener(),
                                    new PacketTypeFilter(Packet.class));// 管理好友
                    
                    // Only after a successful login are the chat list and own profile loaded; a
                    // failed login leaves both untouched.
                    if (XmppConnection.getInstance().login(userId, sessionId, context)) {
                        initChatList();
                        getUserInfo();
                    }                    
                }
            }
        }
    }
	
	/**
	 * Returns the text before the first "@", or the whole string if there is none; "42@host" gives
	 * "42". JID must not be null.
	 */
	public static String getUserName(String JID) {
		String[] tmp = JID.split("@");
		return tmp[0] + "";
	}
	
	/**
	 * 解析城市XML并保存到本地
	 * 
	 * @param in
	 */
	private void getCities(InputStream in) {

		// Pull-parses the asset into cities and cityMap, then saves them. Any exception, including
		// a child tag before its RECORD, stops parsing before the save, so nothing is stored and
		// the asset is parsed again on the next launch.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(in, "UTF-8");

			City city = null;
			int evtType = xpp.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = null;
				switch (evtType) {
				case XmlPullParser.START_TAG:
					tag = xpp.getName();
					// Each RECORD start tag creates a fresh City, which the child tags below fill.
					if ("RECORD".equals(tag)) {
						city = new City();
					}

					// nextText reads the element's text; the id and provinceid values must be
					// decimal numbers for Long.valueOf.
					if ("id".equals(tag)) {
						city.setCityId(Long.valueOf(xpp.nextText()));
					}
					if ("cityName".equals(tag)) {
						city.setCityName(xpp.nextText());
					}
					if ("provinceid".equals(tag)) {
						city.setProvinceId(Long.valueOf(xpp.nextText()));
					}
					if ("province".equals(tag)) {
						city.setProvinceName(xpp.nextText());
					}
					if ("forshort".equals(tag)) {
						city.setForshort(xpp.nextText());
					}

					break;
				// A City is stored only at its RECORD end tag, so a record cut off by malformed
				// XML is never added.
				case XmlPullParser.END_TAG:
					if ("RECORD".equals(xpp.getName())) {
						cities.add(city);
						cityMap.put(city.getCityId() + "", city);
					}
					break;
				}
				evtType = xpp.next();
			}

			// The list goes into a map under "city", matching the key onCreate checks, and the id
			// map is saved separately as "cityMap".
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("city", cities);
			PreferenceUtil.saveObject(context, "city", map);
			PreferenceUtil.saveObject(context, "cityMap", cityMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Catches back presses so a single press cannot close this screen: the event is consumed and
     * exit needs a second press within two seconds.
     */
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Press at 10000 ms shows the toast; a second at 11500 ms (gap 1500, not over 2000)
			// exits, while one at 12500 ms (gap 2500) only shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再次点击即可退出应用",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Closes the XMPP connection and unregisters receivers before System.exit, since
				// onDestroy does not run after the process is ended this way.
				XmppConnection.getInstance().closeConnection();
				unregister();
				PreferenceUtil.saveIntValue(context, "radioIndex", 0);
				System.exit(0);
			}
			// Returned true for both back-press paths so the default back handling never finishes
			// the activity.
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("MainGroup");
		// Safe to call after the exit path has already run unregister, because each field is
		// nulled once released.
		unregister();
	}
	
	/**
	 * Unregisters each receiver and nulls its field; the null check prevents a second
	 * unregisterReceiver call, which would throw IllegalArgumentException.
	 */
	private void unregister() {
	    if (newFriendReceiver != null) {
            unregisterReceiver(newFriendReceiver);
            newFriendReceiver = null;
        }
	    
	    if (newGroupReceiver != null) {
            unregisterReceiver(newGroupReceiver);
            newGroupReceiver = null;
        }
	    
		if (addGroupReceiver != null) {
            unregisterReceiver(addGroupReceiver);
            addGroupReceiver = null;
        }
		
		if (deletedGroupReceiver != null) {
			unregisterReceiver(deletedGroupReceiver);
			deletedGroupReceiver = null;
		}
		
		if (newMsgReceiver != null) {
			unregisterReceiver(newMsgReceiver);
			newMsgReceiver = null;
		}
		
		if (privateChatReceiver != null) {
			unregisterReceiver(privateChatReceiver);
			privateChatReceiver = null;
		}
		
		if (groupChatReceiver != null) {
			unregisterReceiver(groupChatReceiver);
			groupChatReceiver = null;
		}
		
		if (deletedReceiver != null) {
			unregisterReceiver(deletedReceiver);
			deletedReceiver = null;
		}
		
		if (addReceiver != null) {
			unregisterReceiver(addReceiver);
			addReceiver = null;
		}
		
		if (createGMReceiver != null) {
            unregisterReceiver(createGMReceiver);
            createGMReceiver = null;
        }
		
		if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
	}
	
	/**
	 * Background task whose only work is the XMPP setup and login; it is created and executed once
	 * in onCreate.
	 */
	class UpdateTextTask extends AsyncTask<Void, Void, Void> {
        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {   
            // Runs on the task's worker thread, so the callbacks that initChatList and getUserInfo
            // create are built on that thread too.
            initInterceptorAndListener();
            return null;
        }


    }
}
