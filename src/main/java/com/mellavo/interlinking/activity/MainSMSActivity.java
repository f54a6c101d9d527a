/*
 * Message-centre tab that lists conversation history from IMApplication.historyDbManager. Every
 * refresh trigger (resume, the "newMsg" and "updateFriendList" broadcasts, and the long-press
 * popup's callback) posts what 0 to mHandler, which reloads the whole list. Tapping a row opens
 * PrivateChatActivity for a friend or a group. The search and more buttons open SearchAllActivity
 * and the MorePW popup, and a scan result opens WebActivity.
 */
package com.mellavo.interlinking.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.TalkingAdapter;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.views.DeleteChatPW;
import com.mellavo.interlinking.views.MorePW;
import com.mellavo.interlinking.views.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
@ContentView(R.layout.ac_sect_sms)
public class MainSMSActivity extends BaseActivity {

	@ViewInject(R.id.head_search)
	ImageView btnSearch;
	@ViewInject(R.id.title_name)
	TextView title;

	@ViewInject(R.id.sms_friend_list)
	MyListView friendList;

	private NewMsgReceiver newMsgReceiver;
	private UpdateFriendListReceiver updateFriendListReceiver;
	private TalkingAdapter adapter;
	private List<HistoryMsg> historyMsgs = new ArrayList<HistoryMsg>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("MainSMSActivity");
		ViewUtils.inject(this);

		title.setText("消息中心");
		btnSearch.setVisibility(View.GONE);

		adapter = new TalkingAdapter(this);
		friendList.setAdapter(adapter);

		friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HistoryMsg item = adapter.getItem(position);

				Intent intent = new Intent(context, PrivateChatActivity.class);
				// Rows whose recordType is exactly "friend" pass mainId as friendId; any other
				// value is sent as groupId.
				if (item.recordType.equals("friend")) {
					intent.putExtra("friendId", item.mainId + "");
				} else {
					intent.putExtra("groupId", item.mainId + "");
				}
				startActivity(intent);
			}
		});

		friendList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				HistoryMsg historyMsg = adapter.getItem(position);
				// When the popup calls back(), the list is reloaded through mHandler like every
				// other refresh.
				new DeleteChatPW(MainSMSActivity.this, v, historyMsg, new DeleteChatPW.OnItemBack() {

					@Override
					public void back() {
						Message message = new Message();
						message.what = 0;
						mHandler.sendMessage(message);
					}
				});
				// Returning true consumes the long press, so onItemClick does not also fire for
				// the same touch.
				return true;
			}
		});

		newMsgReceiver = new NewMsgReceiver();
		// Both receivers are registered here and unregistered in onDestroy, so the list keeps
		// updating while the activity is paused or stopped.
		registerReceiver(newMsgReceiver, new IntentFilter("newMsg"));
		updateFriendListReceiver = new UpdateFriendListReceiver();
		registerReceiver(updateFriendListReceiver, new IntentFilter("updateFriendList"));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads on every resume, so changes made in a chat screen show on return.
		Message message = new Message();
		message.what = 0;
		mHandler.sendMessage(message);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("MainSMSActivity");
		unregisterReceiver(newMsgReceiver);
		unregisterReceiver(updateFriendListReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class NewMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's contents are ignored; any matching broadcast only triggers a full
			// reload.
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);
		}
	}

	private class UpdateFriendListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The same historyMsgs list is cleared, refilled and handed to the adapter, so the
				// view mirrors the database snapshot from the latest reload.
				historyMsgs.clear();
				historyMsgs.addAll(IMApplication.historyDbManager.getHistoryMsgs());
				adapter.setListData(historyMsgs);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@OnClick(R.id.title_search)
	void search(View v) {
		Intent intent = new Intent(context, SearchAllActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.title_more)
	void more(View v) {

		new MorePW(this, title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code SCAN is handled. The returned "result" extra is opened as the address in
		// WebActivity, with no title extra.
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
}
