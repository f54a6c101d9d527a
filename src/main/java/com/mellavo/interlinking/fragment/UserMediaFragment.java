/*
 * Shows a paged, pull-to-refresh list of one user's posts, the user id coming from the USER_ID
 * argument. onCreateView inflates the layout once, and updateView sets up the adapter once and
 * requests the first page. A pull refresh sets pageNum to 1 and load-more adds one; both call
 * getUserPost, which asks for 10 posts of that page. The shared httpOnNextListener sets each
 * post's item type, replaces the list on page 1 or appends otherwise, and on error rolls pageNum
 * back or adds an end-of-list footer. pageNum is the state that tells the callback which of these
 * cases a response belongs to.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.YmPostDetailActivity;
import com.mellavo.interlinking.adapter.PostListAdapter;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetUserPostListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserMediaFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public static final String USER_ID = "user_id";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private Context context;
    private RxAppCompatActivity activity;

    // 个人主页ID
    private Long otherUserId = 0L;

    /**
     * One-based number of the page most recently requested; the callback reads it to choose
     * between replacing and appending, so it must be set before the request goes out.
     */
    private Integer pageNum = 1;

    private View rootView;

    private PostListAdapter adapter;

    // 列表是否无数据
    private boolean noData = false;
    // 数据底部加载布局
    private View notLoadingView;
    /**
     * Message shown by the adapter while the list has no posts.
     */
    private TextView emptyView;
    /**
     * Swapped for a new list on every first-page load, and that list is given to the adapter
     * through setNewData.
     */
    private List<YmPost> postList = new ArrayList<>();

    /**
     * One listener serves every request, so the result is handled according to pageNum as it
     * stands when the response arrives.
     */
    private HttpOnNextListener<List<YmPost>> httpOnNextListener = new HttpOnNextListener<List<YmPost>>() {
        @Override
        public void onNext(List<YmPost> result) {
            if (swipeLayout.isRefreshing())
                swipeLayout.setRefreshing(false);
            for(YmPost post : result){
                // Item type picks the row layout: 3 for a recommended post with a recommend image,
                // otherwise 0 with no image, 2 for more than two comma-separated images and 1 for
                // one or two; for example "a.jpg,b.jpg,c.jpg" splits into 3 parts and gives type
                // 2, while "a.jpg,b.jpg" gives type 1.
                if(post.getIsRecommend() == 1 && !TextUtils.isEmpty(post.getRocomImage())){
                    post.setItemType(3);
                }else {
                    String image = post.getImage();
                    if(image == null || TextUtils.isEmpty(image)){
                        post.setItemType(0);
                    }else if(Arrays.asList(image.split(",")).size()> 2){
                        post.setItemType(2);
                    }else {
                        post.setItemType(1);
                    }
                }
            }

            // Page 1, either the first load or a refresh, replaces all rows; any later page is
            // appended to those already shown.
            if(pageNum == 1){
                postList = new ArrayList<>();
                postList.addAll(result);
                adapter.setNewData(postList);
            }else{
                adapter.addData(result);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing())
                swipeLayout.setRefreshing(false);
            // True only when the server reports that there is no more data, as opposed to a
            // network or other failure.
            boolean noMore = e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA;
            // After a failed later page pageNum returns to the last page loaded, so the next
            // load-more asks for the same page again; for example page 3 fails, pageNum drops to
            // 2, and the next scroll requests page 3.
            if (!noMore && pageNum != 1) {
                // Ends the spinner row; pageNum goes back to the last page loaded.
                pageNum--;
                adapter.loadComplete();
            }
            // 没有数据
            if (e instanceof HttpTimeException) {
                HttpTimeException httpTimeException = (HttpTimeException) e;
                // On no data, pageNum is left as it is and the load-more spinner is ended.
                if (httpTimeException.getCode() == HttpTimeException.NO_DATA) {
                    noData = true;
                    adapter.loadComplete();
                    // 不是第一页，追加无数据提示布局
                    if (pageNum != 1) {
                        // The footer is inflated once and reused; onRefresh removes it so it can
                        // be added again.
                        if (notLoadingView == null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvList.getParent(), false);
                        }
                        adapter.addFooterView(notLoadingView);
                    }
                }
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        // getLong returns 0 when the key is absent.
        otherUserId = getArguments().getLong(USER_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        this.activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates and loads only on the first call, so returning from the back stack keeps the
        // list and does not request again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_media, container, false);
            ButterKnife.bind(this, rootView);
            updateView();
        }

        // Detaches a reused view from its old parent, since adding a view that already has a
        // parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void getUserPost(){
        GetUserPostListApi getPostListApi = new GetUserPostListApi(httpOnNextListener, activity);
        getPostListApi.setUserId(otherUserId);
        getPostListApi.setPageNumber(pageNum);
        // Same page size as the one passed to openLoadMore in updateView.
        getPostListApi.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(getPostListApi);
    }

    private void updateView() {
        // The adapter, listeners and divider are set up once for each fragment instance.
        if (adapter == null) {
            swipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            adapter = new PostListAdapter(this.postList);
            // Turns on load-more with a page size of 10, matching the size requested in
            // getUserPost.
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            rvList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(context, 1f), getResources().getColor(R.color.color_line)));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                    // Ignores taps while the list is empty and reads the post from the fragment's
                    // adapter field, which the parameter of the same name hides.
                    if(adapter.getData().size() > 0){
                        Intent intent = new Intent(UserMediaFragment.this.mContext, YmPostDetailActivity.class);
                        // The cast requires YmPost to be Serializable.
                        intent.putExtra("extra_post", (Serializable) UserMediaFragment.this.adapter.getData().get(position));
                        startActivity(intent);
                    }
                }
            });

            emptyView = new TextView(context);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂无自媒体");
            adapter.setEmptyView(emptyView);
        }
        // Requests whatever page pageNum holds, which is 1 on the first call.
        getUserPost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Removes the end-of-list footer so a new no-data response can add it again.
        adapter.removeAllFooterView();
        getUserPost();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError rolls it back if the page fails for any reason
        // other than no data.
        pageNum++;
        getUserPost();
    }
}
