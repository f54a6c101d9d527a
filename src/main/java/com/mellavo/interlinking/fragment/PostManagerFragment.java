/*
 * Shows the signed-in user's own posts in a paged, pull-to-refresh list that is filtered by the
 * IS_PASS argument. The first load starts when the fragment is both visible and has a view.
 * Refresh and load-more only set pageNum before calling getMyPostList. The shared
 * httpOnNextListener then either replaces the list (page 1) or appends to it, and it rolls the
 * page back on failure. Tapping an item opens either a detail screen or an editor, and a result
 * from the editor triggers a refresh. A long press confirms and then deletes the post on the
 * server before removing its row.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.PublishPostActivity;
import com.mellavo.interlinking.activity.YmPostDetailActivity;
import com.mellavo.interlinking.adapter.PostListAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.DeletePostApi;
import com.mellavo.interlinking.http.api.GetMyPostListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostManagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RxAppCompatActivity activity;
    private View rootView;
    RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;
    TextView textView;
    /**
     * Page to request next; it starts at 1, and 1 means the response replaces the list instead of
     * being appended.
     */
    private Integer pageNum = 1;
    // 自媒体集合
    private List<YmPost> postList = new ArrayList<>();
    private PostListAdapter adapter;

    private View emptyView;
    private View notLoadingView;

    /**
     * Set once the fragment has been shown to the user and never cleared, so later calls to
     * onVisible depend only on whether the list is empty.
     */
    private boolean isVisible = false; //是否可见状态

    // 是否审核通过
    private Integer isPass;
    public static final String IS_PASS = "IS_PASS";

    private CustomDialog.Builder builder;

    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        // A missing argument bundle is treated the same as an explicit 0.
        isPass = bundle != null ? bundle.getInt(IS_PASS, 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so setup and the first load run only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
            rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            ButterKnife.bind(this, rootView);
            updateView();
            onVisible();
        }
        // The cached view may still be attached to the container from an earlier creation, and it
        // must be detached before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void getMyPostList() {
        GetMyPostListApi api = new GetMyPostListApi(httpOnNextListener, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNumber(pageNum);
        // Always requests 10 posts per page at the current pageNum; the result arrives in
        // httpOnNextListener.
        api.setPageSize(10);
        api.setIsPass(isPass);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateView() {
        // Guarded so that the listeners, decoration and adapter are attached only once even if
        // this is called again.
        if (adapter == null) {
            swipeLayout.setOnRefreshListener(this);
            // 设置列表
            rvList.setLayoutManager(new LinearLayoutManager(context));
            // Adapter
            adapter = new PostListAdapter(postList);
            // 打开加载更多
            adapter.openLoadMore(9);
            // 设置Adapter
            rvList.setAdapter(adapter);
            // 设置加载更多
            adapter.setOnLoadMoreListener(this);
            // 分割线
            rvList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    if (adapter.getData().size() > 0) {
                        // Approved posts (isPass 1) open read-only in the detail screen, while any
                        // other value opens the editor for result code 1100, which
                        // onActivityResult turns into a refresh.
                        if (isPass == 1) {
                            Intent intent = new Intent(mContext, YmPostDetailActivity.class);
                            intent.putExtra("extra_post", (Serializable) PostManagerFragment.this.adapter.getData().get(position));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PublishPostActivity.class);
                            intent.putExtra("EXTRA_POST", (Serializable) PostManagerFragment.this.adapter.getItem(position));
                            startActivityForResult(intent, 1100);
                        }
                    }
                }
            });

            rvList.addOnItemTouchListener(new OnItemLongClickListener() {
                @Override
                public void SimpleOnItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The position is captured at long-press time and used later when the user
                    // confirms.
                    builder = new CustomDialog.Builder(context);
                    builder.setMessage("您确定要删除该自媒体信息吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePost(PostManagerFragment.this.adapter.getData().get(position).getId(), position);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    private void deletePost(Long postId, final int index) {
        // The row is removed only after the server reports success, so a failed delete leaves the
        // list unchanged.
        DeletePostApi api = new DeletePostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity result) {
                // Removes from postList by index; this relies on postList being the list the
                // adapter displays.
                postList.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPostId(postId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    //网络相应监听器
    private HttpOnNextListener<List<YmPost>> httpOnNextListener = new HttpOnNextListener<List<YmPost>>() {

        @Override
        public void onNext(List<YmPost> data) {
            // Stops the spinner whether the request came from a swipe or from onActivityResult.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Assigns each post a view type for the adapter: 3 is recommended, 2 is multi-image, 1
            // is single-image and 0 is text-only.
            for (YmPost post : data) {
                // 是否是推荐文章
                if (post.getIsRecommend() == 1 && !TextUtils.isEmpty(post.getRocomImage())) {
                    // 推荐文章
                    post.setItemType(3);
                    continue;
                }
                // 是否是图片文章
                String image = post.getImage();
                if (image != null && !TextUtils.isEmpty(image)) {
                    List<String> images = Arrays.asList(image.split(","));
                    // Counts comma-separated entries; "a,b,c" gives 3 entries and type 2, while
                    // "a,b" gives 2 entries and still counts as single-image type 1.
                    if (images.size() > 2) {
                        // 多图片文章
                        post.setItemType(2);
                    } else {
                        // 单张图片文章
                        post.setItemType(1);
                    }
                } else {
                    // 无图片文章
                    post.setItemType(0);
                }
            }
            // 下拉刷新
            if (pageNum == 1) {
                // A fresh list is built so that a refresh discards every previously loaded page.
                postList = new ArrayList<>();
                postList.addAll(data);
                adapter.setNewData(postList);
            } else {
                adapter.addData(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            boolean noData = e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA;
            // On ordinary failures of a later page the counter is stepped back, so a failed page 3
            // leaves pageNum at 2 and the next load-more asks for page 3 again; NO_DATA is
            // excluded because that page really is empty.
            if (!noData && pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
            if (e instanceof HttpTimeException) {
                HttpTimeException exception = (HttpTimeException) e;
                if (exception.getCode() == HttpTimeException.NO_DATA) {
                    adapter.loadComplete();
                    // An empty first page clears the list and shows the empty-state view, which is
                    // inflated and attached only once.
                    if (pageNum == 1) {
                        postList = new ArrayList<>();
                        adapter.setNewData(postList);
                        if (emptyView == null) {
                            emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);
                            ImageView emptyIcon = ViewHolder.get(emptyView, R.id.empty_icon);
                            TextView emptyName = ViewHolder.get(emptyView, R.id.empty_name);
                            emptyIcon.setImageResource(R.drawable.icon_no_more_post);
                            emptyName.setText("暂无自媒体");
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        // An empty later page means the end of the list, so a footer is added once
                        // instead.
                        if (notLoadingView == null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvList.getParent(), false);
                            adapter.addFooterView(notLoadingView);
                        }
                    }
                }
            }
        }
    };

    private void onVisible() {
        // Requires both that the fragment has been shown and that its view exists; whichever of
        // setUserVisibleHint or onCreateView happens last triggers the load.
        if (!isVisible || rootView == null) {
            return;
        }
        // Fetching only when nothing is loaded keeps repeated visibility changes from reloading
        // the data.
        if (adapter.getItemCount() == 0) {
            getMyPostList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onNext replace the data, and removing footers clears any
        // end-of-list footer from the previous pass.
        pageNum = 1;
        adapter.openLoadMore(10);
        adapter.removeAllFooterView();
        getMyPostList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError undoes this if the page fails for a reason other
        // than NO_DATA.
        pageNum++;
        getMyPostList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1100 is the request code used when opening the editor, so an edited post reloads the
        // list from page 1 with the spinner showing.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            swipeLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
