/*
 * Shows the current user's products in a paged list, loaded ten at a time, with pull-to-refresh
 * and swipe-to-delete. getProductList marks a request in flight and sends GoodListApi.
 * onNextListener then either replaces the list (page 1) or appends to it and hands it to the
 * adapter. Reaching the bottom of the list advances pageNo, while pull-to-refresh or an OK result
 * from InsertProductActivity (request 202) resets to page 1. In type 1 mode, tapping a row returns
 * that product to the caller instead of opening the editor.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ProductManagerAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.DeleteGoodApi;
import com.mellavo.interlinking.http.api.GoodListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductManagerActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    private ProductManagerAdapter adapter;
    /**
     * Page-1 results replace this reference, so every update re-hands the list to the adapter
     * through setData rather than relying on the list given to its constructor.
     */
    private List<YmProduct> productList = new ArrayList<>();
    /**
     * One-based page index, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageNo = 1;
    /**
     * Read from the launching intent and also passed to the adapter; 1 selects a product for the
     * caller, any other value opens the editor on tap.
     */
    private int type = 0;

    /**
     * Set when the server reports NO_DATA, which stops further load-more requests until onRefresh
     * clears it.
     */
    private boolean noData = false;
    /**
     * True while a list request is in flight; onScrolled fires many times at the bottom, and this
     * keeps it from sending duplicate page requests.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);

        tvTitle.setText("我的商品");

        initView();

        getProductList();
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(ProductManagerActivity.this, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(ProductManagerActivity.this, 10), 0));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        adapter = new ProductManagerAdapter(productList, this, type);
        adapter.setOnItemClickListener(new ProductManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Selection mode returns the tapped product with result code -1 (RESULT_OK) and
                // closes this screen.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("productItem", (Serializable) productList.get(pos));
                    setResult(-1, intent);
                    finish();
                } else {
                    onUpdateProduct(pos);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(mOnScrollListener);
    }

    @OnClick({R.id.btn_insert_product, R.id.btn_import_product})
    void addProduct(View v) {
        Intent intent = new Intent(this, InsertProductActivity.class);
        // Insert sends type 0 and import sends type 2, while editing (onUpdateProduct) sends 1;
        // all use request 202, so any successful return reloads the list.
        switch (v.getId()) {
            case R.id.btn_insert_product:
                intent.putExtra("type", 0);
                break;
            case R.id.btn_import_product:
                intent.putExtra("type", 2);
                break;
        }
        startActivityForResult(intent, 202);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down. The
            // empty-list check keeps paging from starting before the first page has arrived.
            if (!recyclerView.canScrollVertically(1)) {
                //已经加载到底部
                if (!ProductManagerActivity.this.productList.isEmpty() && !noData && !loading) {
                    pageNo++;
                    getProductList();
                }
            }
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.color.red_text)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(20)
                    .setWidth(DisplayUtils.dip2px(context, 100))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Only one menu item exists, so any menu click means delete; the row is closed before
            // the request goes out.
            closeable.smoothCloseMenu();
            deleteProduct(adapterPosition, menuPosition);
        }
    };

    private void getProductList() {
        loading = true;
        GoodListApi api = new GoodListApi(onNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        api.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void deleteProduct(final int adapterPosition, int menuPosition) {
        DeleteGoodApi api = new DeleteGoodApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity o) {
                // The row is removed only after the server confirms. The index is the one captured
                // at swipe time, so it assumes the list has not been reloaded meanwhile.
                productList.remove(adapterPosition);
                adapter.setData(productList);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setGoodId(productList.get(adapterPosition).getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void onUpdateProduct(int pos) {
        Intent intent = new Intent(context, InsertProductActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("product", productList.get(pos));
        startActivityForResult(intent, 202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled returns leave the list unchanged.
        if (requestCode == 202 && resultCode == -1) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Also called from onActivityResult without a pull gesture, which is why the listeners
        // check isRefreshing before hiding the spinner.
        pageNo = 1;
        noData = false;
        getProductList();
    }

    private HttpOnNextListener<List<YmProduct>> onNextListener = new HttpOnNextListener<List<YmProduct>>() {
        @Override
        public void onNext(List<YmProduct> o) {
            loading = false;
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // A fresh list on page 1 drops stale rows, such as ones deleted or edited elsewhere,
            // instead of appending duplicates.
            if (pageNo == 1) {
                productList = new ArrayList<>();
                productList.addAll(o);
            } else {
                productList.addAll(o);
            }
            adapter.setData(productList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            loading = false;
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Rolls back the failed page so the next bottom scroll retries it. For example, a
            // failed page 3 sets pageNo back to 2, and the next scroll asks for 3 again. Page 1 is
            // never lowered to 0.
            if (pageNo > 1) {
                pageNo--;
            }
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                noData = true;
            }
        }
    };
}
