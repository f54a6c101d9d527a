/*
 * Shows another user's profile page. onCreate reads the target id and an "exist" mode from the
 * intent, loads the cached city map, registers a receiver for contact deletions and fetches the
 * profile from the server. The fetch callback stores the result in friendInfo, saves it locally
 * and fills the views. Several click handlers return early until friendInfo is set, so they do
 * nothing before the response arrives. The deletion receiver and the back button share one
 * unregister-then-finish path, and onDestroy unregisters only if that path has not already run.
 */
package com.mellavo.interlinking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.api.response.OtherInfoResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.emoji.EmojiTextView;
import com.mellavo.interlinking.utils.DateUtil;
import com.mellavo.interlinking.entity.City;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.utils.DialogCallback;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.ApplyPW;
import com.mellavo.interlinking.views.FriendSettingsPW;
import com.mellavo.interlinking.views.MarkPW;
import com.mellavo.interlinking.xmpp.XmppConnection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_friend_info)
public class FriendInfoActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title;
	@ViewInject(R.id.friend_logo)
	ImageView friendLogo;
	@ViewInject(R.id.friend_name)
	TextView friendName;
	@ViewInject(R.id.friend_id)
	TextView friendUserId;
	@ViewInject(R.id.friend_sign)
	EmojiTextView friendSign;
	@ViewInject(R.id.tv_shopurl)
	TextView shopUrl;

	@ViewInject(R.id.tv_area)
	TextView city;
	@ViewInject(R.id.friend_info_settings)
	ImageView friendInfoSettings;
	@ViewInject(R.id.add_friend)
	TextView addBtn;
	@ViewInject(R.id.send_sms)
	TextView sendBtn;

	@ViewInject(R.id.btn_shielding)
	TextView btnShielding;

	@ViewInject(R.id.btn_modify_remark)
	TextView btnModifyRemark;

	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;
	@ViewInject(R.id.linear_layout)
	LinearLayout linearLayout;

	/**
	 * Keyed by city id written as a decimal string. onCreate replaces it with whatever readObject
	 * returns, possibly null, and the city lookup tolerates null.
	 */
	private Map<String, City> cityMap = new HashMap<>();
	/**
	 * Target user id from the intent, used for the server fetch, the add-friend check and the
	 * remark popup.
	 */
	private String friendId;
	/**
	 * Mode that decides what the send button does: 0 and 2 open a chat, 1 only finishes; defaults
	 * to 0 when the extra is absent.
	 */
	private int exist = 0;

	/**
	 * Set to null after unregistering so back and onDestroy never unregister twice, which Android
	 * rejects with IllegalArgumentException.
	 */
	private DeletedReceiver deletedReceiver;

	/**
	 * Stays null until the profile request succeeds.
	 */
	private FriendInfo friendInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("FriendInfoActivity");
		ViewUtils.inject(this);
		friendId = getIntent().getStringExtra("friendId");
		exist = getIntent().getIntExtra("exist", 0);
		title.setText("个人主页");
		// Unchecked cast of the stored object; a null result leaves the area line empty rather
		// than failing.
		cityMap = (Map<String, City>) PreferenceUtil.readObject(context, "cityMap");

		deletedReceiver = new DeletedReceiver();
		// Only broadcasts from senders holding GlobalConfig.BROADCAST_PERMISSION reach this
		// receiver, and its onReceive closes the page.
		registerReceiver(deletedReceiver, new IntentFilter("entriesDeleted"), GlobalConfig.BROADCAST_PERMISSION, null);

		getOtherInfo(friendId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows progress, then asks the contact DAO for the profile using the logged-in userId and
	 * sessionId; the handler always hides progress but acts only on what == 1, so any other result
	 * leaves the page unfilled.
	 */
	private void getOtherInfo(String otherUserId) {
		startProgress(this);
		CollectionHelper.getInstance().getContactDao().getOtherInfo("" + userId, sessionId, otherUserId, new CallBackHandler(context) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				cancleProgress();
				switch (msg.what) {
				case 1:
					OtherInfoResponse response = (OtherInfoResponse) msg.obj;
					friendInfo = response.result;

					// Every fetched profile is cached in the user database, whatever the
					// relationship.
					IMApplication.userDbManager.saveUser(friendInfo);

					if (friendInfo.rstatus == 1) {//是好友状态
						IMApplication.friendDbManager.saveFriend(friendInfo);
					}

					ViewGroup.LayoutParams para;
					para = friendLogo.getLayoutParams();
					// The logo is a square of 0.1875 × W; for example W = 1080 gives 202.5,
					// truncated to 202.
					para.height = (int) (W * 0.1875f);
					para.width = (int) (W * 0.1875f);
					friendLogo.setLayoutParams(para);
					FriendInfoActivity.displayForCallBack(friendLogo, friendInfo.image.replace("YM0000", "240X240"), 2f);


					if (!TextUtils.isEmpty(friendInfo.shopUrl)) {
						shopUrl.setText(friendInfo.shopUrl);
					} else {
						shopUrl.setText("暂未设置店铺地址");
					}

					// Display name prefers the remark, then the nick, then the numeric id; with
					// remark "" and nick "Ann" the name shows "Ann".
					if (!friendInfo.remark.equals("")) {
						friendName.setText(friendInfo.remark);
					} else if(!friendInfo.nick.equals("")){
						friendName.setText(friendInfo.nick);
					}else{
						friendName.setText("" + friendInfo.userId);
					}
					// Only sex 0 gets an icon; any other value leaves the name without one.
					if (friendInfo.sex == 0) {
						friendName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_friend_female, 0);
					}
					friendUserId.setText("微商号: " + friendInfo.userId);
					friendSign.setText(friendInfo.personalitySign);

					String text = "";
					// A cityId of 0 means no city; a map hit yields two tabs followed by
					// "Province.City".
					if (friendInfo.cityId != 0) {
						City city = cityMap != null ? cityMap.get("" + friendInfo.cityId) : null;

						if (city != null) {
							text += "\t\t" + city.getProvinceName() + "." + city.getCityName();
						}
					}

					// Here city is the TextView field, because the local City went out of scope;
					// an empty text clears the area line.
					city.setText(text);

					// Friends get the send and delete buttons; others lose the send button and get
					// the add button.
					if (friendInfo.rstatus == 1) {
						sendBtn.setVisibility(View.VISIBLE);
						btnShielding.setVisibility(View.VISIBLE);
					} else {
						sendBtn.setVisibility(View.GONE);
						addBtn.setVisibility(View.VISIBLE);
					}

					break;
				}
			}
		});

	}

	/**
	 * Unregisters the deletion receiver before finishing; DeletedReceiver also calls this with a
	 * null view.
	 */
	@OnClick(R.id.back)
	void back(View v) {
		if (deletedReceiver != null) {
			unregisterReceiver(deletedReceiver);
			deletedReceiver = null;
		}
		finish();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("FriendInfoActivity");
		if (deletedReceiver != null) {
			unregisterReceiver(deletedReceiver);
			deletedReceiver = null;
		}
	}

	/**
	 * Asks for confirmation, then removes the user from the XMPP roster under their id as a
	 * string.
	 */
	@OnClick(R.id.btn_shielding)
	void clickShielding(View v) {
		if (friendInfo == null) {
			return;
		}
		showAlertDialog("您将删除好友【" + friendInfo.nick + "】，是否继续？", "是", "否",
				new DialogCallback() {

					@Override
					public void callback() {
						XmppConnection.getInstance().rosterDelete(FriendInfoActivity.this, "" + friendInfo.userId);
					}
				}, null);
	}

	@OnClick(R.id.friend_media)
	void clickMedia(View v) {
		if (friendInfo == null) {
			return;
		}
		Intent intent = new Intent(FriendInfoActivity.this, UserMediaActivity.class);
		intent.putExtra("friendId", friendInfo.userId);
		startActivity(intent);
	}

	/**
	 * For exist 0 and 2, records a "friend" history entry stamped with the current time and named
	 * from the displayed name, opens PrivateChatActivity with the id as a string and finishes;
	 * exist 1 only finishes, and other values do nothing.
	 */
	@OnClick(R.id.send_sms)
	void sendSMS(View v) {
		if (exist == 0) {
			if (friendInfo != null) {
				HistoryMsg historyMsg = new HistoryMsg(friendInfo.userId, friendName.getText().toString(), friendInfo.image, DateUtil.now_yyyy_MM_dd_HH_mm_ss(), "", "0", 0, 1, "friend");
				IMApplication.historyDbManager.saveTalking(historyMsg);

				Intent intent = new Intent(context, PrivateChatActivity.class);
				intent.putExtra("friendId", "" + friendInfo.userId);
				startActivity(intent);
				finish();
			}
		} else if (exist == 1) {
			finish();
		} else if (exist == 2) {
			HistoryMsg historyMsg = new HistoryMsg(friendInfo.userId, friendName.getText().toString(), friendInfo.image, DateUtil.now_yyyy_MM_dd_HH_mm_ss(), "", "0", 0, 1, "friend");
			IMApplication.historyDbManager.saveTalking(historyMsg);

			Intent intent = new Intent(context, PrivateChatActivity.class);
			intent.putExtra("friendId", "" + friendInfo.userId);
			startActivity(intent);
			finish();
		}

	}


	/***
	 * 联系人被删除广播
	 */
	private class DeletedReceiver extends BroadcastReceiver {

		/**
		 * Goes through back(null) so the receiver unregisters itself before the page finishes.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			back(null);
		}

	}

	@OnClick(R.id.inform_friend)
	void informFriend(View v) {
		if (friendInfo == null) {
			return;
		}
		Intent intent = new Intent(context, InformActivity.class);
		intent.putExtra("comUserId", friendInfo.userId);
		startActivity(intent);
	}

	/**
	 * Checks only the local friend database; an existing entry shows a toast instead of the apply
	 * popup.
	 */
	@OnClick(R.id.add_friend)
	void addFriend(View v) {
		if (IMApplication.friendDbManager.getFriendInfo(friendId) == null) {
			new ApplyPW(this, addBtn, friendId, "friend");
		} else {
			SCToastUtil.showToast(context, "您已添加其为好友！");
		}
	}

	@OnClick(R.id.ask_shop_url)
	void askShopUrl(View v) {
		if (friendInfo != null && !friendInfo.shopUrl.equals("") && !friendInfo.shopUrl.equals("http://")) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("shopUrl", friendInfo.shopUrl);
			intent.putExtra("title", "个人店铺");
			startActivity(intent);
		}
	}

	@OnClick(R.id.friend_info_settings)
	void friendSettings(View v) {
		if (friendInfo != null) {
			new FriendSettingsPW(this, friendName, friendInfo);
		}
	}

	/**
	 * Works without friendInfo, but friendId must parse as a long or Long.valueOf throws
	 * NumberFormatException.
	 */
	@OnClick(R.id.btn_modify_remark)
	void friendMark(View v) {
		new MarkPW(this, friendName, Long.valueOf(friendId), 0L);
	}




}
