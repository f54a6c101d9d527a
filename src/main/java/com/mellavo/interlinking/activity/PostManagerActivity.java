/*
 * Shows three tabs of posts, each a PostManagerFragment given an IS_PASS argument, under a title
 * bar whose right-hand text opens PublishPostActivity. onCreate sets the layout, binds the views,
 * fills the title bar and then builds the pager adapter. The TabLayout takes its tab labels from
 * the adapter's page titles.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.fragment.PostManagerFragment;

public class PostManagerActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @BindView(R.id.container)
    ViewPager container;

    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_manager);
        // Binding must come after setContentView and before the views are used below.
        ButterKnife.bind(this);

        tvTitle.setText("自媒体管理");
        tvRight.setText("发表");
        tvRight.setVisibility(View.VISIBLE);

        updateView();
    }

    @OnClick(R.id.tv_right)
    void publish() {
        Intent intent = new Intent(this, PublishPostActivity.class);
        startActivity(intent);
    }

    private void updateView() {
        // FragmentPagerAdapter calls getItem only when a page has no fragment yet, so the
        // arguments are set once for each fragment it creates.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                fragment= new PostManagerFragment();
                Bundle bundle = new Bundle();
                // Tab position maps to IS_PASS as follows: 0 gives 1, 1 gives 0, and any other
                // position gives 2. The titles in getPageTitle follow the same order.
                if (position == 0) {
                    bundle.putInt("IS_PASS", 1);
                } else if (position == 1) {
                    bundle.putInt("IS_PASS", 0);
                } else {
                    bundle.putInt("IS_PASS", 2);
                }
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Fixed at three, matching the three IS_PASS values and the three titled cases
                // below.
                return 3;

            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Generate title based on item position
                switch (position) {
                    case 0:
                        return "审核通过";
                    case 1:
                        return "审核中";
                    case 2:
                        return "审核失败";
                    default:
                        return "";
                }
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's getCount and
        // getPageTitle.
        recyclerTabLayout.setupWithViewPager(container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
