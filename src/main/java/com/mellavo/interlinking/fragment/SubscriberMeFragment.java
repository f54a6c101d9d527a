/*
 * Shows the users subscribed to the current user, fetched ten at a time, with pull-to-refresh,
 * load-more and an empty view. onCreateView inflates once and calls updateView, which builds the
 * adapter on first use and then requests page pageNum. One listener replaces the data on page 1
 * and appends later pages; onRefresh resets pageNum to 1, onLoadMoreRequested raises it, and
 * failures on later pages lower it again. Tapping a row opens UserInfoActivity with that row's
 * user id.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.UserInfoActivity;
import com.mellavo.interlinking.adapter.SubscriberMeAdapter;
import com.mellavo.interlinking.entity.Subscribe;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.SubscribeMeListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SubscriberMeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RxAppCompatActivity activity;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Cached so later onCreateView calls return the same tree without sending another request.
     */
    private View rootView;
    private SubscriberMeAdapter adapter;
    private View emptyView;
    private Context context;
    /**
     * 1-based page of the latest request, kept in step with the list by the refresh, load-more and
     * error paths.
     */
    private Integer pageNum = 1;
    /**
     * Handed to the adapter at construction and replaced by a fresh list whenever page 1 arrives
     * or reports no data.
     */
    private List<Subscribe> data = new ArrayList<>();
    private ImageView emptyIcon;
    private TextView emptyName;
    private Long otherUserId = 0L;
    private boolean noData =false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate and onAttach cache the host activity; the cast throws if the host is not an
        // RxAppCompatActivity.
        activity = (RxAppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity) getActivity();
        // Context kept for the layout manager, the empty-view inflation and the divider.
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and runs updateView, which also starts the first
        // request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_media, container, false);
            ButterKnife.bind(this, rootView);
            updateView();
        }

        // Detaches the tree from any earlier container, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Rebinds the annotated fields to the reused tree on every call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    private void getUserPost() {
        SubscribeMeListApi listApi = new SubscribeMeListApi(httpOnNextListener, activity);
        // Sends the session with page pageNum and a size of 10, the same size passed to
        // openLoadMore.
        listApi.setUserId(userId);
        listApi.setSessionId(sessionId);
        listApi.setPageNumber(pageNum);
        listApi.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(listApi);
    }

    private HttpOnNextListener<List<Subscribe>> httpOnNextListener = new HttpOnNextListener<List<Subscribe>>() {
        @Override
        public void onNext(List<Subscribe> subscribes) {
            // Any response stops the refresh spinner.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Page 1 replaces the rows; later pages are appended.
            if (pageNum == 1) {
                data = new ArrayList<>();
                data.addAll(subscribes);
                adapter.setNewData(data);

            } else {
                adapter.addData(subscribes);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // An HttpTimeException with code -1 ends load-more, and on page 1 empties the list.
            // Other errors on a later page step the page back and end load-more too.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                noData = true;
                adapter.loadComplete();
                if (pageNum == 1) {
                    data = new ArrayList<>();
                    adapter.setNewData(data);
                }
            } else if (pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
        }
    };

    private void updateView() {
        // Setup runs once per fragment, while getUserPost below runs on every call.
        if (adapter == null) {
            //刷新
            swipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            adapter = new SubscriberMeAdapter(data);
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);
            emptyIcon = ViewHolder.get(emptyView, R.id.empty_icon);
            emptyName = ViewHolder.get(emptyView, R.id.empty_name);
            emptyIcon.setImageResource(R.drawable.icon_no_more_read);
            emptyName.setText("暂无粉丝");
            // The adapter shows this view in place of rows when it holds none, for example after
            // page 1 comes back with no data.
            adapter.setEmptyView(emptyView);
            // The divider thickness is 1dp converted to pixels for the screen's density.
            rvList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(context, 1), getResources().getColor(R.color.color_line)));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores taps while the adapter holds no rows.
                    if (adapter.getData().size() <= 0) {
                        return;
                    }
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("other_user_id", data.get(position).getUserId());
                    startActivity(intent);
                }
            });
        }
        getUserPost();
    }

    @Override
    public void onDestroyView() {
        // Only calls super; rootView remains cached for reuse.
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 and drops old footers so that the response replaces the list.
        pageNum = 1;
        adapter.removeAllFooterView();
        getUserPost();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; the error path lowers it again if this page fails.
        pageNum++;
        getUserPost();
    }
}
