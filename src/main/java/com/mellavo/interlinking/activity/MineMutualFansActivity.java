/*
 * Shows the user's mutual-follow listings in a paged, pull-to-refresh list and sends each row's
 * buttons to server calls or other screens. getMutualData sends the current pageNum.
 * httpOnNextListener then tags each item by whether it has an expiry time, and either replaces the
 * list (page 1) or appends to it. onRefresh resets pageNum to 1 and onLoadMoreRequested advances
 * it. Paid actions create an order whose listener starts PayActivity with request code 11 or 12,
 * and onActivityResult reloads from page 1 when opening, renewing or editing returns the expected
 * result code. Deleting asks for confirmation first and removes the row locally only after the
 * server call succeeds.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.MineMutualAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.MicroPowderDelRecordApi;
import com.mellavo.interlinking.http.api.MicroPowderGetDataApi;
import com.mellavo.interlinking.http.api.OpenServiceApi;
import com.mellavo.interlinking.http.api.RefreshFreeApi;
import com.mellavo.interlinking.http.api.RefreshServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的互粉界面
 */
public class MineMutualFansActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_recommend)
    Button btnRecommend;
    @BindView(R.id.pullToRefreshView)
    SwipeRefreshLayout swipeLayout;

    private MineMutualAdapter mutualAdapter;
    /**
     * Backing list handed to the adapter; a page-1 result replaces it with a new list, and
     * deleteSpecial removes from it by position.
     */
    private List<MicroPowder> data = new ArrayList<>();
    /**
     * One-based page sent with each fetch; it is incremented before a load-more fetch and
     * decremented again if that fetch fails.
     */
    private int pageNum = 1;

    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyName;

    /**
     * Shared by the pin and delete dialogs; each dialog overwrites it with a new builder.
     */
    private CustomDialog.Builder builder;

    /**
     * Success listener for open(): starts PayActivity with the new order under request code 11, so
     * a resultCode of 2 reloads the list.
     */
    private HttpOnNextListener<TranOrder> tranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder o) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", o);
            startActivityForResult(intent, 11);
        }
    };
    /**
     * Success listener for payForTop(): same as above but with request code 12, whose resultCode
     * of 2 only shows a pinned toast.
     */
    private HttpOnNextListener<TranOrder> tranNext = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            startActivityForResult(intent, 12);
        }
    };
    /**
     * Handles both pull-to-refresh and load-more results, so it must tell them apart by pageNum.
     */
    private HttpOnNextListener<List<MicroPowder>> httpOnNextListener = new HttpOnNextListener<List<MicroPowder>>() {
        @Override
        public void onNext(List<MicroPowder> durations) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Rows with a null or empty expiry time get item type 2 and all others get 1; the
            // adapter picks each row's type from this value.
            for (MicroPowder info : durations) {
                if (TextUtils.isEmpty(info.getExpiredTime())) {
                    info.setItemType(2);
                } else {
                    info.setItemType(1);
                }
            }
            // Page 1 replaces everything, so refreshing after three loaded pages leaves only the
            // fresh first page; later pages are appended.
            if (pageNum == 1) {
                data = new ArrayList<>();
                data.addAll(durations);
                mutualAdapter.setNewData(data);
            } else {
                mutualAdapter.addData(durations);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // A NO_DATA error just ends the load-more state and keeps pageNum. Any other error on
            // a later page undoes the increment, so a failed page 3 leaves pageNum at 2 and the
            // next load-more retries page 3. Other errors on page 1 only stop the spinner.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                mutualAdapter.loadComplete();
            } else if (pageNum > 1) {
                pageNum--;
                mutualAdapter.loadComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_mine_mutual_fans);
        ButterKnife.bind(this);
        tvTitle.setText("互粉管理");

        updateView();
    }

    private void updateView() {
        swipeLayout.setOnRefreshListener(this);

        rvList.setLayoutManager(new LinearLayoutManager(context));
        mutualAdapter = new MineMutualAdapter(data);
        // Turns on load-more with a page size of 10; onRefresh applies the same value again.
        mutualAdapter.openLoadMore(10);
        rvList.setAdapter(mutualAdapter);
        mutualAdapter.setOnLoadMoreListener(this);
        // The empty view is inflated against the list's parent without being attached; the adapter
        // shows it while the list has no rows.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);
        emptyIcon = ViewHolder.get(emptyView, R.id.empty_icon);
        emptyName = ViewHolder.get(emptyView, R.id.empty_name);
        emptyIcon.setImageResource(R.drawable.icon_no_more_read);
        emptyName.setText("暂无数据");
        mutualAdapter.setEmptyView(emptyView);
        // Adds a 10dp gap between rows, converted to pixels for this screen.
        rvList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(this, 10), 0));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only acts when the adapter has rows; the position then indexes the adapter's
                // data to find the clicked item.
                if (adapter.getData().size() > 0) {
                    MicroPowder item = mutualAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.btn_top://置顶按钮
                            refreshService(item.getId());
                            break;
                        case R.id.btn_pay://支付
                            open(item.getId());
                            break;
                        case R.id.btn_renew://续费
                            renew(item);
                            break;
                        case R.id.btn_edit://编辑
                            // Edit passes the item and mode 1 under request code 101, the same
                            // code publish() uses, so a RESULT_OK return reloads the list.
                            Intent intent = new Intent(MineMutualFansActivity.this.context, PublishMutualActivity.class);
                            intent.putExtra("extra_mutual", item);
                            intent.putExtra("extra_mode", 1);
                            startActivityForResult(intent, 101);
                            break;
                        case R.id.btn_delete://删除
                            remove(item.getId(), position);
                            break;

                    }
                }
            }
        });

        // First fetch, with pageNum still 1.
        getMutualData();
    }

    @OnClick(R.id.btn_recommend)
    void publish() {
        // Opens the editor in mode 1 with no item; a RESULT_OK return reloads the list through
        // request code 101.
        Intent intent = new Intent(context, PublishMutualActivity.class);
        intent.putExtra("extra_mode", 1);
        startActivityForResult(intent, 101);
    }

    /**
     * 续费
     */
    private void renew(MicroPowder item) {
        // Uses request code 11, the same code as a paid opening, so both reload the list on
        // resultCode 2.
        Intent intent = new Intent(context, RenewServiceActivity.class);
        intent.putExtra("extra_mutual", item);
        startActivityForResult(intent, 11);
    }

    /**
     * 开通服务
     */
    private void open(Long id) {
        // Creates a payment order for opening this listing; tranOrderHttpOnNextListener handles
        // success.
        OpenServiceApi api = new OpenServiceApi(tranOrderHttpOnNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(id);
        api.setServiceType(ServiceTypeConstant.MUTUAL);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 置顶
     */
    private void refreshService(Long id) {
        // Tries a free pin first. An isPayed of 0 leads to a dialog offering a paid pin; any other
        // value means the free pin worked.
        RefreshFreeApi api = new RefreshFreeApi(new HttpOnNextListener<IsPay>() {

            @Override
            public void onNext(IsPay entity) {
                if (entity.getIsPayed() == 0) {
                    builder = new CustomDialog.Builder(context);
                    builder.setMessage("您今天的免费置顶次数已用完，确定要付费置顶吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id is captured from the enclosing call, so the paid pin
                                    // targets the same listing that was clicked.
                                    payForTop(id);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {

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
        }, this
        );
        api.setId(id);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setServiceType(ServiceTypeConstant.MUTUAL);
        HttpManager.getInstance().doHttpDeal(api);

    }

    /**
     * 置顶付费接口
     */
    private void payForTop(Long id) {
        // Creates a payment order for a paid pin; tranNext then opens payment under request code
        // 12.
        RefreshServiceApi api = new RefreshServiceApi(tranNext, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(id);
        api.setServiceType(ServiceTypeConstant.MUTUAL);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 刪除记录
     */
    private void remove(Long id, int position) {
        // Deletion runs only from the positive button; cancelling just closes the dialog.
        builder = new CustomDialog.Builder(this);
        builder.setMessage("您确定要删除该互粉信息吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSpecial(id, position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 刪除互粉记录
     */
    private void deleteSpecial(Long id, int position) {
        MicroPowderDelRecordApi api = new MicroPowderDelRecordApi(new HttpOnNextListener<BaseResultEntity>() {

            @Override
            public void onNext(BaseResultEntity entity) {
                // Uses the position captured when the row was clicked, and removes the row locally
                // only after the server confirms.
                data.remove(position);
                mutualAdapter.notifyItemRemoved(position);
            }

            // Overrides onError without calling super.onError, unlike httpOnNextListener, and
            // shows only a failure toast.
            @Override
            public void onError(Throwable e) {
                SCToastUtil.showToast(context, "删除失败");
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(id);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getMutualData() {
        // Sends userId and the current pageNum; results arrive in httpOnNextListener.
        MicroPowderGetDataApi api = new MicroPowderGetDataApi(httpOnNextListener, this);
        api.setUserId(userId);
        api.setPageNumber(pageNum);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1, turns load-more on again and clears footer views before
        // fetching; onActivityResult also calls this to reload.
        pageNum = 1;
        mutualAdapter.openLoadMore(10);
        mutualAdapter.removeAllFooterView();
        getMutualData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before fetching; httpOnNextListener.onError decrements again on failure.
        pageNum++;
        getMutualData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK before this screen handles its own request
        // codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11://续费、开通
                // Only a resultCode of 2 reloads here; RESULT_OK is ignored for code 11.
                if (resultCode == 2) {
                    onRefresh();
                }
                break;
            case 12://置顶
                if (resultCode == 2) {
                    SCToastUtil.showToast(context, "您的互粉信息已成功置顶！");
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }


}
