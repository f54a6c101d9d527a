/*
 * Shows one channel's posts in a pull-to-refresh, paged list and opens a post's detail screen on
 * tap. The theme id comes from the arguments. An id of -1 switches from the per-theme request to
 * the home feed request; both ask for 10 posts ordered new_desc. The view is built once and
 * reused, and the first page loads lazily when the fragment is visible with an empty list. One
 * shared callback gives each post an item type from its recommend flag and image count, then
 * replaces the list on page 1 or appends later pages.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.YmPostDetailActivity;
import com.mellavo.interlinking.adapter.PostListAdapter;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.FindPostByThemeIdApi;
import com.mellavo.interlinking.http.api.HomePagePostListNoContentApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.mellavo.interlinking.views.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页 具体的频道
 */
public class NewListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Argument key for the channel id. NewsFrament writes this same key, using -1 for its
     * recommend tab.
     */
    public static final String THEME_ID = "themeId";
    RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;
    TextView textView;

    private RxAppCompatActivity activity;
    private Context context;

    private View rootView;

    /**
     * 0 when no arguments were given; -1 means the home feed.
     */
    private Long themeId;

    private Integer pageNum = 1;
    private List<YmPost> postList = new ArrayList<>();

    private PostListAdapter adapter;
    //标记是否是可见的
    private boolean isVisible = false;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        themeId = bundle != null ? bundle.getLong(THEME_ID, 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity)getActivity();
        // Keeps the context for the layout manager and divider that updateView builds.
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built only once per instance. Later calls return the same view with its list intact.
        if(rootView == null) {
            rootView =  inflater.inflate(R.layout.fragment_news_list, container, false);
            rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            ButterKnife.bind(this, rootView);
            updateView();
            // Fetches here only if a true visibility hint came first; otherwise setUserVisibleHint
            // starts the load.
            onVisible();
        }

        // Detaches a reused view from any earlier container so the caller can add it again.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null) {
            parent.removeView(rootView);
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void getPostListByTheme() {
        Log.d("getPostListByTheme", "" + pageNum);
        // Picks the request type: the recommend tab (-1) loads the home feed, and any other id
        // loads that theme's posts. Both send the same page number, page size and order.
        if(themeId != -1) {
            FindPostByThemeIdApi api = new FindPostByThemeIdApi(httpOnNextListener,null);
            api.setPageNumber(pageNum);
            api.setPageSize(10);
            api.setOrderBy("new_desc");
            api.setThemeId(themeId);
            HttpManager.getInstance().doHttpDeal(api);
        } else {
            HomePagePostListNoContentApi api = new HomePagePostListNoContentApi(httpOnNextListener,null);
            api.setGetPageNumber(pageNum);
            api.setPageSize(10);
            api.setOrderBy("new_desc");
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * 更新UI
     */
    private void updateView() {
        // This guard makes sure the layout manager, adapter, divider and click listener are set up
        // only once.
        if(adapter == null) {

            swipeLayout.setOnRefreshListener(this);

            rvList.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
            adapter = new PostListAdapter(postList);
            // Load-more starts with 9 as its page size; onRefresh opens it again with 10.
            adapter.openLoadMore(9);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);

            rvList.addItemDecoration(new DividerItemDecoration(context, 1));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped post as a Serializable extra named extra_post.
                    Intent intent = new Intent(mContext, YmPostDetailActivity.class);
                    intent.putExtra("extra_post", (Serializable) NewListFragment.this.adapter.getData().get(position));
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * 具体的懒加载
     */
    private void onVisible() {
        if (!isVisible || rootView == null) {
            return;
        }

        // A tab that already holds posts is not reloaded when it is shown again.
        if(postList.size() == 0) {
            getPostListByTheme();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a true hint is recorded; isVisible is never set back to false.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1, turns load-more back on and removes any footer before fetching the
        // first page again.
        pageNum = 1;
        adapter.openLoadMore(10);
        adapter.removeAllFooterView();
        getPostListByTheme();
    }

    @Override
    public void onLoadMoreRequested() {
        // No end-of-data flag is kept here, so every load-more request moves on to the next page.
        pageNum++;
        getPostListByTheme();
    }

    /**
     * Shared callback for both request types. pageNum is read when the reply arrives to decide
     * between replacing and appending.
     */
    private HttpOnNextListener<List<YmPost>> httpOnNextListener = new HttpOnNextListener<List<YmPost>>() {
        @Override
        public void onNext(List<YmPost> list) {
            if(swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // Item types: a recommended post with a recommend image gets 3. Otherwise a post with
            // no image gets 0, more than two comma-separated images gets 2, and one or two images
            // gets 1. For example, "a,b,c" gives 2 and "a,b" gives 1.
            for(YmPost ymPost : list) {
                if(ymPost.getIsRecommend() == 1 && !TextUtils.isEmpty(ymPost.getRocomImage())) {
                    ymPost.setItemType(3);
                } else {
                    String img = ymPost.getImage();
                    if(img == null || TextUtils.isEmpty(img)) {
                        ymPost.setItemType(0);
                    } else {
                        // String.split drops trailing empty parts, so "a,b," counts as two images
                        // and gets type 1.
                        List<String> strings = Arrays.asList(img.split(","));
                        if (strings.size() > 2) {
                            ymPost.setItemType(2);
                        } else {
                            ymPost.setItemType(1);
                        }
                    }
                }

            }

            // Page 1 replaces the whole list with a fresh one; later pages are appended.
            if(pageNum == 1) {
                postList = new ArrayList<YmPost>();
                postList.addAll(list);
                adapter.setNewData(postList);
            } else {
                adapter.addData(list);
            }
        }

        // A failed request leaves the list as it is, stops the spinner, and ends a failed load
        // more (stepping its page back) until the next refresh.
        @Override
        public void onError(Throwable e) {
            if(swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if(pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
        }
    };

}
