/*
 * Shows three swipeable tabs of MineVideoManagerFragment pages, one per review state, with a
 * title-bar button that opens PublishVideoActivity. onCreate sets the layout, binds the views with
 * ButterKnife and sets the title-bar texts. It then builds the pager adapter and links it to the
 * tab layout.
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
import com.mellavo.interlinking.fragment.MineVideoManagerFragment;

public class VideoManagerActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_manager);
        // Binding must follow setContentView, because the bound views are looked up in that layout
        // and the lines below use them.
        ButterKnife.bind(this);

        tvTitle.setText("视频管理");
        tvRight.setText("发表");
        tvRight.setVisibility(View.VISIBLE);
        updateView();
    }

    @OnClick(R.id.tv_right)
    void publish() {
        startActivity(new Intent(this, PublishVideoActivity.class));
    }

    /**
     * Each page is a new MineVideoManagerFragment whose IS_PASS argument selects the review state.
     * Position 0 gets 1, position 1 gets 0, and any other position gets 2, so the tab order does
     * not follow the IS_PASS values.
     */
    private void updateView() {
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MineVideoManagerFragment fragment = new MineVideoManagerFragment();
                Bundle bundle = new Bundle();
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
                // Fixed at three pages; getItem and getPageTitle distinguish only positions 0 to
                // 2.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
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
        // setupWithViewPager builds the tabs from getPageTitle, so the titles must stay in the
        // same order as the IS_PASS mapping in getItem.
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
