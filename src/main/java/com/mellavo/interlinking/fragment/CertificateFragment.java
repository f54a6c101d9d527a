/*
 * Shows a pull-to-refresh, load-more list of certification entries for one theme id, fetched ten
 * per page through CertifiedFindListApi. The view and adapter are built once and the root view is
 * cached across view recreation; the first page is requested only when the fragment is visible,
 * has a view and shows an empty list. Refresh and load-more move pageNum, and the shared listener
 * reads pageNum to decide whether a result replaces or extends the list, and steps it back when a
 * later page fails. Tapping a row opens the detail screen for that entry.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.CertificateDetailActivity;
import com.mellavo.interlinking.adapter.CertificateAdapter;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CertifiedFindListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证信息列表
 */
public class CertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String THEME_ID = "themeId";
    RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;
    private View rootView;
    private CertificateAdapter adapter;
    private RxAppCompatActivity activity;

    /**
     * Page to request next, starting at 1; onNext and onError read it to tell a first-page result
     * from an appended one.
     */
    private Integer pageNum = 1;
    private List<CertifiedInfo> postList = new ArrayList<>();


    private Long themeId;

    private UserInfo userInfo;


    /**
     * Set once a visible hint arrives and never cleared here, so it only gates the first automatic
     * load.
     */
    private boolean isVisible = false;
    private Context context;
    private TextView emptyView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle args = getArguments();
        // Without arguments the theme id falls back to 0, which is then sent as the request type.
        themeId = args != null ? args.getLong(THEME_ID, 0) : 0;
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
        // Inflation and setup run only on the first call; later calls reuse rootView and the
        // adapter built here.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_certificate_list, container, false);
            rvList = (RecyclerView)rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeLayout);
            ButterKnife.bind(this,rootView);
            updateView();
            onVisible();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Every request asks for ten items, the same 10 passed to openLoadMore.
     */
    private void getPostListByTheme() {
        CertifiedFindListApi api = new CertifiedFindListApi(httpOnNextListener, activity);
        api.setPageNumber(pageNum);
        api.setPageSize(10);
        api.setType(themeId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Guarded by adapter being null so the listeners, item decoration and empty view are attached
     * only once, even if this runs again.
     */
    private void updateView() {
        if (adapter==null){
           emptyView = new TextView(context);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂无认证信息");
            swipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo");
            adapter = new CertificateAdapter(postList);
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnLoadMoreListener(this);
            rvList.addItemDecoration(new DividerItemDecoration(activity, 1));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Skips the lookup when the adapter holds no data, so position is only used
                    // against a non-empty list.
                    if (CertificateFragment.this.adapter.getData().size()>0){
                        CertifiedInfo certifiedInfo = CertificateFragment.this.adapter.getData().get(position);
                        CertificateDetailActivity.startAction(activity, view.findViewById(R.id.iv_user_head), certifiedInfo.getId(), certifiedInfo.getUserId());
                    }
                }
            });
        }

    }

    /**
     * Covers both orders of events: a visible hint before the view exists returns here and
     * onCreateView calls this again, while a hint after the view exists fetches at once; a
     * non-empty list means data is already shown, so nothing is fetched.
     */
    private void onVisible() {
        if (!isVisible || rootView == null||postList.size()!=0) {
            return;
        }
            getPostListByTheme();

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
        // Resets to the first page so onNext replaces the whole list instead of appending.
        pageNum = 1;
        adapter.openLoadMore(10);
        adapter.removeAllFooterView();
        getPostListByTheme();

    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the call; onError steps it back on failure so the next load-more retries
        // the same page.
        pageNum ++;
        getPostListByTheme();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by every request from this fragment, so both callbacks stop the refresh spinner
     * themselves.
     */
    private HttpOnNextListener<List<CertifiedInfo>> httpOnNextListener = new HttpOnNextListener<List<CertifiedInfo>>() {
        @Override
        public void onNext(List<CertifiedInfo> certifiedInfoResult) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Page 1 gets a fresh list: after loading pages 1 to 3, a refresh sets pageNum to 1
            // and the result here replaces all thirty rows.
            if (pageNum == 1) {
                postList = new ArrayList<>();
                postList.addAll(certifiedInfoResult);
                adapter.setNewData(postList);
            } else {
                adapter.addData(certifiedInfoResult);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if(e instanceof HttpTimeException){
                // NO_DATA past the last page only ends load-more; the list shown so far stays.
                // NO_DATA for page 1 empties the list so the empty view is shown.
                if(((HttpTimeException)e).getCode() == HttpTimeException.NO_DATA){
                    if (pageNum == 1) {
                        postList = new ArrayList<>();
                        adapter.setNewData(postList);
                    }
                    adapter.loadComplete();
                    return;
                }
            }
            // For any other error on a later page, e.g. page 3 failing, pageNum drops back to 2 so
            // the next load-more asks for 3 again; a failing first page leaves the list as it was.
            if (pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
        }
    };

}
