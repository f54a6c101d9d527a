/*
 * Shows the user's collections as a paged list with pull-to-refresh, load-more at the bottom, and
 * a swipe-out delete button on each row. Every page request goes through getCollectionList, which
 * reads pageNumber. Its one shared nextListener either replaces the list (page 1) or appends to
 * it. The scroll listener, the refresh callback and that listener share pageNumber, noData and
 * loading, and together these decide whether another page may be requested. Tapping a row opens a
 * detail screen chosen by the entry's type, and the delete button drops the row only after the
 * server confirms.
 */
package com.mellavo.interlinking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.CollectionAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.Collection;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CancelCollectionApi;
import com.mellavo.interlinking.http.api.CollectionListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectionManagerActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_name)
    TextView emptyName;


    /**
     * Backing rows for the adapter: replaced by a new list when page 1 arrives and appended to for
     * later pages, so adapter positions index straight into it.
     */
    private List<Collection> data = new ArrayList<>();
    private CollectionAdapter collectionAdapter;

    //当前页码
    private int pageNumber = 1;
    //是否加载完毕
    private boolean noData = false;
    //是否正在加载更多
    private boolean loading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_manager);
        ButterKnife.bind(this);
        tvTitle.setText("收藏");

        // init must run before the first request because the response listener writes to
        // collectionAdapter and swipeLayout.
        init();
        getCollectionList();
    }

    private void init() {
        //设置RecyclerView布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置RecyclerView Item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置Item之间的分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        collectionAdapter = new CollectionAdapter(data, this);
        collectionAdapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The clicked position indexes data directly; types 0 to 3 each open their own
                // screen and any other type does nothing.
                Collection collection = data.get(i);
                switch (collection.getType()) {
                    case 0://动态
                        Intent intent = new Intent(context, YmPostDetailActivity.class);
                        intent.putExtra("extra_post", collection.getPost());
                        startActivity(intent);
                        break;
                    case 1://商品
                        ProductDetailActivity.startAction(context, recyclerView, collection.getGood().getId(), collection.getGood().getImage());
                        break;
                    case 2://店铺
                        ShopDetailActivity.startAction(context, recyclerView, collection.getShop(), collection.getShop().getImage());
                        break;
                    case 3://视频
                        Intent intent1 = new Intent(context, VideoDetailActivity.class);
                        intent1.putExtra("post", collection.getVideoPost());
                        startActivity(intent1);
                        break;
                }
            }
        });
        recyclerView.setAdapter(collectionAdapter);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setOnScrollListener(mOnScrollListener);
    }


    /**
     * Asks for the next page once the list cannot scroll further down, but not on an empty list,
     * after the server has reported no more data, or while a request is in flight. For example,
     * with page 1 shown and nothing pending, reaching the bottom sets loading, moves pageNumber to
     * 2 and fetches it.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!recyclerView.canScrollVertically(1) && data.size() != 0 && !noData && !loading) {
                loading = true;
                pageNumber++;
                //scroll to bottom load more
                getCollectionList();
            }
        }
    };

    /**
     * Gives each row a single right-side delete item, so this menu only ever reports menuPosition
     * 0; its width is 100 dp converted to pixels, and it fills the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {

            Context context = CollectionManagerActivity.this.context;

            SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackgroundDrawable(R.color.red_text)
                    .setText("删除") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setTextSize(20) // 文字大小。
                    .setWidth(DisplayUtils.dip2px(context, 100))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度填满。
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * Shared by every page request, so pageNumber at response time decides whether the result
     * replaces or extends the list.
     */
    private HttpOnNextListener<List<Collection>> nextListener = new HttpOnNextListener<List<Collection>>() {
        @Override
        public void onNext(List<Collection> collections) {
            // Clearing loading lets the scroll listener request the next page again.
            loading = false;
            if (pageNumber == 1) {
                //下拉刷新
                swipeLayout.setRefreshing(false);
            }
            // Brings the list back if an earlier empty result on page 1 had hidden it.
            swipeLayout.setVisibility(View.VISIBLE);

            if (pageNumber == 1) {
                data = new ArrayList<>();
                data.addAll(collections);
            } else {
                data.addAll(collections);
            }
            //刷新适配器
            collectionAdapter.setData(data);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            loading = false;
            swipeLayout.setRefreshing(false);
            // The NO_DATA code sets noData so scrolling stops requesting pages; on page 1 the list
            // is hidden and the empty-state icon and text are shown.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                noData = true;
                if (pageNumber == 1) {
                    swipeLayout.setVisibility(View.GONE);
                    emptyIcon.setImageResource(R.drawable.icon_no_more_collection);
                    emptyName.setText("暂无收藏");
                }
            } else if (pageNumber > 1) {
                pageNumber--;
            }
        }
    };

    /**
     * Requests the page held in pageNumber, ten entries at a time, using the session fields from
     * the base activity; the result arrives in nextListener.
     */
    private void getCollectionList() {
        CollectionListApi collectionListApi = new CollectionListApi(nextListener, this);
        collectionListApi.setUserId(userId);
        collectionListApi.setSessionId(sessionId);
        collectionListApi.setPageNumber(pageNumber);
        collectionListApi.setPageSize(10);

        HttpManager.getInstance().doHttpDeal(collectionListApi);
    }

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            cancelCollection(adapterPosition, menuPosition);
        }
    };

    /**
     * Sends the cancellation for the entry at adapterPosition; the row is removed from data, and
     * the adapter told of that single removal, only on a successful answer and only for menu item
     * 0.
     */
    private void cancelCollection(final int adapterPosition, final int menuPosition) {
        final Collection collection = data.get(adapterPosition);
        CancelCollectionApi cancelCollectionApi = new CancelCollectionApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity o) {
                if (menuPosition == 0) {
                    data.remove(adapterPosition);
                    collectionAdapter.notifyItemRemoved(adapterPosition);
                }
            }
        }, this);
        cancelCollectionApi.setUserId(userId);
        cancelCollectionApi.setSessionId(sessionId);
        cancelCollectionApi.setCollectId(collection.getId());
        HttpManager.getInstance().doHttpDeal(cancelCollectionApi);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and clears noData, so load-more works again after the list had
        // reached its end.
        pageNumber = 1;
        noData = false;
        getCollectionList();
    }
}
