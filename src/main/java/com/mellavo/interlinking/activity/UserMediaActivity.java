/*
 * Shows another user's profile header, a subscribe button and a paged list of that user's posts.
 * Loading runs as a chain: getOtherInfo fetches the profile, and its reply stores friendInfo and
 * calls updateView. updateView builds the adapter and only then calls getUserPost, because the
 * post request needs friendInfo.userId and appends into the adapter's list. Footer pulls load
 * further pages of ten posts until the server returns -1, and tapping a post opens its detail
 * screen.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.NewsAdapter;
import com.mellavo.interlinking.api.response.OtherInfoResponse;
import com.mellavo.interlinking.api.response.PostListResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.CircleImageView;
import com.mellavo.interlinking.views.MyListView;
import com.mellavo.interlinking.views.PullToRefreshView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.ac_user_media)
public class UserMediaActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	@ViewInject(R.id.title_name)
	TextView title;

	@ViewInject(R.id.sv)
	PullToRefreshView pullToRefreshView;

	@ViewInject(R.id.friend_logo)
	CircleImageView logo;

	@ViewInject(R.id.friend_name)
	TextView name;

	@ViewInject(R.id.friend_id)
	TextView sign;

	@ViewInject(R.id.lv_media)
	MyListView mListView;

	@ViewInject(R.id.btn_modify_remark)
	TextView btnSubscription;

	private FriendInfo friendInfo;
	/**
	 * Shared list behind the adapter; each page of posts is appended to it and never replaces it.
	 */
	private ArrayList<YmPost> data = new ArrayList<YmPost>();
	private NewsAdapter adapter;
	/**
	 * Page of posts last requested, starting at 1.
	 */
	private int pageNum = 1;
	/**
	 * Profile to show, taken from the "friendId" extra; it is 0 when the extra is absent.
	 */
	private long friendId;
	/**
	 * Set once a page request returns -1 and never cleared here, so later footer pulls stop
	 * sending requests.
	 */
	private boolean noData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		friendId = getIntent().getLongExtra("friendId", 0);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		getOtherInfo();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is built over data in updateView, so the clicked position indexes
				// the post list directly.
				YmPost post = adapter.getItem(position);
				Intent intent = new Intent(context, ForumDetailActivity.class);
				intent.putExtra("postId", post.id + "");
				startActivity(intent);
			}
		});
	}

	@OnClick(R.id.title_back)
	void back(View view) {
		onBackPressed();
	}

	@OnClick(R.id.btn_subscription)
	void subscribe(View view) {

		// On success the button label switches to subscribed; any other result leaves the label
		// unchanged.
		CollectionHelper
				.getInstance()
				.getSubscribeDao()
				.addSubscribe(userId, sessionId, friendId,
						new CallBackHandler(this) {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 1:
									SCToastUtil.showToast(context, "订阅成功");
									btnSubscription.setText("已订阅");
									break;
								}
							}
						});
	}

	private void updateView() {
		title.setText(friendInfo.nick);
		name.setText(friendInfo.nick);
		sign.setText(friendInfo.personalitySign);
		adapter = new NewsAdapter(this, data);
		mListView.setAdapter(adapter);

		// The image URL has its "YM0000" token replaced before it is handed to displayForCallBack
		// for the logo.
		displayForCallBack(logo,
				friendInfo.image.replace("YM0000", "100X100"), 2f);

		// The first button label comes from the app-wide subscribeManager's record for friendId.
		if (IMApplication.subscribeManager.hasSubscribe(friendId)) {
			btnSubscription.setText("已订阅");
		} else {
			btnSubscription.setText("+ 订阅");
		}
		getUserPost();
	}

	private void getOtherInfo() {
		CollectionHelper
				.getInstance()
				.getContactDao()
				.getOtherInfo(userId + "", sessionId, friendId + "",
						new CallBackHandler(this) {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 1:
									OtherInfoResponse rsp = (OtherInfoResponse) msg.obj;
									friendInfo = rsp.result;
									updateView();
									break;
								}
							}
						});
	}

	private void getUserPost() {

		CollectionHelper
				.getInstance()
				.getForumDao()
				.getUserPostList(friendInfo.userId, pageNum, 10,
						new CallBackHandler(this) {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								// The footer spinner is closed before the result is checked, so it
								// stops on success, on -1 and on any other code alike.
								pullToRefreshView.onFooterRefreshComplete();
								switch (msg.what) {
								case 1:
									PostListResponse rsp = (PostListResponse) msg.obj;
									data.addAll(rsp.result);
									adapter.notifyDataSetChanged();
									break;
								case -1:
									noData = true;
									// Rolling back the page keeps pageNum on the last page that
									// had posts. For example, with pages 1 and 2 loaded, a pull
									// asks for 3; a -1 reply returns pageNum to 2.
									pageNum--;
									break;
								}
							}
						});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Once the end is reached, or before the profile has loaded, a footer pull only closes the spinner.
		if (noData || friendInfo == null){
            pullToRefreshView.onFooterRefreshComplete();
        } else{
            pageNum++;
            getUserPost();
        }
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down reloads nothing; it only closes the header indicator.
		pullToRefreshView.onHeaderRefreshComplete();
	}

}
