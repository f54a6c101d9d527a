/*
 * Shows a paged, pull-to-refresh list of one user's video posts, and opens VideoDetailActivity
 * with the tapped post. The user id comes from optional arguments. onCreateView inflates and wires
 * the list once, but the first fetch happens only after both the view exists and
 * setUserVisibleHint has reported the fragment visible, which onVisible checks. getPostListByTheme
 * asks for ten posts of pageNum. Refresh resets to page 1 and clears noData, while load-more
 * advances the page only until a NO_DATA reply sets noData. httpOnNextListener replaces or appends
 * rows, and on failure rolls the page back or adds an end-of-list footer.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.VideoDetailActivity;
import com.mellavo.interlinking.adapter.RecommendAdapter;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetUserVideoPostListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 	动态
 */
public class UserVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	/**
	 * Argument key for the user id, read as a long. If the arguments or the key are missing, the
	 * id is 0.
	 */
	public static final String USER_ID = "otherUserId";
	
	private RxAppCompatActivity activity;
	private RecommendAdapter adapter;
	private View rootView;
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;
	private LinearLayoutManager layoutManager;
	/**
	 * End-of-list footer, inflated on the first NO_DATA reply past page 1 and reused after that.
	 */
	private View notLoadingView;
	private Integer pageNum = 1;
	private List<YmVideoPost> postList = new ArrayList<>();
	private Long otherUserId;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		activity = (RxAppCompatActivity) getActivity();
		Bundle bundle = getArguments();
		otherUserId = bundle != null ? bundle.getLong(USER_ID, 0L) : 0L;
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onAttach(Context context) {
		activity = (RxAppCompatActivity) getActivity();
		super.onAttach(context);
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
			// The views are looked up by hand because updateView, called next, needs them before
			// the bind at the end of this method runs.
			rvList = (RecyclerView)rootView.findViewById(R.id.rv_list);
			swipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeLayout);
			ButterKnife.bind(rootView);
			// updateView only wires the list. The first request comes from onVisible, and only if
			// the fragment is already visible.
			updateView();
			onVisible();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void getPostListByTheme() {
		GetUserVideoPostListApi api = new GetUserVideoPostListApi(httpOnNextListener, null);
		api.setPageNumber(pageNum);
		api.setPageSize(10);
		api.setUserId(otherUserId);
		HttpManager.getInstance().doHttpDeal(api);
	}

	private void updateView() {
		if (adapter == null) {
			swipeLayout.setOnRefreshListener(this);
			layoutManager = new LinearLayoutManager(activity);
			rvList.setLayoutManager(layoutManager);
			adapter = new RecommendAdapter(postList);
			adapter.openLoadMore(10);
			rvList.setAdapter(adapter);
			adapter.setOnLoadMoreListener(this);
			// Layout the adapter shows when there are no posts; it is inflated with the list's
			// parent for layout params but not attached.
			View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);
			adapter.setEmptyView(emptyView);
			rvList.addItemDecoration(new RecycleViewDivider(
					activity, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(activity, 1), getResources().getColor(R.color.color_line)));
			rvList.addOnItemTouchListener(new OnItemClickListener() {
				@Override
				public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
					if (adapter.getData().size() > 0) {
						Intent intent = new Intent(activity, VideoDetailActivity.class);
						// The post is passed as a Serializable extra named post, so YmVideoPost
						// must implement Serializable or this cast throws.
						intent.putExtra("post", (Serializable) UserVideoFragment.this.adapter.getData().get(position));
						startActivity(intent);
					}
				}
			});
		}
	}
	
	private void onVisible() {
		// Loads only when the fragment is visible, the view is built and the list is still empty,
		// so becoming visible again does not refetch. Example: setUserVisibleHint(true) before
		// onCreateView finds rootView null and does nothing; the fetch then happens from
		// onCreateView.
		if(isVisible && rootView != null){
			if (postList.size() == 0) {
				getPostListByTheme();
			}
		}
	}
	
	/**
	 * Becomes true the first time the fragment is shown and is never set back to false.
	 */
	private boolean isVisible = false;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only a true hint changes state; hiding the fragment leaves isVisible true.
		if(isVisibleToUser){
			isVisible = true;
			onVisible();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onRefresh() {
		pageNum = 1;
		// Clearing noData lets load-more request pages again after a refresh.
		noData = false;
		adapter.removeAllFooterView();
		getPostListByTheme();
	}


	@Override
	public void onLoadMoreRequested() {
		// After a NO_DATA reply, further load-more triggers send nothing until a refresh.
		if (!noData) {
			pageNum++;
			getPostListByTheme();
		}
	}
	
	private HttpOnNextListener<List<YmVideoPost>> httpOnNextListener = new HttpOnNextListener<List<YmVideoPost>>(){

		@Override
		public void onNext(List<YmVideoPost> data) {
			if (swipeLayout.isRefreshing()) {
				swipeLayout.setRefreshing(false);
			}
			// Page 1 replaces the rows with a new list; later pages are appended.
			if (pageNum == 1) {
				postList = new ArrayList<>();
				postList.addAll(data);
				adapter.setNewData(postList);
			} else {
				adapter.addData(data);
			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (swipeLayout.isRefreshing()) {
				swipeLayout.setRefreshing(false);
			}
			boolean noMore = e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA;
			// Any other failure past page 1 undoes the page increment and ends the loading state,
			// so the same page is retried next time. Example: at page 2, a network error returns
			// pageNum to 1.
			if (!noMore && pageNum > 1) {
				pageNum--;
				adapter.loadComplete();
			}
			if (e instanceof HttpTimeException) {
				HttpTimeException exception = (HttpTimeException) e;
				// An error code of -1 sets noData and ends the load-more state. Past page 1, the
				// reused footer is added; on page 1 the list is emptied.
				if (exception.getCode() == HttpTimeException.NO_DATA) {
					noData = true;
					adapter.loadComplete();
					if (pageNum != 1) {
						if (notLoadingView == null) {
							notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvList.getParent(), false);
						}
						adapter.addFooterView(notLoadingView);
					} else {
						postList = new ArrayList<>();
						adapter.setNewData(postList);
					}
				}
			}
		}
	};

	/**
	 * Set by a NO_DATA reply and cleared by onRefresh; onLoadMoreRequested checks it.
	 */
	private boolean noData = false;
}
