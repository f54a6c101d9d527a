package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mellavo.interlinking.R;

/**
 * The chat with one friend (string extra "friendId") or one group (string extra "groupId").
 */
@ContentView(R.layout.ac_private_chat)
public class PrivateChatActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title;

	/** "friend" or "group", as in the conversation records. */
	private String recordType;
	private String mainId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mainId = getIntent().getStringExtra("friendId");
		recordType = "friend";
		if (mainId == null) {
			mainId = getIntent().getStringExtra("groupId");
			recordType = "group";
		}
		title.setText(recordType.equals("friend") ? "私聊" : "群聊");
	}

	@OnClick(R.id.back)
	void back(View v) {
		finish();
	}
}
