/*
 * Shows a two-column product grid that loads more items as the user scrolls, topped by a header
 * holding a pager of category pages and two shortcut buttons. onCreate inflates the header, then
 * init sets up the grid and requests page 1. getGoodTypes fetches the category list into
 * MineApplication.mShopTypes, which then sizes the category pager. The header is added to the grid
 * only after the first product response arrives, and the right-hand button's label follows the
 * saved user info on each resume.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ProductAdapter;
import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.fragment.ClassifyFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetShopTypesApi;
import com.mellavo.interlinking.http.api.ShopGetGoodListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductCenterActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.et_search)
    TextView mEtSearch;
    @BindView(R.id.btn_right)
    TextView mBtnRight;

    private ProductAdapter mProductAdapter;
    /**
     * Page number sent with each product request; it starts at 1 and goes up by one for each
     * load-more request.
     */
    private int pageNum = 1;
    private List<YmProduct> mYmProducts = new ArrayList<>();
    private View headView;
    /**
     * Guards addHeadView so the header is added once, even though every product response calls it.
     */
    private boolean isHasHead = false;
    /**
     * These header views are found inside headView by hand, since it is inflated outside the bound
     * layout.
     */
    ViewPager mContainer;

    LinearLayout mHomeAdsAddPic;
    RelativeLayout mBtnMoreProduct;
    RelativeLayout mBtnJoinCenter;
    private ClassifyPagerAdapter classifyPagerAdapter;

    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_center);
        ButterKnife.bind(this);

        // headView starts null, so this branch runs in every onCreate. The parent is passed only
        // for layout params, with attachToRoot false so the adapter can take the view as its
        // header.
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.product_center_head, (ViewGroup) mRvList.getParent(), false);
            mContainer = ViewHolder.get(headView, R.id.container);
            mHomeAdsAddPic = ViewHolder.get(headView, R.id.home_ads_add_pic);
            mBtnMoreProduct = ViewHolder.get(headView, R.id.btn_more_product);
            mBtnMoreProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProductCenterActivity.this, ProductListActivity.class);
                    // Opens the list for the last entry in MineApplication.mShopTypes, read at
                    // click time. Does nothing until the types are loaded and non-empty.
                    if (MineApplication.mShopTypes == null || MineApplication.mShopTypes.isEmpty())
                        return;
                    intent.putExtra("GOOD_TYPE", MineApplication.mShopTypes.get(MineApplication.mShopTypes.size() - 1));
                    startActivity(intent);
                }
            });

            mBtnJoinCenter = ViewHolder.get(headView, R.id.btn_join_center);
            mBtnJoinCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProductCenterActivity.this, ProductCenterManagerActivity.class));
                }
            });
        }

        init();
        getGoodTypes();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserInfo = PreferenceUtil.readObject(this, "userInfo");
        // A positive shopId in the saved userInfo selects the 管理 label, otherwise 入驻. Reading it
        // on each resume picks up a stored value that changed while away. Both labels lead to
        // ProductCenterManagerActivity through rightClick.
        if (mUserInfo != null && mUserInfo.getShopId() > 0) {
            mBtnRight.setText("管理");
        } else {
            mBtnRight.setText("入驻");
        }
    }

    private void init() {
        mRvList.setLayoutManager(new GridLayoutManager(this, 2));
        mProductAdapter = new ProductAdapter(mYmProducts);
        // Load-more is switched on and reported to this activity, whose onLoadMoreRequested
        // fetches the next page.
        mProductAdapter.openLoadMore(10);
        mProductAdapter.setOnLoadMoreListener(this);
        mRvList.setAdapter(mProductAdapter);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check skips clicks before any product has loaded. The tapped image view
                // and the product's id and image are handed to ProductDetailActivity.
                if (adapter.getData().size() > 0) {
                    ProductDetailActivity.startAction(ProductCenterActivity.this,
                            view.findViewById(R.id.iv_product_image),
                            mProductAdapter.getData().get(position).getId(),
                            mProductAdapter.getData().get(position).getImage());
                }
            }
        });

        getGoodList();
    }

    private void addHeadView() {
        if (isHasHead)
            return;
        mProductAdapter.addHeaderView(headView);
        isHasHead = true;
    }


    /**
     * 请求产品信息
     */
    private HttpOnNextListener<List<YmProduct>> productListener = new HttpOnNextListener<List<YmProduct>>() {
        @Override
        public void onNext(List<YmProduct> list) {

            // Each response is appended to the adapter's data rather than replacing it, so later
            // pages extend the grid. The header follows the first successful response.
            mProductAdapter.addData(list);
            addHeadView();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Any error, including an HttpTimeException with code -1, calls loadComplete() so
            // the load-more state does not stay loading.
            mProductAdapter.loadComplete();
        }
    };

    private void getGoodList() {

        // Each call builds a new request for the current pageNum, and the type id is always 1
        // whatever categories are loaded.
        ShopGetGoodListApi api = new ShopGetGoodListApi(productListener, this);
        api.setPageNumber(pageNum);
        api.setGoodTypeId(1L);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_right)
    void rightClick() {
        Intent intent = new Intent(this, ProductCenterManagerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.et_search)
    void search() {
        Intent intent = new Intent(this, SearchProductActivity.class);
        startActivity(intent);
    }

    /**
     * 请求产品类型信息
     */
    private HttpOnNextListener<List<ShopType>> mListHttpOnNextListener = new HttpOnNextListener<List<ShopType>>() {

        @Override
        public void onNext(List<ShopType> mShopTypes1) {
            // Stored application-wide, where the more-products button also reads it, before the
            // pager is resized.
            MineApplication.mShopTypes = mShopTypes1;
            updateTypes();
        }
    };


    private void getGoodTypes() {

        GetShopTypesApi getGoodTypesApi = new GetShopTypesApi(mListHttpOnNextListener, this);
        HttpManager.getInstance().doHttpDeal(getGoodTypesApi);
    }

    private void updateTypes() {

        // Types are split eight per category page and rounded up; for example, 17 types give 2
        // full pages plus 1 for the remainder, so 3 pages.
        int pages = MineApplication.mShopTypes.size() / 8;
        if ((MineApplication.mShopTypes.size() % 8) > 0)
            pages += 1;
        // A new adapter replaces any earlier one, with getCount fixed to the computed page count.
        classifyPagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager(), pages);
        mContainer.setAdapter(classifyPagerAdapter);
        classifyPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is raised before the request, so the first load-more asks for page 2.
        pageNum++;
        getGoodList();
    }

    /**
     * Pager for the category pages. getCount returns the page count given at construction, or 1 by
     * default, and each page is a ClassifyFragment created from its position.
     */
    public class ClassifyPagerAdapter extends FragmentPagerAdapter {
        private int pageSize = 1;

        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ClassifyPagerAdapter(FragmentManager fm, int pageSize) {
            super(fm);
            this.pageSize = pageSize;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return ClassifyFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return pageSize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for the first three positions; any other position returns null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }
}
