/*
 * Shows a paged, pull-to-refresh list of the products one user sells, and opens a product's detail
 * screen when a row is tapped. onCreate reads the seller id from the arguments. onCreateView
 * inflates the layout once, and updateView wires the RecyclerView and adapter and then sends the
 * first request. getUserPost asks for ten items of the current pageNum; refresh (page 1) and
 * load-more (next page) both go through it. Replies arrive in httpOnNextListener, which replaces
 * the rows on page 1 and appends them otherwise, and on failure rolls the page back or adds an
 * end-of-list footer.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ProductDetailActivity;
import com.mellavo.interlinking.adapter.UserProductAdapter;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.ShopGetGoodListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class UserProductFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	/**
	 * Argument key under which the seller id must be stored as a long. Callers must set arguments,
	 * because onCreate reads them without a null check.
	 */
	public static final String USER_ID = "user_id";	

	/**
	 * The host must be an RxAppCompatActivity, or the casts in onAttach and onCreate throw
	 * ClassCastException; it is handed to every request.
	 */
	private RxAppCompatActivity activity;
	private UserProductAdapter adapter;
	/**
	 * Inflated once and kept across view recreations, so the list and its adapter survive when the
	 * fragment's view is rebuilt.
	 */
	private View rootView;
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;
	private Context context;
	/**
	 * Footer shown below the list past page 1 when the server reports no more data; inflated
	 * lazily and then reused.
	 */
	private View notLoadingView;
	/**
	 * Last page requested, starting at 1. Load-more increments it before sending, and onError
	 * moves it back when a later page fails for a reason other than NO_DATA.
	 */
	private Integer pageNum = 1;
	/**
	 * On a page-1 reply this is replaced by a fresh list, not cleared, and then handed to the
	 * adapter through setNewData.
	 */
	private List<YmProduct> productList = new ArrayList<>();
	private Long otherUserId = 0L;
	private TextView emptyView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		activity = (RxAppCompatActivity) getActivity();
		// Bundle.getLong returns 0 when the key is absent, so the request then filters on seller
		// 0.
		otherUserId = getArguments().getLong(USER_ID);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		activity = (RxAppCompatActivity) getActivity();
		this.context = context;
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the first call builds the view and starts loading; later calls reuse rootView, so
		// returning to this fragment does not refetch.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_media, container, false);
			ButterKnife.bind(this, rootView);
			updateView();
		}
		// A view can have only one parent, so the kept root is detached from its old container
		// before it is returned; re-adding it while it still has a parent would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}


	/**
	 * 	获取用户商品列表
	 */
	private void getUserPost() {
		// The reply or failure for this request comes back on httpOnNextListener, which reads
		// pageNum to decide between replacing and appending.
		ShopGetGoodListApi api = new ShopGetGoodListApi(httpOnNextListener, activity);
		api.setSaleUserId(otherUserId);
		api.setPageNumber(pageNum);
		// This page size and the value passed to openLoadMore in updateView are both 10.
		api.setPageSize(10);
		HttpManager.getInstance().doHttpDeal(api);
	}

	private void updateView() {
		// Setup runs only while adapter is still null; the request at the end runs on every call.
		if (adapter == null) {
			swipeLayout.setOnRefreshListener(this);
			rvList.setLayoutManager(new LinearLayoutManager(context));
			adapter = new UserProductAdapter(productList);
			// Turns on the adapter's load-more trigger, which calls onLoadMoreRequested when the
			// end of the list is reached.
			adapter.openLoadMore(10);
			rvList.setAdapter(adapter);
			adapter.setOnLoadMoreListener(this);
			rvList.addItemDecoration(new RecycleViewDivider(
					context, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(context, 1), getResources().getColor(R.color.color_line)));
			rvList.addOnItemTouchListener(new OnItemClickListener() {
				@Override
				public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Taps are ignored while the data list is empty. Otherwise the product is read
					// from this fragment's adapter, and the tapped row's image view is passed to
					// the detail screen.
					if (adapter.getData().size() > 0) {
						YmProduct product = UserProductFragment.this.adapter.getData().get(position);
						ProductDetailActivity.startAction(context, view.findViewById(R.id.iv_image), product.getId(),product.getImage());
					}
				}
			});

			// Plain centered text that the adapter shows when the list has no items.
			emptyView = new TextView(context);
			emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText("暂无商品");
			adapter.setEmptyView(emptyView);
		}
		getUserPost();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes onNext replace every row, and removing footers drops any
		// end-of-list footer from an earlier NO_DATA reply.
		pageNum = 1;
		adapter.removeAllFooterView();
		getUserPost();
	}

	@Override
	public void onLoadMoreRequested() {
		// Advances the page before the request. If that request fails with anything but NO_DATA,
		// onError moves pageNum back so the next trigger retries the same page. Example: at page
		// 3, load-more sets 4, and a timeout returns it to 3.
		pageNum++;
		getUserPost();
	}

	private HttpOnNextListener<List<YmProduct>> httpOnNextListener = new HttpOnNextListener<List<YmProduct>>(){

		@Override
		public void onNext(List<YmProduct> data) {
			// Stops the spinner whether or not the request came from pull-to-refresh.
			if (swipeLayout.isRefreshing()) {
				swipeLayout.setRefreshing(false);
			}
			// Page 1 (first load or refresh) replaces all rows; later pages are appended.
			if (pageNum == 1) {
				productList = new ArrayList<>();
				productList.addAll(data);
				adapter.setNewData(productList);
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
			// True only for an HttpTimeException whose code is NO_DATA.
			boolean noMore = e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA;
			// For any other failure past page 1, this undoes the increment from
			// onLoadMoreRequested and ends the loading state so load-more can fire again. A
			// failure on page 1 leaves pageNum at 1.
			if (!noMore && pageNum > 1) {
				pageNum--;
				adapter.loadComplete();
			}
			if (e instanceof HttpTimeException) {
				HttpTimeException exception = (HttpTimeException) e;
				// An error code of -1 sets noData and ends the load-more state. Past page 1, a
				// single footer view, inflated once and reused, is added below the list; on page 1
				// the list is emptied.
				if (exception.getCode() == HttpTimeException.NO_DATA) {
					noData = true;
					adapter.loadComplete();
					if (pageNum != 1) {
						if (notLoadingView == null) {
							notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvList.getParent(), false);
						}
						adapter.addFooterView(notLoadingView);
					} else {
						productList = new ArrayList<>();
						adapter.setNewData(productList);
					}
				}
			}
		}
	};

	private boolean noData = false;

}
