/*
 * Shows the user's products for one listing state in a paged, pull-to-refresh list, and lets each
 * row be edited, listed, delisted, bumped to the top or deleted. The state comes from the IS_PASS
 * argument, is sent as the list request's enable value and is copied onto every loaded product
 * through setType. Loading starts only once the fragment has both a view and a visible hint.
 * onRefresh resets pageNum to 1 and onLoadMoreRequested advances it, and the shared
 * httpOnNextListener reads pageNum to decide whether a response replaces or extends productList.
 * Row actions call the server and then reload the list, remove the row in place, or open
 * AddProductActivity or PayActivity, whose results return through onActivityResult.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.AddProductActivity;
import com.mellavo.interlinking.activity.PayActivity;
import com.mellavo.interlinking.adapter.ProductEditAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.DeleteGoodApi;
import com.mellavo.interlinking.http.api.RefreshFreeApi;
import com.mellavo.interlinking.http.api.RefreshServiceApi;
import com.mellavo.interlinking.http.api.SetUpOrDownApi;
import com.mellavo.interlinking.http.api.ShopMineGoodListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.RequestCodeConstant;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.mellavo.interlinking.views.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own swipe-refresh and load-more listener; both are registered in updateView.
 */
public class ProductListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;

    TextView textView;
    private View rootView;
    private RxAppCompatActivity activity;

    private ProductEditAdapter adapter;

    /**
     * Page number of the last list request. It starts at 1 and onRefresh resets it to 1. It is
     * raised before each load-more request and lowered again when a later page fails with any
     * error other than NO_DATA.
     */
    private Integer pageNum = 1;

    /**
     * Set the first time the fragment is shown and never cleared; together with rootView it gates
     * loading in onVisible.
     */
    private boolean isVisible = false;
    public static final String IS_PASS = "IS_PASS";

    /**
     * Listing state read from IS_PASS, or 0 when arguments are absent; sent as the enable filter
     * and stamped on each product.
     */
    private Integer isPass;

    /**
     * Backing list for the adapter. It is replaced with a fresh list whenever page 1 arrives or
     * comes back empty, and a row is removed by position after a delete or a listing change.
     */
    private List<YmProduct> productList = new ArrayList<>();

    /**
     * Shared by every confirmation dialog; each use replaces it with a new builder.
     */
    private CustomDialog.Builder builder;

    private Context context;

    private View notLoadingView;
    /**
     * 缺省时view
     */
    private View emptyView;


    /**
     * Shared callback for every list request; it reads pageNum when the response arrives to choose
     * between replacing and appending rows.
     */
    private HttpOnNextListener<List<YmProduct>> httpOnNextListener = new HttpOnNextListener<List<YmProduct>>() {
        @Override
        public void onNext(List<YmProduct> ymProducts) {

            // Stops the spinner, including one that onActivityResult started by hand.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // Stamps the current listing state on each product before it reaches the adapter.
            for (YmProduct ymProduct : ymProducts) {
                ymProduct.setType(isPass);
            }

            // Page 1 means a refresh, so its rows replace everything shown. For example, on page 3
            // the returned rows are appended after the 20 already loaded.
            if (pageNum == 1) {
                productList = new ArrayList<>();
                productList.addAll(ymProducts);
                adapter.setNewData(productList);
            } else {
                adapter.addData(ymProducts);
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            swipeLayout.setRefreshing(false);
            // NO_DATA is the only code handled specially. On page 1 it clears the list and
            // installs the empty view; on later pages it only ends the load-more state.
            if (e instanceof HttpTimeException) {
                switch (((HttpTimeException) e).getCode()) {
                    case HttpTimeException.NO_DATA: //没有更多数据
                        if (pageNum == 1) {
                            productList = new ArrayList<>();
                            adapter.setNewData(productList);
                        }
                        adapter.loadComplete();
                        if (pageNum == 1) {
                            // The empty view is inflated and handed to the adapter once; later
                            // empty first pages keep the one already set.
                            if (emptyView == null) {
                                emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);

                                ImageView emptyIcon = (ImageView) ViewHolder.get(emptyView, R.id.empty_icon);
                                TextView emptyName = (TextView) ViewHolder.get(emptyView, R.id.empty_name);
                                emptyIcon.setImageResource(R.drawable.icon_no_more_post);
                                emptyName.setText("暂无商品");
                                adapter.setEmptyView(emptyView);
                            }
                        }
                        break;
                }
            }
            // Any other failure on a later page undoes the increment from onLoadMoreRequested, so
            // the next load-more asks for the same page again. For example, a failed page 3 leaves
            // pageNum at 2, and the next request asks for 3 again. NO_DATA keeps the advanced
            // number.
            if (pageNum > 1 && !(e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA)) {
                pageNum--;
                adapter.loadComplete();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        // Reads the listing state before super.onCreate runs; missing arguments and a missing key
        // both give 0.
        isPass = bundle == null ? 0 : bundle.getInt(IS_PASS, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Caches the host, which every API object here receives, and the context used for the
        // layout manager, divider and dialogs. The cast throws ClassCastException if the host is
        // not an RxAppCompatActivity.
        activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and wired once and then kept when the view is re-created. The
        // first creation also builds the adapter and starts the first load if the visible hint has
        // already arrived.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
            rvList = (RecyclerView) this.rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeLayout);
            ButterKnife.bind(this, rootView);
            updateView();
            onVisible();
        }
        // A kept root view may still be attached to its old parent; it is detached first because a
        // view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * 获取我的商品列表
     */
    private void getMyPostList() {
        // Requests one page of 10 products for the current pageNum and listing state; every
        // response goes to httpOnNextListener.
        ShopMineGoodListApi shopMineGoodListApi = new ShopMineGoodListApi(httpOnNextListener, activity);
        shopMineGoodListApi.setUserId(userId);
        shopMineGoodListApi.setSessionId(sessionId);
        shopMineGoodListApi.setPageNumber(pageNum);
        shopMineGoodListApi.setPageSize(10);
        shopMineGoodListApi.setEnable(isPass);
        HttpManager.getInstance().doHttpDeal(shopMineGoodListApi);
    }

    /**
     * 初始化适配器和列表
     */
    private void updateView() {
        // Setup runs only once, because the adapter is created here and kept for the fragment's
        // lifetime.
        if (adapter == null) {
            swipeLayout.setOnRefreshListener(this);
            rvList.setLayoutManager(new WrapContentLinearLayoutManager(context));
            adapter = new ProductEditAdapter(productList);

            // Uses a page size of 10, the same size getMyPostList requests.
            adapter.openLoadMore(10);
            rvList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);

            //设置分割线
            rvList.addItemDecoration(new RecycleViewDivider(
                    context, 0, DisplayUtils.dip2px(context, 10), getResources().getColor(R.color.black_e)));

            //点击事件
            rvList.addOnItemTouchListener(new OnItemClickListener() {
                // Taps on a row itself do nothing; only the child buttons handled below act.
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                }
            });

            rvList.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                    // Ignores clicks while the adapter holds no data. The position indexes the
                    // adapter's data at click time.
                    if (baseQuickAdapter.getData().size() > 0) {
                        final YmProduct ymProduct = adapter.getData().get(position);
                        switch (view.getId()) {
                            //修改
                            case R.id.btn_product_edit:
                                Intent intent = new Intent(activity, AddProductActivity.class);
                                intent.putExtra("EXTRA_PRODUCT", ymProduct);
                                // Request code PUBLISH_CODE is matched in onActivityResult to reload
                                // after editing.
                                startActivityForResult(intent, RequestCodeConstant.PUBLISH_CODE);
                                break;
                            //上架
                            case R.id.btn_product_able:
                                // Passes 1 for this button and 0 for the delist button below. Both
                                // pass the row position so the row can be removed on success.
                                setUpOrDownProduct(ymProduct.getId(), 1, position);
                                break;
                            //刷新
                            case R.id.btn_product_refresh:
                                refresh(ymProduct.getId());
                                break;
                            //删除
                            case R.id.btn_product_delete:
                                // Deletion runs only after the user confirms in this dialog.
                                builder = new CustomDialog.Builder(context);
                                builder.setMessage("您确定要删除该商品信息吗？");
                                builder.setTitle("提示");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteProduct(adapter.getData().get(position).getId(), position);
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                                break;
                            //下架
                            case R.id.btn_product_disable:
                                setUpOrDownProduct(ymProduct.getId(), 0, position);
                                break;
                        }
                    }
                }
            });
        }
    }

    //上下架
    private void setUpOrDownProduct(Long goodId, int i, final int pos) {
        // On success the row leaves this list at once, because its listing state changed, and a
        // refresh then reloads page 1. Failures get only the base handling.
        SetUpOrDownApi api = new SetUpOrDownApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseResultEntity baseResultEntity) {
                SCToastUtil.showToast(mContext, "操作成功");
                // Removes by the index captured when the button was clicked.
                productList.remove(pos);
                adapter.notifyItemRemoved(pos);
                onRefresh();
            }
        }, activity);

        api.setGoodId(goodId);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setEnable(i);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Tries a free bump first. An isPayed value of 0 opens a confirmation that leads to payForTop;
     * any other value shows success and reloads the list.
     */
    private void refresh(final Long goodId) {
        RefreshFreeApi refreshFreeApi = new RefreshFreeApi(new HttpOnNextListener<IsPay>() {
            @Override
            public void onNext(IsPay isPay) {
                if (isPay.getIsPayed() == 0) {
                    builder = new CustomDialog.Builder(context);
                    builder.setMessage("您今天的免费置顶次数已用完，确定要付费置顶吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            payForTop(goodId);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    SCToastUtil.showToast(activity, "刷新置顶成功！");
                    onRefresh();
                }
            }
        }, activity);
        refreshFreeApi.setUserId(userId);
        refreshFreeApi.setSessionId(sessionId);
        refreshFreeApi.setId(goodId);
        refreshFreeApi.setServiceType(ServiceTypeConstant.PRODUCT_CENTER);
        HttpManager.getInstance().doHttpDeal(refreshFreeApi);
    }

    private void payForTop(Long goodId) {
        // Requests a paid bump order; tranNext then opens the pay screen with it.
        RefreshServiceApi api = new RefreshServiceApi(tranNext, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(goodId);
        api.setServiceType(ServiceTypeConstant.PRODUCT_CENTER);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The pay screen uses request code PAY_REFRESH_PRODUCT, which onActivityResult checks.
     */
    private HttpOnNextListener<TranOrder> tranNext = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder tranOrder) {
            // Sends the returned order to PayActivity under the tranOrder extra.
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", tranOrder);
            startActivityForResult(intent, RequestCodeConstant.PAY_REFRESH_PRODUCT);
        }
    };

    /**
     * 删除商品
     */
    private void deleteProduct(Long goodId, final int position) {
        // On success the row is removed locally by position without reloading, so pageNum and the
        // rows already loaded stay as they are.
        DeleteGoodApi deleteGoodApi = new DeleteGoodApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity baseResultEntity) {
                productList.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }, activity);
        deleteGoodApi.setUserId(userId);
        deleteGoodApi.setSessionId(sessionId);
        deleteGoodApi.setGoodId(goodId);
        HttpManager.getInstance().doHttpDeal(deleteGoodApi);
    }

    /**
     * 初始化数据,当fragment可见时执行
     */
    private void onVisible() {
        // Loads only when the visible hint has arrived and the view exists. Whichever of
        // setUserVisibleHint and onCreateView happens second starts the first refresh, and each
        // later visible hint refreshes again.
        if (!isVisible || rootView == null) {
            return;
        }
        onRefresh();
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
        // Resets paging, calls openLoadMore(10) again and removes all footers before asking for
        // page 1.
        pageNum = 1;
        if (adapter != null) {
            adapter.openLoadMore(10);
            adapter.removeAllFooterView();
        }

        getMyPostList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting it; the error callback steps it back if that page
        // fails.
        this.pageNum++;
        getMyPostList();
    }

    @Override // 添加成功之后重新刷新
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit screen that returns RESULT_OK shows the spinner and reloads page 1.
        if (requestCode == RequestCodeConstant.PUBLISH_CODE && resultCode == Activity.RESULT_OK) {
            swipeLayout.setRefreshing(true);
            onRefresh();
        }

        // Only result code 2 on the pay request counts as a completed bump; any other result is
        // ignored.
        if (resultCode == 2 && requestCode == RequestCodeConstant.PAY_REFRESH_PRODUCT) {
            SCToastUtil.showToast(activity, "您的商品已成功置顶！");
            onRefresh();
        }

    }
}
