/*
 * Shows a paged list of special-sale posts under a header that holds an ad carousel and a button
 * whose destination depends on the user's sale-mall expiry time. The view is built once in
 * onCreateView, which also builds the adapter. Through onVisible it loads ads and page 1 only
 * after setUserVisibleHint has reported the fragment visible. Every onResume refetches the expiry
 * time, which sets the button label and the screen the button opens. Pull-to-refresh resets pageNo
 * to 1 and load-more raises it; one list listener replaces or appends rows depending on pageNo and
 * rolls the page back when a later page fails.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.OpenSpecialActivity;
import com.mellavo.interlinking.activity.SpecialManagerActivity;
import com.mellavo.interlinking.activity.WebActivityWithJs;
import com.mellavo.interlinking.adapter.SpecialListAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.AppAd;
import com.mellavo.interlinking.entity.ExpireTime;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.entity.WeiTalkInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AppAdApi;
import com.mellavo.interlinking.http.api.SpecialExpireTimeApi;
import com.mellavo.interlinking.http.api.WeiTalkListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.AutoAd;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpecialFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    LinearLayout homeAdsAddPic;
    ViewPager homeViewpager;
    /**
     * Created eagerly when the class loads; newInstance hands back this same object on every call,
     * so all callers share one fragment and its cached rootView.
     */
    private static SpecialFragment instance = new SpecialFragment();
    private LayoutInflater layoutInflater;

    private AutoAd autoAd;
    private TextView btnSpecialManager;
    RelativeLayout layout_special_manager;

    /**
     * Cached host activity; the API request objects and the started intents take it as their owner
     * or context.
     */
    private RxAppCompatActivity activity;
    /**
     * Kept across onDestroyView so onCreateView inflates and wires the layout only once and
     * returns the same tree afterwards.
     */
    private View rootView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private SpecialListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Backing list handed to the adapter; it is null until initAdapter runs and is replaced with a
     * fresh list whenever page 1 arrives.
     */
    private List<WeiTalk> mWeiTalkList;

    /**
     * 1-based page of the next or latest list request; onLoadMoreRequested raises it before the
     * call and the error handler lowers it again.
     */
    private Integer pageNo = 1;
    /**
     * Used both as the request page size and as the adapter's load-more page size, so the two stay
     * equal.
     */
    private final int PAGE_SIZE = 10;

    private boolean isHasHead = false;

    /**
     * Set once setUserVisibleHint reports the fragment visible; nothing here sets it back to
     * false.
     */
    private boolean isVisible = false;

    /**
     * Latest expiry-time response; it is null until the first onResume request returns, and the
     * header click treats null like an empty expiry time.
     */
    private ExpireTime specialTime;

    /**
     * Returns the shared static instance rather than a new fragment.
     */
    public static SpecialFragment newInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both onCreate and onAttach cache getActivity() cast to RxAppCompatActivity; the cast
        // throws ClassCastException if the host is any other activity type.
        activity = (RxAppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        activity = (RxAppCompatActivity) getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;

        // Runs on first creation only: inflate, bind, build the header and adapter, then try the
        // lazy load. Later calls skip all of this and reuse the tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_special, container, false);
            ButterKnife.bind(this, rootView);

            // The header uses the list's parent only for layout params and is not attached here;
            // addHeadView adds it to the adapter once list data arrives.
            head = layoutInflater.inflate(R.layout.special_head, (ViewGroup) rvList.getParent(), false);
            homeViewpager = ViewHolder.get(head, R.id.home_viewpager);
            homeAdsAddPic = ViewHolder.get(head, R.id.home_ads_add_pic);
            btnSpecialManager = ViewHolder.get(head, R.id.btn_special_manager);
            layout_special_manager = ViewHolder.get(head, R.id.layout_special_manager);

            layout_special_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No response yet, or an empty expiry time, opens the sign-up screen; any
                    // non-empty expiry time opens the management screen.
                    if (null == specialTime || TextUtils.isEmpty(specialTime.getExpireTime())) {
                        startActivity(new Intent(activity, OpenSpecialActivity.class));
                    } else {
                        startActivity(new Intent(activity, SpecialManagerActivity.class));
                    }
                }
            });

            initAdapter();
            // rootView and the adapter list exist now, so this loads ads and page 1 if the
            // visibility hint arrived before the view was built.
            onVisible();
        }

        // A view can have only one parent, so the cached tree is detached from any earlier
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Rebinds the annotated fields to the reused tree on every call, not only the first.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on each resume so the button label and the click target follow the latest
        // server value.
        getExpireTime();
    }

    /**
     * 懒加载
     */
    private void onVisible() {
        // The order of checks matters: when the hint arrives before onCreateView, rootView is null
        // and the method returns before it reads mWeiTalkList, which is still null then. A
        // non-empty list means data is already loaded, so the call is skipped.
        if (!isVisible || rootView == null || mWeiTalkList.size() > 0) {
            return;
        }
        getAd();
        getSpecial();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a true hint is acted on; a false hint leaves isVisible unchanged.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    //过期时间
    private void getExpireTime() {
        // Sends userId and sessionId; the result arrives in expireTimeHttpOnNextListener.
        SpecialExpireTimeApi api = new SpecialExpireTimeApi(expireTimeHttpOnNextListener, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<ExpireTime> expireTimeHttpOnNextListener = new HttpOnNextListener<ExpireTime>() {
        @Override
        public void onNext(ExpireTime expireTime) {
            specialTime = expireTime;
            // An empty expiry time gets the join-mall label and any other value gets the
            // management label, matching the destinations chosen by the header click handler.
            if (TextUtils.isEmpty(expireTime.getExpireTime())) {
                btnSpecialManager.setText("入驻特卖商城");
            } else {
                btnSpecialManager.setText("特卖管理");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    View head;

    /**
     * This runs on every list response. The flag stops the header being added again on later
     * pages, and onRefresh keeps it set while the header is still attached.
     */
    private void addHeadView() {
        if (isHasHead) {
            return;
        }

        adapter.addHeaderView(head);
        isHasHead = true;
    }

    private void initAdapter() {
        // Creates the list the adapter starts with; onVisible reads its size, so this must run
        // before onVisible.
        mWeiTalkList = new ArrayList<>();
        adapter = new SpecialListAdapter(activity.getApplicationContext(), mWeiTalkList);
        // Turns on load-more with the same page size as the requests; the adapter calls
        // onLoadMoreRequested through the listener set on the next line.
        adapter.openLoadMore(PAGE_SIZE);
        adapter.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 2, R.color.color_line));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps when there is no data or when the position is past the end of
                // mWeiTalkList.
                if (adapter.getData().size() <= 0 || mWeiTalkList.size() <= position) {
                    return;
                }

                WeiTalk weiTalk = mWeiTalkList.get(position);

                Intent intent = new Intent(activity, WebActivityWithJs.class);
                intent.putExtra("webTitle", "特卖详情");

                String url = "";
                String shareURL = "";
                // When isRef is 0, both URLs are built from the post id under special/; any other
                // value uses the referenced id under vdspecial/. For id 42 the page URL is
                // WEI_TALK_URL + "special/42.html".
                if (weiTalk.getIsRef() == 0) {
                    url = GlobalConfig.WEI_TALK_URL + "special" + "/" + weiTalk.getId() + ".html";
                    shareURL = GlobalConfig.BASE_SHARE_URL + "special" + "/" + weiTalk.getId() + ".html";
                } else {
                    url = GlobalConfig.WEI_TALK_URL + "vdspecial" + "/" + weiTalk.getRefId() + ".html";
                    shareURL = GlobalConfig.BASE_SHARE_URL + "vdspecial" + "/" + weiTalk.getRefId() + ".html";
                }

                intent.putExtra("webUrl", url);
                intent.putExtra("shareUrl", shareURL);

                //分享
                String shareName = weiTalk.getTitle();
                List<WeiTalkInfo> weiTalkInfos = weiTalk.getWeiTalkInfos();
                String shareContent = "";
                // The share text is the value of the first info entry of type 1; later type-1
                // entries are ignored.
                for (WeiTalkInfo weiTalkInfo : weiTalkInfos) {
                    if (weiTalkInfo.getType() == 1) {
                        shareContent = weiTalkInfo.getValue();
                        break;
                    }
                }
                // If there is no type-1 entry, or its value is empty, the share text falls back to
                // a fixed slogan.
                if (shareContent.length() == 0) {
                    shareContent = "微商头条，你自已的头条！";
                }
                String shareImageUrl = "";
                if (!TextUtils.isEmpty(weiTalk.getImage())) {
                    // Takes the first comma-separated image and swaps YM0000 for 240X240, so
                    // "a_YM0000.jpg,b.jpg" becomes "a_240X240.jpg".
                    shareImageUrl = weiTalk.getImage().split(",")[0].replace("YM0000", "240X240");
                }

                intent.putExtra("shareName", shareName);
                intent.putExtra("shareImage", shareImageUrl);
                intent.putExtra("shareContent", shareContent);
                // Tells the web screen to offer sharing with the extras set above.
                intent.putExtra("needShare", true);

                startActivity(intent);
            }
        });

        //刷新
        swipeLayout.setOnRefreshListener(this);
        rvList.setAdapter(adapter);
    }

    /**
     * adapter 头部广告
     */
    private void getAd() {
        AppAdApi appAdApi = new AppAdApi(mAdOnNext, activity);
        // Requests the first five ads of type 1 for the header carousel.
        appAdApi.setPageNumber(1);
        appAdApi.setPageSize(5);
        appAdApi.setType(1);
        HttpManager.getInstance().doHttpDeal(appAdApi);
    }

    /**
     * 获取广告
     */
    private HttpOnNextListener<List<AppAd>> mAdOnNext = new HttpOnNextListener<List<AppAd>>() {
        @Override
        public void onNext(List<AppAd> appAds) {
            // The carousel helper is created once on the header's ViewPager and reused on refresh,
            // which only feeds it the new ads.
            if (autoAd == null) {
                autoAd = new AutoAd(getActivity(), homeViewpager);
            }
            autoAd.adForClass(appAds);
            // Indicator dots are shown only when there is more than one ad; with zero or one ad
            // the dot container is emptied.
            if (appAds.size() > 1) {
                autoAd.showCircle(homeAdsAddPic);
            } else {
                homeAdsAddPic.removeAllViews();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Also ends any pending load-more state on the list adapter.
            adapter.loadComplete();
        }
    };

    /**
     * 获取列表
     */
    private void getSpecial() {
        WeiTalkListApi weiTalkListApi = new WeiTalkListApi(mWeiTalkOnNext, activity);
        // Requests page pageNo with PAGE_SIZE items; mWeiTalkOnNext decides from pageNo whether to
        // replace or append.
        weiTalkListApi.setPageNo(pageNo);
        weiTalkListApi.setPageSize(PAGE_SIZE);
        HttpManager.getInstance().doHttpDeal(weiTalkListApi);
    }

    private HttpOnNextListener<List<WeiTalk>> mWeiTalkOnNext = new HttpOnNextListener<List<WeiTalk>>() {
        @Override
        public void onNext(List<WeiTalk> weiTalks) {
            // Any response ends the pull-to-refresh spinner.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // Picks each row's layout from its comma-separated image list. No image gives type 0,
            // more than two gives type 2, and one or two gives type 1; "a,b,c" becomes type 2 and
            // "a,b" becomes type 1.
            for (WeiTalk weiTalk : weiTalks) {
                String image = weiTalk.getImage();
                if (TextUtils.isEmpty(image)) {
                    weiTalk.setItemType(0);
                } else if (Arrays.asList(image.split(",")).size() > 2) {
                    weiTalk.setItemType(2);
                } else {
                    weiTalk.setItemType(1);
                }
            }

            addHeadView();

            // Page 1 (first load or refresh) swaps in a fresh list so the old rows go away; later
            // pages are appended after the existing rows.
            if (pageNo == 1) {
                mWeiTalkList = new ArrayList<>();
                mWeiTalkList.addAll(weiTalks);
                adapter.setNewData(mWeiTalkList);
            } else {
                adapter.addData(weiTalks);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            adapter.loadComplete();
            // A failed later page steps pageNo back, so the next load-more asks for the same page
            // again: a failure on page 3 sets it to 2, and the next request raises it to 3.
            if (pageNo > 1) {
                pageNo--;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Only calls super; rootView stays cached for the next onCreateView.
        super.onDestroyView();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The carousel is reloaded together with the list.
        getAd();
        // Reset before getSpecial so the response takes the replace branch.
        pageNo = 1;
        isHasHead = head.getParent() != null;
        // Clears the load-more state and footers left from earlier paging before page 1 is fetched
        // again.
        adapter.loadComplete();
        adapter.removeAllFooterView();
        getSpecial();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; mWeiTalkOnNext appends the result because pageNo is now above
        // 1.
        pageNo++;
        getSpecial();
    }
}
