/*
 * Shows a paged list of the user's transaction records with pull-to-refresh and load-more.
 * onCreate wires up the adapter and fetches page 1. onRefresh resets pageNo to 1 and
 * onLoadMoreRequested increments it, and both then call getTrans, which requests the current
 * pageNo. The shared listener replaces the list for page 1 or appends to it for later pages. On
 * failure it rolls pageNo back, so the same page is requested again next time.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.TranAdapter;
import com.mellavo.interlinking.entity.UserMoneyLog;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.TranRecordListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TranListActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private TranAdapter adapter;
    private List<UserMoneyLog> data = new ArrayList<>();
    /**
     * Page to request next, starting at 1; a page-1 response replaces the list instead of
     * extending it.
     */
    private int pageNo = 1;
    private boolean noData = false;

    private HttpOnNextListener<List<UserMoneyLog>> listHttpOnNextListener = new HttpOnNextListener<List<UserMoneyLog>>() {
        @Override
        public void onNext(List<UserMoneyLog> o) {

            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            if (pageNo == 1) {
                // A fresh list is built so the adapter gets a new backing list through setNewData
                // instead of the one passed to its constructor.
                data = new ArrayList<>();
                data.addAll(o);
                adapter.setNewData(data);
            } else {
                adapter.addData(o);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // Code -1 is treated as the end of the list: noData is set and load-more is closed.
            // Any other error on a later page steps the page back and closes load-more too.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                noData = true;
                adapter.loadComplete();
            } else if (pageNo > 1) {
                // Undoes the increment from onLoadMoreRequested, so if page 3 fails pageNo is left
                // at 2 and the next load-more asks for page 3 again.
                pageNo--;
                adapter.loadComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tran_list);
        ButterKnife.bind(this);
        tvTitle.setText("交易明细");

        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(TranListActivity.this));
        rvList.addItemDecoration(new DividerItemDecoration(TranListActivity.this, 1));
        adapter = new TranAdapter(data);
        // Load-more is enabled with a page size of 10; onRefresh enables it again because an
        // end-of-list or error callback closes it.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(this);
        rvList.setAdapter(adapter);

        getTrans();

    }

    private void getTrans() {

        TranRecordListApi api = new TranRecordListApi(listHttpOnNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        api.setTranType(-1);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onRefresh() {
        adapter.openLoadMore(10);
        // Footers are removed before page 1 is reloaded, so the reset list starts without them.
        adapter.removeAllFooterView();
        pageNo = 1;
        noData = false;
        getTrans();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getTrans();
    }
}
