/*
 * Manages the user's list of special-sale articles and the paid service behind it. On creation it
 * asks the server for the service expiry time. An empty value sends the user to the opening
 * screen. Otherwise it shows the expiry, loads the free top count and loads page 1 of the
 * articles. Row buttons edit, share, top, preview or delete an article. A top request that uses no
 * free top leads, after confirmation, to a purchase order and the payment screen. Request codes
 * 101, 102 and 12 route the returning screens in onActivityResult, while pageNum, postList and
 * topId carry state between requests and their callbacks.
 */
package com.mellavo.interlinking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.MineSpecialAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.Count;
import com.mellavo.interlinking.entity.ExpireTime;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.entity.WeiTalkInfo;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.BuyToSpecialTopNumApi;
import com.mellavo.interlinking.http.api.DeleteWeiTalkApi;
import com.mellavo.interlinking.http.api.FreeCountApi;
import com.mellavo.interlinking.http.api.GoTopForSpecialApi;
import com.mellavo.interlinking.http.api.SpecialExpireTimeApi;
import com.mellavo.interlinking.http.api.WeiTalkListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh and load-more listener, so both paths end in getWeiTalList with
 * pageNum set to the page they want.
 */
public class SpecialManagerActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_free_count)
    TextView tvFreeCount;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.btn_publish)
    RelativeLayout btnPublish;

    /**
     * Built once in updateView and handed to the adapter as its empty view.
     */
    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyText;

    private MineSpecialAdapter adapter;
    /**
     * Shared by the top and delete confirmation dialogs; each use replaces the previous builder.
     */
    private CustomDialog.Builder builder;
    /**
     * One-based page index sent with the list request: onRefresh resets it to 1,
     * onLoadMoreRequested increments it, and onError rolls back a failed later page.
     */
    private Integer pageNum = 1;
    /**
     * Inflated lazily the first time the server reports no more data, then reused as the list
     * footer.
     */
    private View notLoadingView;
    /**
     * Id of the article most recently sent to the top request; payForTop reads it, so a paid top
     * applies to the last article the user tried to top.
     */
    private Long topId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_manager);
        ButterKnife.bind(this);
        tvTitle.setText("特卖管理");
        tvRight.setText("续费");
        tvRight.setVisibility(View.VISIBLE);
        // The adapter and listeners are set up before the first request, so the list callback
        // always finds the adapter in place.
        updateView();
        getExpireTime();
    }

    private void updateView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the current postList; a first-page load later replaces postList
        // and passes the new list through setNewData.
        adapter = new MineSpecialAdapter(postList);
        // The 10 here matches the page size that getWeiTalList requests.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(this);
        rvList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                DisplayUtils.dip2px(this, 10), 0));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the adapter holds no data.
                if (adapter.getData().size() > 0) {
                    Intent intent = new Intent(context, SpecialEditActivity.class);
                    intent.putExtra("weiTalkId", postList.get(position).getId());
                    // Request code 101: onActivityResult refreshes the list when the editor
                    // returns RESULT_OK.
                    startActivityForResult(intent, 101);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Sharing and topping require isPass == 1; any other value shows a toast and
                    // does nothing else.
                    case R.id.btn_share:
                        if (postList.get(position).getIsPass() != 1) {
                            SCToastUtil.showToast(context, "未审核通过无法分享！");
                            break;
                        }
                        share(postList.get(position));
                        break;
                    case R.id.btn_top:
                        if (postList.get(position).getIsPass() != 1) {
                            SCToastUtil.showToast(context, "未审核通过无法置顶！");
                            break;
                        }
                        top(postList.get(position).getId());
                        break;
                    case R.id.btn_preview:
                        preview(postList.get(position).getId());
                        break;
                    case R.id.btn_delete:
                        // Only asks for confirmation here; the row is removed after the server
                        // confirms the delete.
                        remove(postList.get(position).getId(), position);
                        break;
                }
            }
        });

        swipeLayout.setOnRefreshListener(this);
        rvList.setAdapter(adapter);
        // Inflated against the RecyclerView's parent without attaching, so it gets layout params
        // suited to that parent.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);
        emptyIcon = (ImageView) ViewHolder.get(emptyView, R.id.empty_icon);
        emptyText = (TextView) ViewHolder.get(emptyView, R.id.empty_name);
        emptyIcon.setImageResource(R.drawable.icon_no_more_collection);
        emptyText.setText("您还没发表特卖文章");
        adapter.setEmptyView(emptyView);

    }

    @OnClick(R.id.tv_right)
    void setTvRight() {
        renew();
    }

    @OnClick(R.id.btn_product_manager)
    void productManager() {
        startActivity(new Intent(this, ProductManagerActivity.class));
    }

    @OnClick(R.id.btn_publish)
    void publish() {
        startActivityForResult(new Intent(this, SpecialEditActivity.class), 101);
    }

    private void top(Long id) {
        // topId is stored before the request so that payForTop can reuse it if the response shows
        // no free top was used.
        GoTopForSpecialApi goTopForSpecialApi = new GoTopForSpecialApi(topNext, this);
        goTopForSpecialApi.setUserId(userId);
        goTopForSpecialApi.setSessionId(sessionId);
        goTopForSpecialApi.setId(id);
        this.topId = id;
        HttpManager.getInstance().doHttpDeal(goTopForSpecialApi);
    }

    private HttpOnNextListener<IsPay> topNext = new HttpOnNextListener<IsPay>() {
        @Override
        public void onNext(IsPay isPay) {
            // When getIsPayed() is 0 the user is asked to confirm a paid top; any other value is
            // reported as a successful free top.
            if (isPay.getIsPayed() == 0) {
                builder = new CustomDialog.Builder(context);
                builder.setMessage("您今天的免费置顶次数已用完，确定要付费置顶吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the purchase for topId, the article from the top request that led
                        // to this dialog.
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
            } else {
                SCToastUtil.showToast(context, "免费置顶成功！");
            }
        }
    };

    /**
     * Sends a top purchase for topId; tranNext receives the resulting order.
     */
    private void payForTop() {
        BuyToSpecialTopNumApi buyToSpecialTopNumApi = new BuyToSpecialTopNumApi(tranNext, this);
        buyToSpecialTopNumApi.setUserId(userId);
        buyToSpecialTopNumApi.setSessionId(sessionId);
        buyToSpecialTopNumApi.setId(topId);
        HttpManager.getInstance().doHttpDeal(buyToSpecialTopNumApi);
    }

    private HttpOnNextListener<TranOrder> tranNext = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            // Request code 12: onActivityResult shows a success toast only when the payment screen
            // returns result code 2.
            startActivityForResult(intent, 12);
        }
    };

    private void preview(Long id) {
        Intent intent = new Intent(context, WebActivityWithJs.class);
        intent.putExtra("webTitle", "特卖详情");
        // Opens the server preview page in a web screen, with the user id, session id and article
        // id passed as query parameters.
        intent.putExtra("webUrl", GlobalConfig.SERVER_URL + "api/WeiTalk_weiTalkVoPreView?userId=" + userId +
                "&sessionId=" + sessionId + "&id=" + id);
        startActivity(intent);
    }

    private void remove(Long id, int index) {
        builder = new CustomDialog.Builder(this);
        builder.setMessage("您确定要删除该特卖文章吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id and index are captured when the dialog opens, so confirming deletes the
                // row that was tapped.
                deleteSpecial(id, index);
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

    private void deleteSpecial(Long id, int index) {
        DeleteWeiTalkApi deleteWeiTalkApi = new DeleteWeiTalkApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity baseResultEntity) {
                // The local row is removed only after the server succeeds; on failure a toast is
                // shown and the list stays unchanged.
                postList.remove(index);
                adapter.notifyItemRemoved(index);
            }

            @Override
            public void onError(Throwable e) {
                SCToastUtil.showToast(context, "删除失败");
            }
        }, this);
        deleteWeiTalkApi.setUserId(userId);
        deleteWeiTalkApi.setSessionId(sessionId);
        deleteWeiTalkApi.setId(id);
        HttpManager.getInstance().doHttpDeal(deleteWeiTalkApi);
    }

    private void share(WeiTalk weiTalk) {
        if (weiTalk.getIsPass() != 1) {
            SCToastUtil.showToast(context, "未审核通过，无法分享");
            return;
        }
        // For example, article id 42 gives BASE_SHARE_URL + "special/42.html".
        String shareUrl = GlobalConfig.BASE_SHARE_URL + "special/" + weiTalk.getId() + ".html";
        String shareTitle = weiTalk.getTitle();
        String shareContent = "";
        // The share text is the value of the first info whose type is 1; if there is none, or its
        // value is empty, a fixed default text is used.
        for (WeiTalkInfo info : weiTalk.getWeiTalkInfos()) {
            if (info.getType() == 1) {
                shareContent = info.getValue();
                break;
            }
        }
        if (shareContent.length() == 0) {
            shareContent = "微商头条，你自已的头条！";
        }
        String shareImgUrl = "";
        if (!TextUtils.isEmpty(weiTalk.getImage())) {
            // The image field is comma separated; only the first entry is kept, with "YM0000"
            // replaced by "240X240", e.g. "a_YM0000.jpg,b.jpg" gives "a_240X240.jpg".
            shareImgUrl = weiTalk.getImage().split(",")[0].replace("YM0000", "240X240");
        }
        // All share data goes to the SharePopupWindow constructor; nothing else is called on it
        // here.
        SharePopupWindow window = new SharePopupWindow(this, rvList, false, false, false,
                shareImgUrl, shareTitle, shareContent, shareUrl);
    }

    private HttpOnNextListener<ExpireTime> expireTimeHttpOnNextListener = new HttpOnNextListener<ExpireTime>() {
        @Override
        public void onNext(ExpireTime expireTime) {
            // An empty expiry leads to the opening screen; otherwise the free count and the first
            // page of articles load only after the expiry is shown.
            if (TextUtils.isEmpty(expireTime.getExpireTime())) {
                open();
            } else {
                tvExpireTime.setText(getString(R.string.expire_time, expireTime.getExpireTime()));
                getFreeCount();
                getWeiTalList();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    private HttpOnNextListener<Count> countHttpOnNextListener = new HttpOnNextListener<Count>() {
        @Override
        public void onNext(Count count) {
            // Fills the free top count into a formatted string resource.
            tvFreeCount.setText(getString(R.string.free_top_weitalk, count.getCount()));
        }
    };

    /**
     * 获取已购特卖到期时间
     * 判断是否到期
     */
    private void getExpireTime() {
        // First step of the load chain; it runs again when the opening screen returns result code
        // 2.
        SpecialExpireTimeApi specialExpireTimeApi = new SpecialExpireTimeApi(expireTimeHttpOnNextListener, this);
        specialExpireTimeApi.setUserId(userId);
        specialExpireTimeApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(specialExpireTimeApi);
    }

    private void getFreeCount() {
        FreeCountApi freeCountApi = new FreeCountApi(countHttpOnNextListener, this);
        freeCountApi.setUserId(userId);
        freeCountApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(freeCountApi);
    }

    /**
     * 开通
     */
    private void open() {
        Intent intent = new Intent(context, OpenSpecialActivity.class);
        // Type 0 opens the service and renew() uses type 1; both use request code 102, so
        // onActivityResult treats them alike: result 2 rechecks expiry and any other result
        // finishes this activity.
        intent.putExtra("type", 0);
        startActivityForResult(intent, 102);
    }

    /**
     * 续费
     */
    private void renew() {
        Intent intent = new Intent(context, OpenSpecialActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 102);
    }

    /**
     * Field initializers run before onCreate, so the list exists when updateView hands it to the
     * adapter; each first-page load replaces it.
     */
    private List<WeiTalk> postList = new ArrayList<>();

    /**
     * 获取文章列表
     */
    private void getWeiTalList() {
        WeiTalkListApi weiTalkListApi = new WeiTalkListApi(weiTalkNext, this);
        weiTalkListApi.setUserId(userId);
        weiTalkListApi.setSessionId(sessionId);
        // Asks for ten items of page pageNum.
        weiTalkListApi.setPageSize(10);
        weiTalkListApi.setPageNo(pageNum);
        HttpManager.getInstance().doHttpDeal(weiTalkListApi);
    }

    private HttpOnNextListener<List<WeiTalk>> weiTalkNext = new HttpOnNextListener<List<WeiTalk>>() {
        @Override
        public void onNext(List<WeiTalk> weiTalks) {
            // Stops the pull-to-refresh spinner once data arrives.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            for (WeiTalk weiTalk : weiTalks) {
                // The item type is set to each article's isPass value before the rows reach the
                // adapter.
                weiTalk.setItemType(weiTalk.getIsPass());
            }
            // Page 1 replaces the whole list, which clears old rows after a refresh; later pages
            // are appended through addData.
            if (pageNum == 1) {
                postList = new ArrayList<>();
                postList.addAll(weiTalks);
                adapter.setNewData(postList);
            } else {
                adapter.addData(weiTalks);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed later page ends the load-more state and is requested again after a refresh.
            if (pageNum > 1 && !(e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA)) {
                pageNum--;
                adapter.loadComplete();
            }
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (e instanceof HttpTimeException) {
                HttpTimeException exception = (HttpTimeException) e;
                // NO_DATA on page 1 adds no footer; the footer only marks the end of a list that
                // already has pages.
                if (exception.getCode() == HttpTimeException.NO_DATA) {
                    if (pageNum > 1) {
                        // Inflated once and reused on later end-of-data responses.
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvList.getParent(), false);
                        }
                        adapter.addFooterView(notLoadingView);
                    }
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // Resets to page 1, turns load-more back on and drops the end footer before asking for
        // fresh data.
        pageNum = 1;
        adapter.openLoadMore(10);
        adapter.removeAllFooterView();
        getWeiTalList();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is incremented before the request; the error handler steps it back if that page
        // fails.
        pageNum++;
        getWeiTalList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UMShareAPI first so share callbacks are delivered before this screen
        // handles its own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // From the editor, whether editing or publishing.
            case 101:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            // From the opening screen, for both opening and renewal.
            case 102:
                if (resultCode == 2) {
                    getExpireTime();
                } else {
                    finish();
                }
                break;
            // From the payment screen started by tranNext.
            case 12:
                if (resultCode == 2) {
                    SCToastUtil.showToast(context, "您的特卖已成功置顶！");
                }
                break;
        }
    }
}
