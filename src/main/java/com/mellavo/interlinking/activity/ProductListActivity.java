/*
 * Shows the products of one ShopType in a two-column grid, with pull-to-refresh and paged
 * load-more. The type comes in as the serializable extra GOOD_TYPE and must be present, because
 * onCreate reads its name for the title and getGoodList reads its id. pageNum is the shared state.
 * Refresh resets it to 1, and load-more increments it before the request. productListener replaces
 * the list on page 1 and appends to it on later pages. After a failed later page it steps pageNum
 * back, so the next load-more asks for the same page again. Tapping a row opens
 * ProductDetailActivity.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ProductAdapter;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.ShopGetGoodListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * The intent extra key; its value must be a ShopType.
     */
    public static final String GOOD_TYPE = "GOOD_TYPE";
    private ProductAdapter mProductAdapter;
    /**
     * A new list is created on each page-1 reply and handed to the adapter with setNewData.
     */
    private List<YmProduct> mYmProducts = new ArrayList<>();

    /**
     * A 1-based page number sent with each request.
     */
    int pageNum = 1;
    TextView emptyView;

    ShopType goodType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        goodType = (ShopType) this.getIntent().getSerializableExtra(GOOD_TYPE);
        mTvTitle.setText(goodType.getTypeName());
        init();
    }

    private void init() {
        mSwipeLayout.setOnRefreshListener(this);
        mRvList.setLayoutManager(new GridLayoutManager(this, 2));
        mProductAdapter = new ProductAdapter(mYmProducts);
        // 10 is passed to the adapter's load-more setup, and onRefresh passes the same value
        // again.
        mProductAdapter.openLoadMore(10);
        mProductAdapter.setOnLoadMoreListener(this);

        emptyView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无商品");
        // The adapter shows this view when it has no data, for example when the first page comes
        // back empty.
        mProductAdapter.setEmptyView(emptyView);

        mRvList.setAdapter(mProductAdapter);

        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check skips clicks while the list is empty. The row's product image
                // view is passed along with the product id and image.
                if (mProductAdapter.getData().size() > 0) {
                    ProductDetailActivity.startAction(ProductListActivity.this,view.findViewById(R.id.iv_product_image),
                            mProductAdapter.getData().get(position).getId(), mProductAdapter.getData().get(position).getImage());
                }
            }
        });

        getGoodList();
    }

    private HttpOnNextListener<List<YmProduct>> productListener = new HttpOnNextListener<List<YmProduct>>() {
        @Override
        public void onNext(List<YmProduct> ymProducts) {
            // The refresh spinner is stopped here and in onError, whichever way the request ends.
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
            // For example, a refresh sets pageNum to 1, so the reply replaces the list. Load-more
            // then sets it to 2, and that reply is appended to the shown items.
            if (pageNum == 1) {
                mYmProducts = new ArrayList<YmProduct>();
                mYmProducts.addAll(ymProducts);
                mProductAdapter.setNewData(mYmProducts);
            } else {
                mProductAdapter.addData(ymProducts);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
            // An HttpTimeException with code -1 completes the load-more state. Other errors on a
            // later page step the page number back and also complete the load-more state.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                // The NO_DATA case does not step pageNum back, so the next load-more asks for the
                // following page.
                mProductAdapter.loadComplete();
            } else if (pageNum > 1) {
                pageNum--;
                mProductAdapter.loadComplete();
            }
        }
    };

    /**
     * Sends the current pageNum and the type's id, and the reply goes to productListener.
     * getGoodList runs from init, from onRefresh and from onLoadMoreRequested.
     */
    private void getGoodList() {
        ShopGetGoodListApi api = new ShopGetGoodListApi(productListener, this);
        api.setPageNumber(pageNum);
        api.setGoodTypeId(goodType.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onRefresh() {
        // pageNum is reset before the request so that the reply replaces the list. openLoadMore
        // and removeAllFooterView reset the adapter's load-more state and footer left from earlier
        // paging.
        pageNum = 1;
        mProductAdapter.openLoadMore(10);
        mProductAdapter.removeAllFooterView();
        getGoodList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment comes before the request, and productListener.onError undoes it if that
        // page fails.
        pageNum++;
        getGoodList();
    }
}
