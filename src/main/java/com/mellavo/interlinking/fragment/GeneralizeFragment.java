/*
 * Lists promotion posts for one theme in a pull-to-refresh, load-more list, fetching ten per page
 * through GetPostPagerApi and merging the results in httpOnNextListener according to pageNum. The
 * first fetch waits until the page is both visible and has a view. Tapping a row opens a preview,
 * while tapping a row's child view pops up a menu that either requests a share link for that post
 * or opens the promotion service. Share-link requests that fail as expired offer a renewal.
 * Opening and renewal both hand a TranOrder to PayActivity under request code 11, and its result
 * updates canShare or triggers getPrice.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.PayActivity;
import com.mellavo.interlinking.activity.PreviewGeneralizeActivity;
import com.mellavo.interlinking.adapter.GeneralizeAdapter;
import com.mellavo.interlinking.bean.ActionItem;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.LinkShare;
import com.mellavo.interlinking.entity.PostPager;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetPostPagerApi;
import com.mellavo.interlinking.http.api.OpenPriceAndUserExpireTimeApi;
import com.mellavo.interlinking.http.api.OpenServiceApi;
import com.mellavo.interlinking.http.api.RePrintPostApi;
import com.mellavo.interlinking.http.api.RenewalsServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.mellavo.interlinking.windows.SnsPopupWindow;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeneralizeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Set in both onAttach and onCreate, and handed to every Api as its lifecycle owner.
     */
    private RxAppCompatActivity activity;

    /**
     * Argument keys read in onCreate; a missing themeId becomes 0 and a missing canShare becomes
     * false.
     */
    public final static String THEME_ID = "themeId";
    public final static String CAN_SHARE = "canShare";
    RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;
    TextView textView;

    private GeneralizeAdapter adapter;
    /**
     * Page being requested; it starts at 1, is raised by onLoadMoreRequested, is reset by
     * onRefresh and is stepped back when a later page fails.
     */
    private Integer pageNum = 1;
    private List<PostPager> postList = new ArrayList<>();
    private UserInfo userInfo;
    private View rootView;
    private Long themeId;
    private boolean isVisible = false;
    private Context context;
    /**
     * Passed to each new SnsPopupWindow, so a change only shows in menus opened afterwards.
     */
    private boolean canShare = false;
    /**
     * Post whose share link is being fetched; getShareLink sets it and share reads it when the
     * link arrives.
     */
    private PostPager sharePostPager = null;
    private CustomDialog.Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        themeId = bundle != null ? bundle.getLong(THEME_ID, 0L) : 0L;
        canShare = bundle != null && bundle.getBoolean(CAN_SHARE);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is inflated and set up once and kept in rootView, so a recreated view reuses
        // the same list and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
            rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            ButterKnife.bind(this, rootView);

            // updateView must run first, because onVisible may start a fetch whose reply goes to
            // the adapter that updateView creates.
            updateView();
            onVisible();
        }

        // A kept view may still sit in its old container, and a view can have only one parent, so
        // it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private HttpOnNextListener<List<PostPager>> httpOnNextListener = new HttpOnNextListener<List<PostPager>>() {

        @Override
        public void onNext(List<PostPager> postPagers) {
            // Stops the pull-to-refresh spinner whether this reply came from a refresh or a
            // load-more.
            if (swipeLayout.isRefreshing())
                swipeLayout.setRefreshing(false);
            // Page 1 replaces the whole list with a fresh one, for example after onRefresh; pages
            // 2 and up are appended to the adapter.
            if (pageNum == 1) {
                postList = new ArrayList<>();
                postList.addAll(postPagers);
                adapter.setNewData(postList);
            } else {
                adapter.addData(postPagers);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing())
                swipeLayout.setRefreshing(false);
            // Code -1 ends the load-more footer, and on page 1 empties the list. Other errors on a
            // later page step the page back and end the load-more footer too.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                adapter.loadComplete();
                if (pageNum == 1) {
                    postList = new ArrayList<>();
                    adapter.setNewData(postList);
                }
            } else if (pageNum > 1) {
                pageNum--;
                adapter.loadComplete();
            }
        }
    };

    /**
     * Asks for ten per page, the same count given to openLoadMore in updateView; themeId is the
     * argument read in onCreate, or 0 if there is none.
     */
    private void getPostListByTheme() {
        GetPostPagerApi getPostPagerApi = new GetPostPagerApi(httpOnNextListener, activity);
        getPostPagerApi.setPageNumber(pageNum);
        getPostPagerApi.setPageSize(10);
        getPostPagerApi.setThemeId(themeId);

        HttpManager.getInstance().doHttpDeal(getPostPagerApi);
    }

    private void updateView() {
        // Runs its setup once, since onCreateView calls it only on first inflation and the adapter
        // check guards any repeat.
        if (adapter == null) {
            swipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            // The user info saved under the key userInfo is handed to the adapter together with
            // the shared postList.
            userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo");
            adapter = new GeneralizeAdapter(postList, userInfo);
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            rvList.addItemDecoration(new DividerItemDecoration(activity, 1));
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The preview URL carries the session and the clicked post's id as
                    // postPromoteId, and the post itself goes along as a Serializable extra.
                    if (adapter.getData().size() > 0) {
                        Intent intent = new Intent(mContext, PreviewGeneralizeActivity.class);
                        intent.putExtra("webUrl", GlobalConfig.SERVER_URL + "api/PostPromote_showPost?userId=" + userId + "&sessionId=" + sessionId + "&postPromoteId=" + GeneralizeFragment.this.adapter.getData().get(position).getId());
                        intent.putExtra("webTitle", "文章内容");
                        intent.putExtra("extra_share_post", (Serializable) GeneralizeFragment.this.adapter.getData().get(position));

                        startActivity(intent);
                    }
                }

                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                    // The menu gets the current canShare; item 0 requests a share link for the
                    // tapped post, and any other item starts opening the service.
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(context, canShare);

                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(ActionItem item, int itemPosition) {
                            if (itemPosition == 0) {
                                getShareLink((PostPager) adapter.getData().get(position));
                            } else {
                                open();
                            }
                        }
                    });
                    snsPopupWindow.showPopupWindow(view);

                }

            });
        }
    }

    /**
     * Asks the server to open the GENERALIZE service; tranOrderHttpOnNextListener sends the
     * reply's TranOrder to PayActivity.
     */
    private void open() {
        OpenServiceApi openServiceApi = new OpenServiceApi(tranOrderHttpOnNextListener, activity);
        openServiceApi.setUserId(userId);
        openServiceApi.setSessionId(sessionId);
        openServiceApi.setServiceType(ServiceTypeConstant.GENERALIZE);

        HttpManager.getInstance().doHttpDeal(openServiceApi);
    }

    private HttpOnNextListener<TranOrder> tranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            // Request code 11 is the one onActivityResult checks for a result code of 2.
            startActivityForResult(intent, 11);
        }
    };

    private void getShareLink(PostPager postPager) {
        // Stored before the request so that share can read the post once the link reply comes
        // back; a null post sends nothing.
        sharePostPager = postPager;
        if (sharePostPager == null) return;
        RePrintPostApi rePrintPostApi = new RePrintPostApi(linkShareHttpOnNextListener, activity);
        rePrintPostApi.setUserId(userId);
        rePrintPostApi.setSessionId(sessionId);
        rePrintPostApi.setPostPromoteId(sharePostPager.getId());

        HttpManager.getInstance().doHttpDeal(rePrintPostApi);
    }

    private HttpOnNextListener<LinkShare> linkShareHttpOnNextListener = new HttpOnNextListener<LinkShare>() {
        @Override
        public void onNext(LinkShare linkShare) {
            share(linkShare);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only an EXPIRE code asks the user to renew; other errors get just the base handling.
            if (e instanceof HttpTimeException) {
                if (((HttpTimeException) e).getCode() == HttpTimeException.EXPIRE) {
                    builder = new CustomDialog.Builder(context);
                    builder.setMessage("您开通的发圈推广已过期，确定要续费吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // payForTop starts the renewal, and the dialog is dismissed either
                            // way.
                            payForTop();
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
            }
        }
    };

    /**
     * Requests a renewal of the GENERALIZE service and, like open, sends the returned TranOrder to
     * PayActivity under request code 11, so both paths end in the same onActivityResult branch.
     */
    private void payForTop() {
        RenewalsServiceApi renewalsServiceApi = new RenewalsServiceApi(new HttpOnNextListener<TranOrder>() {
            @Override
            public void onNext(TranOrder tranOrder) {
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("tranOrder", tranOrder);
                startActivityForResult(intent, 11);
            }
        }, activity);
        renewalsServiceApi.setUserId(userId);
        renewalsServiceApi.setSessionId(sessionId);
        renewalsServiceApi.setServiceType(ServiceTypeConstant.GENERALIZE);

        HttpManager.getInstance().doHttpDeal(renewalsServiceApi);
    }

    private void share(LinkShare linkShare) {
        if (sharePostPager == null) return;
        // Uses the post stored by getShareLink together with the link from the reply; in the image
        // address every YM0000 is replaced with 240X240.
        SharePopupWindow pop = new SharePopupWindow(activity, rootView, false, false, false
                , sharePostPager.getRocomImage().replace("YM0000", "240X240")
                , sharePostPager.getSubject()
                , sharePostPager.getContent()
                , linkShare.getLink());
    }

    private void onVisible() {
        // Fetches only when the page has been shown and its view exists, and only while the list
        // is empty, so coming back to a filled page does not reload it. setUserVisibleHint and
        // onCreateView both call this, and whichever comes last starts the first fetch.
        if (!isVisible || rootView == null) {
            return;
        }
        if (postList.size() == 0) {
            getPostListByTheme();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is set only on true and is never cleared.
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
        // Goes back to page 1 so the reply replaces the list; footers are removed before
        // reloading.
        pageNum = 1;
        adapter.removeAllFooterView();
        getPostListByTheme();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; if that page fails with anything but NO_DATA,
        // onError lowers it again, for example from 3 back to 2.
        pageNum++;
        getPostListByTheme();
    }

    /**
     * Fetches price and expiry for the GENERALIZE service; a non-empty expiry time sets canShare
     * but never clears it.
     */
    private void getPrice() {
        OpenPriceAndUserExpireTimeApi openPriceAndUserExpireTimeApi = new OpenPriceAndUserExpireTimeApi
                (priceAndExpireTimeHttpOnNextListener, activity);
        openPriceAndUserExpireTimeApi.setUserId(userId);
        openPriceAndUserExpireTimeApi.setSessionId(sessionId);
        openPriceAndUserExpireTimeApi.setServiceType(ServiceTypeConstant.GENERALIZE);

        HttpManager.getInstance().doHttpDeal(openPriceAndUserExpireTimeApi);
    }

    private HttpOnNextListener<PriceAndExpireTime> priceAndExpireTimeHttpOnNextListener = new
            HttpOnNextListener<PriceAndExpireTime>() {
                @Override
                public void onNext(PriceAndExpireTime priceAndExpireTime) {
                    if (!TextUtils.isEmpty(priceAndExpireTime.getExpireTime())) {
                        canShare = true;
                    }
                }
            };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the UMeng share SDK receives the results of share screens it started.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        // Request 11 with result 2 enables sharing directly; any request that returns -1, the
        // value of Activity.RESULT_OK, instead re-checks through getPrice.
        if (requestCode == 11 && resultCode == 2) {
            canShare = true;
        }
        if (resultCode == -1) {
            getPrice();
        }
    }
}
