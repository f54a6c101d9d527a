/*
 * Searches products by name and shows them in a two-column grid with pull-to-refresh and paging.
 * The keyboard's search action, a pull to refresh and a system search request all reach onRefresh,
 * which resets pageNumber to 1, while onLoadMoreRequested raises it. Both call getSearch, and
 * searchNext replaces the grid on page 1 or appends later pages. Tapping a product opens its
 * detail screen with the row's image view, the product id and its image.
 */
package com.mellavo.interlinking.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ProductAdapter;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.ShopGetGoodListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    TextView mBtnBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page the next request asks for; 1 makes searchNext replace the grid, and higher values make
     * it append.
     */
    private Integer pageNumber = 1;
    /**
     * Products handed to the adapter; a page-1 response assigns a new list here instead of
     * clearing the old one.
     */
    private List<YmProduct> mYmProducts = new ArrayList<>();

    private ProductAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_product);
        ButterKnife.bind(this);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled, restarting from page 1; other actions return
                // false to the system.
                if ( actionId == EditorInfo.IME_ACTION_SEARCH){
                    closeImplicit(mEtSearch);

                    onRefresh();
                    return true;
                } else {
                    return false;
                }
            }
        });

        updateView();
    }

    @OnClick({R.id.btn_back})
    void back() {
        finish();
    }



    private void updateView() {
        // Runs the setup once, so repeated calls add no second decoration or touch listener.
        if (mAdapter == null) {
            mSwipeLayout.setOnRefreshListener(this);
            // Two items per row; the decoration below sets gaps by the parity of each adapter
            // position.
            rvList.setLayoutManager(new GridLayoutManager(this, 2));
            // Gives each positioned item a 6-pixel bottom gap and a 6-pixel gap on one side: the
            // right side for even positions and the left side for odd ones.
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // the last pass wins: offsets follow the parity of the item's adapter position
                    int count = parent.getChildAdapterPosition(view) + 1;
                    // For example, position 2 ends the loop at i=2 and gives (0,0,6,6). Position
                    // 3 ends it at i=3 and gives (6,0,0,6). With no position, outRect
                    // keeps the values passed in.
                    for (int i = 0; i < count; i++) {
                       if ((i + 1) % 2 == 0) {
                           outRect.set(6,0,0, 6);
                       } else {
                           outRect.set(0,0,6,6);
                       }
                    }
                }

                // Defers to the default drawing, which adds nothing, so this decoration only sets
                // offsets.
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            });
            mAdapter = new ProductAdapter(mYmProducts);
            mAdapter.openLoadMore(10);
            rvList.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);


            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores taps on an empty list; otherwise the row's iv_product_image view,
                    // the product id and its image go to the detail screen.
                    if (adapter.getData().size() > 0) {
                        YmProduct product = mAdapter.getItem(position);
                        ProductDetailActivity.startAction(context, view.findViewById(R.id.iv_product_image), product.getId(), product.getImage());
                    }
                }
            });

        }
    }

    ///////////// http /////////////

    private HttpOnNextListener<List<YmProduct>> searchNext = new HttpOnNextListener<List<YmProduct>>() {
        @Override
        public void onNext(List<YmProduct> ymPosts) {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
            // Page 1 replaces the data so an earlier name's results disappear; later pages are
            // appended.
            if (pageNumber == 1) {
                mYmProducts = new ArrayList<>();
                mYmProducts.addAll(ymPosts);
                mAdapter.setNewData(mYmProducts);
            } else {
                mAdapter.addData(ymPosts);
            }

        }

        @Override
        public void onError(Throwable e) {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
            // Only the no-data code is handled, clearing page 1 and showing the no-results toast;
            // other errors just stop the refresh indicator.
            if (e instanceof HttpTimeException) {
                HttpTimeException exception = (HttpTimeException) e;
                if (exception.getCode() == HttpTimeException.NO_DATA) {
                    if (pageNumber == 1) {
                        mYmProducts = new ArrayList<>();
                        mAdapter.setNewData(mYmProducts);
                    }
                    SCToastUtil.showToast(context, "暂时没有您搜索的相关内容");
                }
            }
        }
    };

    private void getSearch() {
        // The name is read from the box on every call, so paging after an edit searches the new
        // text; results come back in searchNext.
        ShopGetGoodListApi api = new ShopGetGoodListApi(searchNext, this);
        api.setPageNumber(pageNumber);
        api.setPageSize(10);
        api.setGoodsName(mEtSearch.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public boolean onSearchRequested() {
        // Routed through onRefresh so the search starts at page 1.
        onRefresh();
        return super.onSearchRequested();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes searchNext replace the grid; removeAllFooterView drops any footer
        // left by earlier results.
        pageNumber = 1;
        mAdapter.openLoadMore(10);
        mAdapter.removeAllFooterView();
        getSearch();
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent, so searchNext sees the page being loaded.
        pageNumber++;
        getSearch();
    }

}
