/*
 * Searches posts on the server by keyword, page by page, into a pull-to-refresh list whose items
 * open ForumDetailActivity. pageNum, noData and newsList are shared by the search button, the
 * header and footer refresh callbacks and the response handler. A new search or a header pull
 * resets to page 1 and clears the list, and a footer pull advances the page and appends. Every
 * request path, including a rejected empty keyword, ends the matching refresh indicator, chosen by
 * whether pageNum is 1.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.NewsAdapter;
import com.mellavo.interlinking.api.response.PostListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.MyListView;
import com.mellavo.interlinking.views.PullToRefreshView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;

@ContentView(R.layout.ac_search_post)
public class SearchPostActivity  extends BaseActivity implements
			PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	
	@ViewInject(R.id.et_search)
	EditText searchEdit;
	
	/**
	 * Set only when the search button is tapped, so pulls to refresh reuse the last submitted
	 * keyword rather than whatever is currently typed.
	 */
	private String searchWord;
	
	@ViewInject(R.id.mListView)
	MyListView mListView;
	private ArrayList<YmPost> newsList = new ArrayList<YmPost>();
	private NewsAdapter mAdapter;


	/** 第几页 */
	private int pageNum = 1;
	
	/** 没有数据 */
	private boolean noData;
	
	@ViewInject(R.id.pullToRefreshView)
	PullToRefreshView pullToRefreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		mAdapter = new NewsAdapter(this, newsList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchPostActivity.this, ForumDetailActivity.class);
				intent.putExtra("postId", mAdapter.getItem(position).id + "");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		
		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
	}
	
	@OnClick(R.id.cancel)
	void searchClick(View view) {
		searchWord = searchEdit.getText().toString();
		pageNum = 1;
		// A fresh search turns paging back on after an earlier empty page had stopped it.
		noData = false;
		searchPost();
	}
	
	@OnClick(R.id.back_btn)
	void back(View view) {
		finish();
	}
	
	private void searchPost() {
		
		if (TextUtils.isEmpty(searchWord)) {
			SCToastUtil.showToast(context, "请输入搜索新闻关键词");
			// Even when no request is sent, the indicator opened by a pull is closed: the header
			// one on page 1, the footer one otherwise.
			if (pageNum == 1) {
				pullToRefreshView.onHeaderRefreshComplete(Calendar.getInstance().getTime().toLocaleString());
			} else {
				pullToRefreshView.onFooterRefreshComplete();
			}
		} else {
			if (pageNum == 1) {
				newsList.clear();
				mAdapter.notifyDataSetChanged();
			}
			CollectionHelper.getInstance().getForumDao().getSearchPost(pageNum,searchWord, new CallBackHandler(this) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (pageNum ==1) {
						// The header indicator is stamped with the current local time as its
						// last-update label.
						pullToRefreshView.onHeaderRefreshComplete(Calendar.getInstance().getTime().toLocaleString());
					} else {
						pullToRefreshView.onFooterRefreshComplete();
					}

					switch (msg.what) {
					case 1:// 更新
						PostListResponse classResponse = (PostListResponse) msg.obj;
						// Results are appended, so after page 3 the list holds pages 1 to 3 in
						// order; page 1 starts empty because the list was cleared before the
						// request.
						newsList.addAll(classResponse.result);
						mAdapter.notifyDataSetChanged();
						break;
					case -1:
						// Once a page comes back empty, later footer pulls only close the
						// indicator until a new search resets this flag.
						noData = true;
						SCToastUtil.showToast(context, "暂时没有相关新闻");
						break;
					}
				}
			});
			
		}
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNum = 1;
		newsList.clear();
		mAdapter.notifyDataSetChanged();
		searchPost();
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (!noData) {
			// Example: after a search loads page 1, two footer pulls request pages 2 and 3.
			pageNum++;
			searchPost();
		} else {
			pullToRefreshView.onFooterRefreshComplete();
		}
		
	}

	
}
