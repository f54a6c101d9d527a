/*
 * Builds a plaza screen with an ad carousel above a four-column grid of plaza entries, and sends a
 * tapped entry to its activity or web page. The first onCreateView inflates and binds the layout,
 * creates the adapter and starts the ad and plaza requests; later calls reuse the cached rootView.
 * Each request's listener fills the screen when its response arrives: ads go into an AutoAd on the
 * view pager, and plaza items go into the adapter. The promotion entry starts one more request,
 * whose answer decides which of two promotion screens opens.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.CertificateListActivity;
import com.mellavo.interlinking.activity.GeneralizeListActivity;
import com.mellavo.interlinking.activity.MutualFansActivity;
import com.mellavo.interlinking.activity.NecessaryActivity;
import com.mellavo.interlinking.activity.OpenGeneralizeActivity;
import com.mellavo.interlinking.activity.ProductCenterActivity;
import com.mellavo.interlinking.activity.WebActivityWithJs;
import com.mellavo.interlinking.adapter.PlazaAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.AppAd;
import com.mellavo.interlinking.entity.Plaza;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AppAdApi;
import com.mellavo.interlinking.http.api.OpenPriceAndUserExpireTimeApi;
import com.mellavo.interlinking.http.api.PlazaApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.mellavo.interlinking.views.AutoAd;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class PlazaFragment extends BaseFragment {
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.home_ads_add_pic)
    LinearLayout homeAdsAddPic;
    @BindView(R.id.layout_ad)
    RelativeLayout layoutAd;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private View rootView;
    private RxAppCompatActivity activity;
    private AutoAd autoAd;
    private PlazaAdapter plazaAdapter;
    private List<Plaza> plazaList;
    /**
     * One instance is created when the class loads, and newInstance returns that same object on
     * every call. Its cached rootView, adapter and lists are therefore shared by every caller.
     */
    private static PlazaFragment instance = new PlazaFragment();

    public static PlazaFragment newInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an RxAppCompatActivity; it is used for the requests and as the context
        // of every Intent here.
        activity = (RxAppCompatActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initAdapter must run before getPlaza, because the plaza listener adds items to
        // plazaAdapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_plaza, container, false);
            ButterKnife.bind(this, rootView);
            initAdapter();
            getAd();
            getPlaza();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initAdapter() {
        plazaList = new ArrayList<>();
        plazaAdapter = new PlazaAdapter(plazaList);
        // Four entries per row.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.setAdapter(plazaAdapter);

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes plazaList. Example: if the plaza response is [A, B], addData
                // puts A and B in the adapter and plazaList becomes that same list, so tapping
                // position 1 reads B.
                Plaza plaza = plazaList.get(position);
                // The switch uses the entry's id, not its position in the grid; any id without its
                // own case opens a web page.
                switch (plaza.getId()) {
                    case 1:
                        Intent CertificateIntent = new Intent(activity, NecessaryActivity.class);
                        // parentId is put as a long, so the id is widened before it is stored.
                        CertificateIntent.putExtra("parentId", (long) plaza.getId());
                        startActivity(CertificateIntent);
                        break;
                    case 201://互粉圈
                        Intent intent = new Intent(activity, MutualFansActivity.class);
                        startActivity(intent);
                        break;
                    case 300://产品中心
                        Intent intent2 = new Intent(activity, ProductCenterActivity.class);
                        startActivity(intent2);
                        break;
                    case 301://认证
                        startActivity(new Intent(activity, CertificateListActivity.class));
                        break;
                    case 200://推广
                        // Promotion does not navigate here; it first requests the price and expiry
                        // time and lets that listener choose the screen.
                        getPrice();
                        break;
                    default:
                        Intent intent3 = new Intent(activity, WebActivityWithJs.class);
                        // Example: an entry with id 7 opens GlobalConfig.SERVER_URL +
                        // "api/Piazza_getSubPiazzaInfo?parentId=7", titled with the entry's name.
                        intent3.putExtra("webUrl", GlobalConfig.SERVER_URL + "api/Piazza_getSubPiazzaInfo?parentId=" + plaza.getId());
                        intent3.putExtra("webTitle", plaza.getName());
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    /**
     * 获取推广价格
     */
    private void getPrice() {
        OpenPriceAndUserExpireTimeApi api = new OpenPriceAndUserExpireTimeApi(priceAndExpireTimeHttpOnNextListener, activity);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        // The service type is fixed to ServiceTypeConstant.GENERALIZE, unlike
        // OpenProductCenterFragment, which reads its type from arguments.
        api.setServiceType(ServiceTypeConstant.GENERALIZE);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<PriceAndExpireTime> priceAndExpireTimeHttpOnNextListener = new HttpOnNextListener<PriceAndExpireTime>() {
        @Override
        public void onNext(PriceAndExpireTime priceAndExpireTime) {
            // A non-empty expiry time opens GeneralizeListActivity with canShare set to true. A
            // null or empty one opens OpenGeneralizeActivity and passes the whole object as
            // extra_price, the key OpenProductCenterFragment reads from its arguments.
            if (!TextUtils.isEmpty(priceAndExpireTime.getExpireTime())) {
                Intent intent = new Intent(activity, GeneralizeListActivity.class);
                intent.putExtra("canShare", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, OpenGeneralizeActivity.class);
                intent.putExtra("extra_price", priceAndExpireTime);
                startActivity(intent);
            }
        }
    };

    /**
     * 获取广告
     */
    private void getAd() {
        AppAdApi api = new AppAdApi(mAdOnNext, activity);
        // Asks for page 1 with a page size of 5 and ad type 2.
        api.setPageNumber(1);
        api.setPageSize(5);
        api.setType(2);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<AppAd>> mAdOnNext = new HttpOnNextListener<List<AppAd>>() {
        @Override
        public void onNext(List<AppAd> list) {
            // The AutoAd is built on the first response and bound to homeViewpager; any later
            // response reuses it.
            if (autoAd == null) {
                autoAd = new AutoAd(getActivity(), homeViewpager);
            }
            autoAd.adForClass(list);

            // showCircle is called for two or more ads, so a single ad or an empty list adds
            // nothing to homeAdsAddPic.
            if (list.size() > 1) {
                autoAd.showCircle(homeAdsAddPic);
            }
        }
    };

    /**
     * 201 互粉圈
     * 300 产品中心
     * 301 认证
     * 200 推广
     */
    private void getPlaza() {
        PlazaApi plazaApi = new PlazaApi(mPlazaOnNext, activity);
        HttpManager.getInstance().doHttpDeal(plazaApi);
    }

    private HttpOnNextListener<List<Plaza>> mPlazaOnNext = new HttpOnNextListener<List<Plaza>>() {
        @Override
        public void onNext(List<Plaza> usefulLifeCategories) {
            // The response list replaces plazaList so the click handler reads the same items,
            // while addData appends them to the adapter's own data.
            plazaList = usefulLifeCategories;
            plazaAdapter.addData(plazaList);
        }
    };

    @Override
    public void onDestroyView() {
        // The cached rootView is not released here, which is what lets onCreateView reuse it.
        super.onDestroyView();

    }
}
