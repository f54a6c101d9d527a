/*
 * Shows the user's published products in two tabs backed by ProductListFragment: the first is
 * created with IS_PASS 1 and titled 出售中, the second with IS_PASS 0 and titled 已下架. The floating
 * button opens AddProductActivity, and a RESULT_OK reply refreshes both lists. The fragment array
 * is shared between the pager adapter, which fills and updates it, and onActivityResult, which
 * calls onRefresh on both entries.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.fragment.ProductListFragment;
import com.mellavo.interlinking.utils.RequestCodeConstant;

/**
 * 发布的商品
 */

public class SourceProductActivity extends BasicActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_tab_layout)
    TabLayout mRecyclerTabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.container)
    ViewPager mContainer;

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Length 2 matches getCount, so indexes 0 and 1 are the only positions the adapter or the
     * result handler use.
     */
    ProductListFragment[] mProductListFragmentList = new ProductListFragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_product);
        ButterKnife.bind(this);
        // The toolbar's navigation icon closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds the fragments and pager during onCreate, before any activity result can arrive
        // and refresh them.
        updateView();
    }

    @OnClick(R.id.fab)
    void publish() {
        Intent intent = new Intent(this, AddProductActivity.class);
        // PUBLISH_CODE is matched in onActivityResult to refresh the lists.
        startActivityForResult(intent, RequestCodeConstant.PUBLISH_CODE);
    }

    /**
     * Each fragment gets its own Bundle with an IS_PASS flag, 1 for the first tab and 0 for the
     * second, which is the only difference between the two lists.
     */
    private void updateView() {
        ProductListFragment fragment1 = new ProductListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("IS_PASS", 1);
        fragment1.setArguments(bundle1);

        ProductListFragment fragment2 = new ProductListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("IS_PASS", 0);
        fragment2.setArguments(bundle2);
        mProductListFragmentList[0] = fragment1;
        mProductListFragmentList[1] = fragment2;

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prepared instance for a position, so the pager builds no new
                // fragments of its own.
                return mProductListFragmentList[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager may hand back a fragment restored by the fragment manager, so keep
                // the array pointing at the instance actually shown.
                ProductListFragment fragment = (ProductListFragment) super.instantiateItem(container, position);
                mProductListFragmentList[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                // Fixed at two tabs, matching the array and the titles below.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gets the first title and 1 the second; any other position gets an
                // empty title.
                switch (position) {
                    case 0:
                        return "出售中";
                    case 1:
                        return "已下架";
                    default:
                        return "";
                }
            }
        };
        mContainer.setAdapter(fragmentPagerAdapter);

        // Tabs are created from the adapter's page titles and kept in step with swipes.
        mRecyclerTabLayout.setupWithViewPager(mContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeConstant.PUBLISH_CODE:
                    // Both lists are refreshed, not just one, after a product is added.
                    mProductListFragmentList[0].onRefresh();
                    mProductListFragmentList[1].onRefresh();
                    break;
                default:
                    break;
            }
        }

    }
}
