/*
 * Searches certified entries by name and lists them with pull-to-refresh and paging. The
 * keyboard's search action, a pull to refresh and a system search request all reach onRefresh,
 * which resets pageNumber to 1, while onLoadMoreRequested raises it. Both call getSearch, and
 * searchNext uses the response to replace the list on page 1 or append later pages. Tapping an
 * entry opens its detail screen.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mellavo.interlinking.adapter.CertificateAdapter;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CertifiedFindListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchCertificateActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    TextView mBtnBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page the next request asks for; onRefresh sets it to 1, onLoadMoreRequested raises it and
     * onError lowers it after a failed later page.
     */
    private Integer pageNumber = 1;
    /**
     * Entries handed to the adapter; a page-1 response assigns a new list here instead of clearing
     * the old one.
     */
    private List<CertifiedInfo> mYmProducts = new ArrayList<>();

    private CertificateAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares the activity_search_product layout, which must hold every view bound above.
        setContentView(R.layout.activity_search_product);
        ButterKnife.bind(this);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled, restarting from page 1; other actions return
                // false and stay with the system.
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
        // Runs the setup once, so repeated calls add no second divider or touch listener.
        if (mAdapter == null) {
            mSwipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,1,R.color.line_color_dd));
            mAdapter = new CertificateAdapter(mYmProducts);
            mAdapter.openLoadMore(10);
            rvList.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);


            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (adapter.getData().size() > 0) {
                        // Ignores taps on an empty list; otherwise passes the row's iv_user_head
                        // view plus the entry's id and user id, both read from mAdapter.
                        CertificateDetailActivity.startAction(context,view.findViewById(R.id.iv_user_head), mAdapter.getItem(position).getId(),mAdapter.getItem(position).getUserId());
                    }
                }
            });


        }
    }

    ///////////// http /////////////

    private HttpOnNextListener<List<CertifiedInfo>> searchNext = new HttpOnNextListener<List<CertifiedInfo>>() {
        @Override
        public void onNext(List<CertifiedInfo> ymPosts) {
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
            // Only the no-data code clears page 1 and shows the no-results toast; any other error
            // shows no message.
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
            // Every error after page 1, the no-data case included, steps back to the last loaded
            // page and ends the pending load-more, so the next load-more asks for the same page.
            if (pageNumber > 1) {
                pageNumber--;
                mAdapter.loadComplete();
            }
        }
    };

    private void getSearch() {
        // The name is read from the box on every call, so paging after an edit searches the new
        // text.
        CertifiedFindListApi api = new CertifiedFindListApi(searchNext, this);
        api.setPageNumber(pageNumber);
        api.setPageSize(10);
        api.setCertifiedName(mEtSearch.getText().toString());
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
        // Resetting first makes searchNext replace the list; removeAllFooterView drops any footer
        // left by earlier results.
        pageNumber = 1;
        mAdapter.openLoadMore(10);
        mAdapter.removeAllFooterView();
        getSearch();
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; onError lowers it again if this page fails.
        pageNumber++;
        getSearch();
    }

}
