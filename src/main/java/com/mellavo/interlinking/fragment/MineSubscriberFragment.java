/*
 * Shows the user's subscriptions in a paged, pull-to-refresh list, where swiping a row reveals a
 * delete action. onCreateView inflates the layout only once and keeps it in rootView; updateView
 * sets up the list once and requests the first page. All page requests share httpOnNextListener: a
 * reply for page 1 replaces the list, and a reply for any later page is appended. The scroll
 * listener asks for the next page at the bottom of the list unless a request is in flight or the
 * server has reported NO_DATA. The fields pageNum, data, loading and noData are the paging state
 * shared by these callbacks.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.UserInfoActivity;
import com.mellavo.interlinking.adapter.CollectionAdapter;
import com.mellavo.interlinking.adapter.MineSubscriberAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.Subscribe;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CancleSubscribeApi;
import com.mellavo.interlinking.http.api.SubscribeListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MineSubscriberFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_name)
    TextView emptyName;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private View rootView;
    private MineSubscriberAdapter adapter;
    private RxAppCompatActivity activity;
    private Context context;

    /**
     * One-based number of the page most recently requested. A value of 1 makes the next reply
     * replace the list instead of extending it.
     */
    private Integer pageNum = 1;
    private List<Subscribe> data = new ArrayList<>();
    /**
     * Set when the server answers with NO_DATA. It stops scroll paging until a refresh resets it.
     */
    private boolean noData = false;
    /**
     * True between sending a page request and receiving its reply, so that scrolling cannot fire a
     * duplicate request for the same page.
     */
    private boolean loading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host activity is cast to RxAppCompatActivity, so hosting this fragment in any other
        // activity type fails with a ClassCastException.
        activity = (RxAppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity) getActivity();
        // Kept for the swipe-menu items, which are built later, one set per row.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and the list set up only the first time. A recreated view reuses
        // the cached rootView, so updateView, and with it the first page request, runs only once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_subscriber, container, false);
            ButterKnife.bind(this, rootView);
            updateView();
        }
        // A reused rootView can still be attached to its previous container, and returning a view
        // that already has a parent makes Android throw an IllegalStateException when it is added
        // again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binding again re-points the annotated fields at rootView's children each time the view
        // is handed out. On the first pass it repeats the bind made above.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private HttpOnNextListener<List<Subscribe>> httpOnNextListener = new HttpOnNextListener<List<Subscribe>>() {
        @Override
        public void onNext(List<Subscribe> newData) {
            // Clears the in-flight flag and the refresh spinner first, so the next scroll to the
            // bottom can request another page.
            loading = false;
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Page 1 is either the first load or a pull-to-refresh, so the old items are replaced
            // by a new list. For example, after pages 1 and 2 have loaded 20 items, a refresh
            // leaves only the new page's 10. The adapter receives this new list, and the data
            // field is reassigned to it.
            if (pageNum == 1) {
                data = new ArrayList<>();
            }
            data.addAll(newData);
            adapter.setData(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            loading = false;
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Only a HttpTimeException with code NO_DATA changes the paging state; any other error
            // just ends the loading.
            if (e instanceof HttpTimeException) {
                if (((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                    //没有更多
                    noData = true;
                    // NO_DATA on page 1 means the user has no subscriptions at all, so the list is
                    // hidden and the empty placeholder is shown. On a later page it only stops
                    // further paging.
                    if (pageNum == 1) {
                        swipeLayout.setVisibility(View.GONE);
                        emptyIcon.setImageResource(R.drawable.icon_no_more_collection);
                        emptyName.setText("暂无订阅");
                    }
                }
            }
        }
    };

    /**
     * Requests page pageNum with a fixed size of 10. userId and sessionId are inherited from
     * BaseFragment. The end of the list is detected only through the NO_DATA error, not from the
     * size of a reply.
     */
    private void getMineSubscriber() {
        loading = true;
        SubscribeListApi api = new SubscribeListApi(httpOnNextListener, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNumber(pageNum);
        api.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateView() {
        // adapter is null only on the first call, so the layout manager, decoration, swipe menu
        // and listeners are attached exactly once.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);//设置菜单创建者
            recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

            adapter = new MineSubscriberAdapter(data, activity);
            adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("other_user_id", data.get(position).getUserId());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
            swipeLayout.setOnRefreshListener(this);
            recyclerView.setOnScrollListener(mOnScrollListener);
        }

        // Runs on every call; at this point pageNum is still 1, so this loads the first page.
        getMineSubscriber();
    }

    /**
     * Cancels the subscription in the tapped row, using the item id read at tap time. The row is
     * removed only after the server confirms, and only when menuPosition is 0, which is the single
     * item the swipe menu creates. The position captured at tap time is also the one removed when
     * the reply arrives.
     */
    private void cancelSubscribe(int adapterPosition, int menuPosition) {
        Subscribe item = data.get(adapterPosition);
        CancleSubscribeApi api = new CancleSubscribeApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity entity) {
                if (menuPosition == 0) {
                    data.remove(adapterPosition);
                    adapter.notifyItemRemoved(adapterPosition);
                }
            }
        }, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(item.getId());

        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        noData = false;
        getMineSubscriber();
    }

    //侧拉删除的按钮加载在这里
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Each row gets exactly one right-side item, so a tap on it always reports menuPosition 0.
        // Its width of 100 dp is converted to pixels for the current screen density.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            rightMenu.addMenuItem(new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.color.red_text)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(20)
                    .setWidth(DisplayUtils.dip2px(context, 100))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

        }
    };

    // 注册菜单点击监听, 可以知道那个item的哪个按钮被点击
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The row slides back closed before the cancel request is sent.
            closeable.smoothCloseMenu();
            cancelSubscribe(adapterPosition, menuPosition);
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //判断是否滚动到底部
            if (!recyclerView.canScrollVertically(1) && data.size() != 0 && !noData && !loading) {
                // Runs only when the list cannot scroll further down, is non-empty, has not hit
                // NO_DATA and has no request pending. For example, after page 1's 10 items,
                // pageNum becomes 2. The non-empty check keeps an empty first page from triggering
                // paging.
                pageNum++;
                getMineSubscriber();
            }
        }
    };
}
