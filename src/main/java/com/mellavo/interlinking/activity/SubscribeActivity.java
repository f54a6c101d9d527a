/*
 * Shows two fragment pages in a ViewPager with matching tabs: the user's own subscriptions and the
 * user's followers. The pager adapter creates the fragments and gives the tab titles, and the
 * TabLayout builds its tabs from that adapter.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.fragment.BaseFragment;
import com.mellavo.interlinking.fragment.MineSubscriberFragment;
import com.mellavo.interlinking.fragment.SubscriberMeFragment;

public class SubscribeActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @BindView(R.id.container)
    ViewPager container;

    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);
        tvTitle.setText("自媒体管理");
        updateView();
    }

    private void updateView() {
        // getItem and getPageTitle handle positions 0 and 1; other positions fall back to a plain
        // BaseFragment and an empty title, but getCount of 2 keeps them from being asked for.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MineSubscriberFragment();
                    case 1:
                        return new SubscriberMeFragment();
                }
                return new BaseFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "我的订阅";
                    case 1:
                        return "我的粉丝";
                }
                return "";
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        // The tabs are built from the adapter's page titles, so the adapter must be set on the
        // pager before this call.
        recyclerTabLayout.setupWithViewPager(container);
    }
}
