/*
 * Lists the user's own posts filtered by review status, with three mutually exclusive buttons
 * choosing searchType and a pull-to-refresh list loaded ten posts per page. getMyPubPost appends
 * each current reply to the shared posts list. requestGeneration, captured per request, discards
 * replies that arrive after a refresh or a filter change. Every button tap, and every RESULT_OK
 * from the edit screen, goes through onRefresh, which invalidates older requests, resets to page
 * 1, clears the list and reloads. A tap on an approved post opens its detail view by id, while
 * pending or rejected posts open PublicPostActivity with the whole post object.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ForumDetailActivity;
import com.mellavo.interlinking.activity.PublicPostActivity;
import com.mellavo.interlinking.adapter.SwipeMinePostAdapter;
import com.mellavo.interlinking.api.response.PostListResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyPubPostFragment extends BaseFragment implements
		XListView.IXListViewListener, View.OnClickListener {

	private XListView myPubPostListView;
	private SwipeMinePostAdapter postAdapter;
	private List<YmPost> posts;
	private Button btnPass;
	private Button btnAudit;
	private Button btnFailue;
	/**
	 * One-based page index. It goes up before a load-more and back down when that request fails.
	 */
	private int pageNum = 1;
	// 1 已通过, 0 审核中, 2 未通过
	private Integer searchType = 1;
	/**
	 * Raised by onRefresh, including the refresh that each filter change triggers. A request whose
	 * captured value no longer matches is ignored on reply.
	 */
	private int requestGeneration = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_pub_post, container,
				false);
		myPubPostListView = (XListView) view.findViewById(R.id.lv_data);
		btnPass = (Button) view.findViewById(R.id.btn_pass_type);
		btnAudit = (Button) view.findViewById(R.id.btn_audit_type);
		btnFailue = (Button) view.findViewById(R.id.btn_failue_type);
		// The approved button starts out selected, to match searchType's initial value of 1.
		btnPass.setSelected(true);
		btnPass.setOnClickListener(this);
		btnAudit.setOnClickListener(this);
		btnFailue.setOnClickListener(this);
		init();
		return view;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void init() {
		posts = new ArrayList<YmPost>();
		getMyPubPost();
		postAdapter = new SwipeMinePostAdapter(mContext);
		postAdapter.setListData(posts);
		myPubPostListView.setAdapter(postAdapter);
		myPubPostListView.setXListViewListener(this);
		myPubPostListView.setPullLoadEnable(true);
		myPubPostListView.setPullRefreshEnable(true);
		myPubPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only approved posts (searchType 1) open the read-only detail view. The other two
				// statuses open the post for editing.
				if (searchType==1) {
					Intent intent = new Intent(mContext, ForumDetailActivity.class);
					// List positions run one ahead of adapter indexes, hence position - 1.
					intent.putExtra("postId", postAdapter.getItem(position-1).id+"");
					startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, PublicPostActivity.class);
					intent.putExtra("post", postAdapter.getItem(position-1));
					// onActivityResult does not check this request code; any RESULT_OK result
					// reloads the list.
					startActivityForResult(intent, 1100);
				}
				
			}
		});
	}

	public void getMyPubPost() {
		final int generation = requestGeneration;
		CollectionHelper
				.getInstance()
				.getForumDao()
				.getMyPostList(0l, searchType, pageNum, 10, userId, sessionId,
						new CallBackHandler(mContext) {

							@Override
							public void handleMessage(Message msg) {
								// A reply to a request sent before the last refresh or filter
								// change is ignored.
								if (generation != requestGeneration) {
									super.handleMessage(msg);
									return;
								}
								// Both indicators stop on every current reply, including failures.
								myPubPostListView.stopLoadMore();
								myPubPostListView.stopRefresh();
								super.handleMessage(msg);
								switch (msg.what) {
								case 1:
									PostListResponse response = (PostListResponse) msg.obj;
									posts.addAll(response.result);
									postAdapter.notifyDataSetChanged();
									break;
								case -1:
									// Undoes the increment from onLoadMore. For example, a failed
									// page 2 returns pageNum to 1, so the next pull asks for page
									// 2 again.
									pageNum--;
									break;
								}
							}

						});
	}

	// 刷新
	@Override
	public void onRefresh() {
		requestGeneration++;
		pageNum = 1;
		// The list is cleared before the new request, so page 1 of the new filter never mixes with
		// rows from the old one.
		posts.clear();
		postAdapter.notifyDataSetChanged();
		getMyPubPost();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		getMyPubPost();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pass_type:
			btnPass.setSelected(true);
			btnAudit.setSelected(false);
			btnFailue.setSelected(false);
			searchType=1;
			break;
		case R.id.btn_audit_type:
			btnPass.setSelected(false);
			btnAudit.setSelected(true);
			btnFailue.setSelected(false);
			searchType=0;
			break;
		case R.id.btn_failue_type:
			btnPass.setSelected(false);
			btnAudit.setSelected(false);
			btnFailue.setSelected(true);
			searchType=2;
			break;

		default:
			break;
		}
		// Refreshes after every click, including the default branch, so the list always matches
		// the selected status.
		onRefresh();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
	}

}
