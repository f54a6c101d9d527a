/*
 * Shows the signed-in user's own video posts in a pull-to-refresh, paged list, and lets a long
 * press delete a post after a confirm dialog. The view is built once per instance and reused.
 * updateView wires the adapter and listeners on that first build, and the first page loads lazily
 * once the fragment is visible and holds no posts. Refresh, load-more and the first load all call
 * getPostListByTheme. It sends pageNum, the inherited user and session ids, and the isPass filter.
 * The shared httpOnNextListener then replaces the list on page 1 or appends later pages. noData is
 * set by the no-data error and stops paging until a refresh clears it.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.VideoDetailActivity;
import com.mellavo.interlinking.adapter.RecommendAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.DeleteVideoPostApi;
import com.mellavo.interlinking.http.api.MineVideoListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 我的自媒体信息管理界面
 */
public class MineVideoManagerFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key for the pass-state filter. onCreate reads it as an int, defaulting to 0, and
     * every list request sends it.
     */
    public static final String IS_PASS = "IS_PASS";
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;

    private RxAppCompatActivity activity;

    private View rootView;

    /**
     * The page being requested: 1 means replace the list, anything higher means append. Load-more
     * raises it before the request, and onError lowers it again after a failed page.
     */
    private Integer pageNum = 1;
    /**
     * Posts on screen. On page 1 a fresh list is built and handed to the adapter with setNewData.
     */
    private List<YmVideoPost> postList = new ArrayList<>();

    private RecommendAdapter adapter;
    private LinearLayoutManager layoutManager;
    //标记是否是可见的
    private boolean isVisible = false;
    /**
     * Set when the server answers with the no-data code. While true, onLoadMoreRequested sends
     * nothing; onRefresh resets it.
     */
    private boolean noData = false;

    private CustomDialog.Builder builder;

    /**
     * Filter sent as isPass on every list request. It is 0 when the fragment was given no
     * arguments.
     */
    private Integer isPass;

    /**
     * Caches the host activity and reads IS_PASS from the arguments. With no bundle the filter
     * falls back to 0.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        isPass = bundle != null ? bundle.getInt(IS_PASS, 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException.
        activity = (RxAppCompatActivity)getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and adapter setup happen only once per instance. Later calls reuse
        // the same view, so the list and the adapter keep their state.
        if(rootView == null) {
            rootView =  inflater.inflate(R.layout.fragment_news_list, container, false);
            rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            ButterKnife.bind(rootView);
            updateView();
            // Loads here only if a true visibility hint has already arrived; otherwise the load
            // waits for setUserVisibleHint.
            onVisible();
        }

        // A reused view may still sit in its old container. Detaching it lets the caller add it
        // again without ViewGroup throwing because the child already has a parent.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null) {
            parent.removeView(rootView);
        }

        // Binds the annotated fields to the kept view on every call, including the ones that skip
        // inflation.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds and sends one list request for the current pageNum. Both success and failure come
     * back through httpOnNextListener.
     */
    private void getPostListByTheme() {
        MineVideoListApi api = new MineVideoListApi(httpOnNextListener,null);
        api.setPageNumber(pageNum);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setIsPass(isPass);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 更新UI
     */
    private void updateView() {
        // This guard makes sure the refresh listener, load-more, empty view, divider and touch
        // listeners are added only once.
        if(adapter == null) {

            swipeLayout.setOnRefreshListener(this);

            layoutManager = new LinearLayoutManager(activity);
            rvList.setLayoutManager(layoutManager);
            adapter = new RecommendAdapter(postList);
            // Turns on the adapter's load-more with 10 as its page size; this is what makes
            // onLoadMoreRequested fire.
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);

            adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false));
            rvList.addItemDecoration(new DividerItemDecoration(activity, 1));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the detail screen only when there is data. The tapped post goes along
                    // as a Serializable extra named "post".
                    if(adapter.getData().size() > 0) {
                        Intent intent = new Intent(activity, VideoDetailActivity.class);
                        intent.putExtra("post", (Serializable) MineVideoManagerFragment.this.adapter.getData().get(position));
                        startActivity(intent);
                    }
                }
            });

            rvList.addOnItemTouchListener(new OnItemLongClickListener() {
                @Override
                public void SimpleOnItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    // A fresh dialog is built for each long press. Only the positive button
                    // deletes; the negative one just closes the dialog.
                    builder = new CustomDialog.Builder(activity);
                    builder.setMessage("您确定要删除该自媒体信息吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        android.content.DialogInterface dialog, int which) {

                                    // Uses the position captured when the long press happened to
                                    // read the post id, and passes that same index on for local
                                    // removal.
                                    deletePost(MineVideoManagerFragment.this.adapter.getData().get(position).getId(), position);
                                    dialog.dismiss();

                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
        }
    }


    /**
     * Sends a delete request for the given id. Only in onNext is the item at index removed from
     * postList and the adapter notified, so a reply that does not reach onNext leaves the list
     * unchanged.
     */
    private void deletePost(final Long id, final int index) {
        DeleteVideoPostApi api = new DeleteVideoPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity baseResultEntity) {
                MineVideoManagerFragment.this.postList.remove(index);
                MineVideoManagerFragment.this.adapter.notifyItemRemoved(index);
            }
        }, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 具体的懒加载
     */
    private void onVisible() {
        // Lazy load that needs both a visible hint and a built view. onCreateView and
        // setUserVisibleHint both call it, so whichever runs last triggers the load.
        if (!isVisible || rootView == null) {
            return;
        }

        // When posts are already held, showing the tab again does not reload them.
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
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        // Starts over at page 1 and clears noData and the end footer, so paging can run again
        // after the end was reached.
        pageNum = 1;
        noData = false;
        adapter.removeAllFooterView();
        getPostListByTheme();
    }

    @Override
    public void onLoadMoreRequested() {
        // Once noData is set, neither the page number nor the network is touched.
        if(!noData) {
            pageNum++;
            getPostListByTheme();
        }
    }

    /**
     * End-of-list footer. It is inflated the first time it is needed and reused after that.
     */
    private View notLoadingView;

    /**
     * Shared callback for every list request. It reads pageNum when the reply arrives to decide
     * between replacing the list and appending to it.
     */
    private HttpOnNextListener<List<YmVideoPost>> httpOnNextListener = new HttpOnNextListener<List<YmVideoPost>>() {
        @Override
        public void onNext(List<YmVideoPost> list) {
            // Stops the pull-to-refresh spinner no matter which action sent the request.
            if(swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // Page 1 means a first load or a refresh, so everything is replaced. For example,
            // after paging to 3 and then refreshing, pageNum is 1 and the earlier pages are
            // dropped.
            if(pageNum == 1) {
                postList = new ArrayList<YmVideoPost>();
                postList.addAll(list);
                adapter.setNewData(postList);
            } else {
                // Later pages are added to the end of the adapter's data.
                adapter.addData(list);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // noMore is true only for an HttpTimeException whose code is NO_DATA.
            boolean noMore = e instanceof HttpTimeException && ((HttpTimeException)e).getCode() == HttpTimeException.NO_DATA;
            // On any other failure past page 1, the page is stepped back so the next load-more
            // asks for it again. For example, if page 3 fails, pageNum goes back to 2 and the next
            // load-more requests 3.
            if(!noMore && pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
            if(e instanceof HttpTimeException) {
                HttpTimeException exception = (HttpTimeException)e;
                // Code -1 means no more data: paging stops, and beyond page 1 the end footer is
                // added. On page 1 no footer is added and the list is emptied.
                if(exception.getCode() == HttpTimeException.NO_DATA) {
                    // Setting noData blocks further load-more requests until a refresh.
                    noData = true;
                    adapter.loadComplete();
                    if(pageNum != 1) {
                        if(notLoadingView == null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvList.getParent(), false);
                        }
                        adapter.addFooterView(notLoadingView);
                    } else {
                        // The new empty list leaves the adapter with no items, so it shows its
                        // empty view.
                        postList = new ArrayList<YmVideoPost>();
                        adapter.setNewData(postList);
                    }
                }
            }
        }
    };
}
