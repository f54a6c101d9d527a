/*
 * Searches posts by the keyword in the search box and shows them in a paged, pull-to-refresh list.
 * The keyboard's search action, a pull to refresh and a system search request all reach onRefresh,
 * which resets pageNumber to 1; onLoadMoreRequested raises it for the next page, and both call
 * getSearch. Every response lands in searchNext, which gives each post a layout type and then
 * replaces the list or appends to it.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.PostListAdapter;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.SearchPostApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    /**
     * Page the next request asks for: 1 makes searchNext replace the list, and anything larger
     * makes it append.
     */
    private Integer pageNumber = 1;
    private PostListAdapter adapter;

    private List<YmPost> postList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Only the search action is handled, restarting the search from page 1; returning false
        // leaves other actions to the system.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if ( actionId == EditorInfo.IME_ACTION_SEARCH){
                    closeImplicit(etSearch);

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
        // Makes the setup run once, so a second call adds no extra divider or touch listener.
        if (adapter == null) {
            swipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(context));

            adapter = new PostListAdapter(postList);
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            rvList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL,
                    DisplayUtils.dip2px(context, 1.0F), getResources().getColor(R.color.color_line)));

            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The size check ignores taps on an empty list. The post is sent as a
                    // Serializable extra under "extra_post", the key the detail screen must read
                    // it by.
                    if (adapter.getData().size() > 0) {
                        Intent intent = new Intent(context, YmPostDetailActivity.class);
                        intent.putExtra("extra_post", (Serializable) SearchActivity.this.adapter.getData().get(position));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    ///////////// http /////////////

    private HttpOnNextListener<List<YmPost>> searchNext = new HttpOnNextListener<List<YmPost>>() {
        @Override
        public void onNext(List<YmPost> ymPosts) {
            layoutEmpty.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Each post gets a layout type: 3 when getIsRecommend() is 1 and a recommendation
            // image exists, else 0 with no image, 1 with one or two comma-separated images, and 2
            // with three or more. For example, "a.jpg,b.jpg" splits into two entries and gets type
            // 1.
            for (YmPost post : ymPosts) {
                if (post.getIsRecommend() == 1 && !TextUtils.isEmpty(post.getRocomImage())) {
                    post.setItemType(3);
                } else {
                    String image = post.getImage();
                    if (TextUtils.isEmpty(image)) {
                        post.setItemType(0);
                    } else {
                        List<String> imgs = Arrays.asList(image.split(","));
                        if (imgs.size() > 2) {
                            post.setItemType(2);
                        } else {
                            post.setItemType(1);
                        }
                    }
                }
            }
            // Page 1 replaces the data with a fresh list so earlier results disappear; later pages
            // are appended.
            if (pageNumber == 1) {
                postList = new ArrayList<>();
                postList.addAll(ymPosts);
                adapter.setNewData(postList);
            } else {
                adapter.addData(ymPosts);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A "no results" toast is shown only for HttpTimeException with code -1. Other errors
            // show a failure toast, step back the page and end the pending load-more.
            swipeLayout.setRefreshing(false);
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                // Page 1 is emptied so an earlier keyword's results don't stay on screen under the
                // no-results toast.
                if (pageNumber == 1) {
                    postList = new ArrayList<>();
                    adapter.setNewData(postList);
                }
                SCToastUtil.showToast(context, "暂时没有您搜索的相关内容");
            } else {
                SCToastUtil.showToast(context, "加载失败，请稍后重试");
                // Steps back to the last page that loaded, so the next load-more retries the
                // failed page.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                adapter.loadComplete();
            }
        }
    };

    /**
     * The text is read on every call, so a load-more after the box was edited searches the new
     * text; the answer arrives in searchNext.
     */
    private void getSearch() {
        SearchPostApi api = new SearchPostApi(searchNext, this);
        api.setPageNumber(pageNumber);
        api.setPageSize(10);
        api.setKeyWord(etSearch.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The system search request is routed through onRefresh so the query starts at page 1.
     */
    @Override
    public boolean onSearchRequested() {
        onRefresh();
        return super.onSearchRequested();
    }

    @Override
    public void onRefresh() {
        // Resetting before getSearch makes searchNext replace rather than append;
        // removeAllFooterView drops any footer left from the previous results.
        pageNumber = 1;
        adapter.openLoadMore(10);
        adapter.removeAllFooterView();
        getSearch();
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; onError lowers it again when a page fails for a reason other
        // than no data.
        pageNumber++;
        getSearch();
    }
}
