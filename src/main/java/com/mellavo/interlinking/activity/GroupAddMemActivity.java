/*
 * Lets the user pick friends from the local friend database and invite them to the group whose id
 * arrives in the intent. The adapter holds the selection: each tap takes its list of selected user
 * ids, toggles the tapped friend's id and passes the list back. The invite button then sends one
 * XMPP group invitation for each selected id.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SelectMemAdapter;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.xmpp.XmppConnection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.ApplyExt;

@ContentView(R.layout.ac_add_member)
public class GroupAddMemActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title;
	@ViewInject(R.id.title_save)
	TextView invite;
	@ViewInject(R.id.friend_select_list)
	ListView selectList;

	/**
	 * Starts empty; after the first tap it refers to the list the adapter returned, so invite
	 * reads the same selection the adapter shows.
	 */
	private List<Long> selectIndexs = new ArrayList<Long>();

	private SelectMemAdapter adapter;
	/**
	 * Defaults to 0 when the intent has no "groupId" extra.
	 */
	private long groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("GroupAddMemActivity");
		ViewUtils.inject(this);
		title.setText("添加群成员");
		invite.setText("邀请");
		groupId = getIntent().getLongExtra("groupId", 0);

		adapter = new SelectMemAdapter(this);
		selectList.setAdapter(adapter);
		adapter.setMap(IMApplication.friendDbManager.getFriendInfosForMap());
		adapter.notifyDataSetChanged();

		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FriendInfo friendInfo = adapter.getFriendInfo(position);
				selectIndexs = adapter.getSelectIndexs();
				// Toggle: a present id is removed, every matching entry included, and an absent
				// one is appended; for example [5, 9] tapped on 9 becomes [5].
				if (selectIndexs.contains(friendInfo.userId)) {
					Iterator<Long> iterator = selectIndexs.iterator();
					while (iterator.hasNext()) {
						long _position = iterator.next();
						if (_position == friendInfo.userId) {
							iterator.remove();
						}
					}
				} else {
					selectIndexs.add(friendInfo.userId);
				}
				adapter.setSelectIndexs(selectIndexs);

			}
		});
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("GroupAddMemActivity");
	}

	@OnClick(R.id.back)
	void back(View v) {
		finish();
	}

	@OnClick(R.id.title_save)
	void invite(View v) {
		// An empty selection only prompts the user to choose friends.
		if (selectIndexs.size() != 0) {
			for (int i = 0; i < selectIndexs.size(); i++) {
				// One call per selected friend, with the group and user ids passed as strings and
				// ApplyStatus.apply.
				XmppConnection.getInstance().groupInvite(context, groupId + "", selectIndexs.get(i) + "", ApplyExt.ApplyStatus.apply);
			}
			// Shown once the loop ends; nothing is read back from groupInvite.
			SCToastUtil.showToast(context, "邀请成功");
		} else {
			SCToastUtil.showToast(context, "请选择好友");
		}
	}

}
