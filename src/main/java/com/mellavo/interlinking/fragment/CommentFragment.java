/*
 * Shows the replies posted by the BaseFragment's userId and sessionId in a pull-to-refresh,
 * page-by-page list, and opens the replied-to post when a row is tapped. init creates the shared
 * posts list and adapter, then getMyReplay fetches page pageNum in pages of ten and appends the
 * result. onRefresh and onLoadMore only adjust pageNum and requestGeneration before calling
 * getMyReplay again. Each request captures the generation current when it is sent, so a reply that
 * arrives after a refresh is dropped instead of adding stale rows to the cleared list.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ForumDetailActivity;
import com.mellavo.interlinking.adapter.MineCommentAdapter;
import com.mellavo.interlinking.api.response.PostReplayListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.PostReplay;
import com.mellavo.interlinking.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView myPubPostListView;
	private MineCommentAdapter postAdapter;
	private List<PostReplay> posts;

	/**
	 * One-based page index. onLoadMore raises it before sending, and a failed reply (what -1)
	 * lowers it again, so the next load-more asks for the same page.
	 */
	private int pageNum = 1;
	/**
	 * Raised only by onRefresh. Each callback compares its captured copy against this value to
	 * tell whether it is still current.
	 */
	private int requestGeneration = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_pub_post, container, false);
		myPubPostListView = (XListView) view.findViewById(R.id.lv_data);
		LinearLayout top = (LinearLayout) view.findViewById(R.id.top);
		top.setVisibility(View.GONE);
		init();
		return view;
	}
	
	public void init(){
		posts = new ArrayList<PostReplay>();
		getMyReplay();
		postAdapter = new MineCommentAdapter(mContext);
		postAdapter.setListData(posts);
		myPubPostListView.setAdapter(postAdapter);
		myPubPostListView.setXListViewListener(this);
		myPubPostListView.setPullLoadEnable(true);
		myPubPostListView.setPullRefreshEnable(true);
		myPubPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of adapter indexes, so position - 1 selects the
				// tapped reply.
				PostReplay postReplay = postAdapter.getItem(position-1);
				Intent intent = new Intent(mContext,ForumDetailActivity.class);
				intent.putExtra("postId", postReplay.postId + "");
				startActivity(intent);
			}
		});
	}
	
	public void getMyReplay(){
		final int generation = requestGeneration;
		CollectionHelper.getInstance().getForumDao()
		.getMyReplayList(userId, sessionId, pageNum, 10, new CallBackHandler(mContext){

			@Override
			public void handleMessage(Message msg) {
				// A reply to a request sent before the last refresh is ignored.
				if (generation != requestGeneration) {
					// A stale reply still goes through the base handler, but it leaves the
					// indicators, pageNum and posts untouched.
					super.handleMessage(msg);
					return;
				}
				// Both indicators are stopped because the current request may have come from
				// either a refresh or a load-more.
				myPubPostListView.stopLoadMore();
				myPubPostListView.stopRefresh();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					PostReplayListResponse replayListResponse = (PostReplayListResponse)msg.obj;
					posts.addAll(replayListResponse.result);
					postAdapter.notifyDataSetChanged();
					break;
				case -1:
					// For example, if page 3 fails, pageNum drops back to 2, and the next
					// onLoadMore requests page 3 again.
					pageNum--;
					break;
				}
			}
			
		});
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Raising the generation first makes any reply still in flight stale, so it cannot append
		// its rows after the clear below.
		requestGeneration++;
		pageNum = 1;
		posts.clear();
		postAdapter.notifyDataSetChanged();
		getMyReplay();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		getMyReplay();
	}

}
