/*
 * Searches the locally stored friend list by a typed keyword and shows the matches, or an
 * empty-result panel that repeats the term. The text field's watcher and the clear icon keep each
 * other in step, while only the search button runs the query through IMApplication.friendDbManager
 * and swaps which layouts are visible. Tapping a match opens FriendInfoActivity for that friend.
 * The lifecycle methods report page start, resume, pause and end to the analytics agent.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SearchAllAdapter;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.FriendInfo;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_search_all)
public class SearchAllActivity extends BaseActivity {
	
	@ViewInject(R.id.init_non_layout)
	LinearLayout initNonLayout;
	@ViewInject(R.id.search_clean_ico)
	ImageView clean;
	@ViewInject(R.id.search_edit)
	EditText searchContent;
	@ViewInject(R.id.data_layout)
	LinearLayout dataLayout;
	@ViewInject(R.id.friend_layout)
	LinearLayout friendLayout;
	@ViewInject(R.id.friend_list)
	MyListView friendList;
	@ViewInject(R.id.non_data_layout)
	LinearLayout nonDataLayout;
	@ViewInject(R.id.non_data_tv)
	TextView nonData;
	
	private SearchAllAdapter adapter;
	/**
	 * Reused across searches: each search clears it and refills it from the database, and the
	 * adapter is handed this same list.
	 */
	private List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onPageStart("SearchAllActivity");
		ViewUtils.inject(this);
		// Before any search only the initial placeholder panel is visible; search() hides it again
		// once there are results.
		initNonLayout.setVisibility(View.VISIBLE);
		adapter = new SearchAllAdapter(this);
		friendList.setAdapter(adapter);
		initListener();
	}

	private void initListener() {
		searchContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear icon only while the field holds text: typing "a" shows it, and
				// deleting back to "" hides it.
				if (!s.toString().equals("")) {
					clean.setVisibility(View.VISIBLE);
				} else {
					clean.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		clean.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying the field fires onTextChanged with an empty string, which is what hides
				// the clear icon again.
				searchContent.setText("");
			}
		});
		
		friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FriendInfo friendInfo = adapter.getItem(position);
				Intent intent = new Intent(context, FriendInfoActivity.class);
				// The friend's numeric id is sent as a string extra under "friendId".
				intent.putExtra("friendId", friendInfo.userId + "");
				startActivity(intent);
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
		MobclickAgent.onPageEnd("SearchAllActivity");
	}
	
	@OnClick(2131230965)
	void back(View view) {
		finish();
	}
	
	@OnClick(R.id.search_btn)
	void search(View view) {
		// An empty field only raises a prompt toast; nothing is queried and the current results
		// stay on screen.
		if (searchContent.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请输入搜索内容");
		} else {
			friendInfos.clear();
			friendInfos.addAll(IMApplication.friendDbManager.getFriendInfoByKey(searchContent.getText().toString()));
			
			// With matches, the result panels replace the placeholder. With none, the placeholder
			// and empty-result panel show and the empty-result text repeats the searched term, so
			// a search for "li" that matches no friend shows "li".
			if (friendInfos.size() > 0) {
				initNonLayout.setVisibility(View.GONE);
				dataLayout.setVisibility(View.VISIBLE);
				friendLayout.setVisibility(View.VISIBLE);
				adapter.setListData(friendInfos);
				adapter.notifyDataSetChanged();
			} else {
				dataLayout.setVisibility(View.GONE);
				friendLayout.setVisibility(View.GONE);
				initNonLayout.setVisibility(View.VISIBLE);
				nonDataLayout.setVisibility(View.VISIBLE);
				nonData.setText(searchContent.getText().toString());
			}
		}
	}
}
