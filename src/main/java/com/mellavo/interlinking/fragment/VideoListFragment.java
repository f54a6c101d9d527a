/*
 * Shows a paged, pull-to-refresh list of video posts for one theme, and switches screen
 * orientation for full-screen web video. onCreateView builds the view once and keeps it in
 * rootView, and updateView wires the adapter and listeners. The first page is requested by
 * onVisible, but only after the fragment has been shown and only while the list is still empty.
 * Refresh sets pageNum back to 1, and load-more raises it before each request. httpOnNextListener
 * reads pageNum when a result arrives to decide whether to replace or append rows, and it rolls
 * the page back when a load-more fails. The WebView client classes and JsObject all call
 * fullScreen, which switches between portrait and landscape.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.VideoListAdapter;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.YmVideoPostListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.TagUtils;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.mellavo.interlinking.views.VideoPlayView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  视频列表
 */
public class VideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;
    FrameLayout mVideoContainer;

    /**
     * Argument key under which the caller puts the theme id; onCreate reads it with a default of
     * 0.
     */
    public static final String THEME_ID = "themeId";

    private RxAppCompatActivity activity;
    private View convertView;
    private Context context;
    private View rootView;
    private Long themeId;
    /**
     * Page of the request in flight or last made, starting at 1. onNext and onError read it to
     * tell a first page from a later one, so it must be set before getPostListByTheme is called.
     */
    private Integer pageNum = 1;
    private List<YmVideoPost> postList = new ArrayList<>();
    private VideoListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private VideoPlayView playView;
    /**
     * The callback handed over with the full-screen custom view, kept so onHideCustomView can tell
     * the WebView the view was dismissed.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    private WebView playWebView;
    private BaseViewHolder baseViewHolder;
    private int firstVisiblePosition;
    private int currentPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        // themeId falls back to 0 when no arguments were supplied or the key is missing.
        themeId = bundle != null ? bundle.getLong(THEME_ID, 0l) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate, so activity and context are already set before any view
        // work starts.
        activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // The inflated view is kept after the view is destroyed, so a later onCreateView reuses
        // it, with its adapter and loaded rows, instead of inflating and loading again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
            this.rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            this.swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            this.mVideoContainer = (FrameLayout) rootView.findViewById(R.id.videoContainer);
            ButterKnife.bind(rootView);
            updateView();
            // Covers the case where setUserVisibleHint(true) arrived before the view existed;
            // onVisible returned early then because rootView was null.
            onVisible();
        }
        // A reused rootView can still be attached to its old container, and Android throws if a
        // view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }

        ButterKnife.bind(this, rootView);
        return this.rootView;
    }

    /**
     * Requests page pageNum of this theme's posts, ten per page, newest first; the result arrives
     * through httpOnNextListener.
     */
    private void getPostListByTheme() {
        YmVideoPostListApi api = new YmVideoPostListApi(httpOnNextListener, null);
        api.setPageNumber(pageNum);
        api.setPageSize(10);
        api.setOrderBy("new_desc");
        api.setThemeId(themeId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<YmVideoPost>> httpOnNextListener = new HttpOnNextListener<List<YmVideoPost>>() {
        @Override
        public void onNext(List<YmVideoPost> ymPosts) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Page 1 (first load or refresh) replaces the whole list. For example, a refresh after
            // three pages sets pageNum to 1, and the ten new rows replace the thirty shown. Any
            // later page is appended instead.
            if (pageNum == 1) {
                postList = new ArrayList<>();
                postList.addAll(ymPosts);
                adapter.setNewData(postList);
            } else {
                adapter.addData(ymPosts);
            }

        }

        @Override
        public void onError(Throwable e) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // A failed load-more undoes the increment made in onLoadMoreRequested, for example 3
            // back to 2, so the next attempt asks for the same page again; loadComplete ends the
            // adapter's loading state.
            if (pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
            super.onError(e);
        }
    };

    /**
     * Wiring runs only while adapter is null, so calling this again adds no second set of
     * listeners or dividers.
     */
    private void updateView() {
        if (adapter == null) {
            swipeLayout.setOnRefreshListener(this);
            layoutManager = new LinearLayoutManager(context);
            rvList.setLayoutManager(layoutManager);
            adapter = new VideoListAdapter(postList);
            // Turns on load-more with a page size of 10, the same size that getPostListByTheme
            // asks for.
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            // A 1dp divider, converted to pixels for the current screen density.
            rvList.addItemDecoration(new RecycleViewDivider(
                    context, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(context, 1), getResources().getColor(R.color.color_line)));
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                }
            });

            rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    /**
     * Loads the first page only when the fragment has been shown, the view exists and postList is
     * empty, so coming back to an already loaded list does not reload it.
     */
    private void onVisible() {
        if (isVisible && rootView != null) {
            if (postList.size() == 0) {
                getPostListByTheme();
            }

        }
    }

    /**
     * The shown code only ever sets this to true, so it records that the fragment has been visible
     * at least once.
     */
    private boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Pull-to-refresh restarts at page 1 and clears footers; the spinner stops when the response
     * or the error arrives.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        adapter.removeAllFooterView();
        getPostListByTheme();

    }

    /**
     * Moves to the next page before requesting it; onError steps back if that request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        Integer page = pageNum;
        pageNum++;
        getPostListByTheme();
    }

    /**
     * 自定义Client
     */

    private class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page load, passes the script string built by TagUtils.getJs for the
            // finished URL to loadUrl.
            view.loadUrl(TagUtils.getJs(url));
        }
    }

    /**
     * 显示自定义视图
     */

    private class CustomWebViewChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Moves the page's full-screen view into mVideoContainer, hides the WebView and
            // rotates the screen; the callback is stored for onHideCustomView.
            fullScreen();
            playWebView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            mVideoContainer.addView(view);
            mCallBack = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView: rotates back, tells the WebView through the stored
            // callback, and empties and hides the container.
            fullScreen();
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            playWebView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();

            mVideoContainer.setVisibility(View.GONE);

            super.onHideCustomView();
        }


    }

    /**
     * 监听器
     */

    private class JsObject {

        /**
         * Callable from page script through the JavascriptInterface annotation; it switches
         * orientation in the same way the Chrome client does.
         */
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();

        }

    }

    /**
     * Switches rather than forces: portrait requests landscape, and any other orientation requests
     * portrait, so a matching pair of calls returns to where it started.
     */
    private void fullScreen() {
        //切换横竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换成横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            //切换成竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }


}
