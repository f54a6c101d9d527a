/*
 * Lists articles in swipeable pages, one page per post type fetched from the server, with a tab
 * strip built from the type names. onCreate reads the canShare extra and starts the type request.
 * The adapter is only created in updateTab once the response arrives, so the pager stays empty
 * until then. updateTab puts a local "推荐" type with id 0 in front of the fetched list. Each page's
 * fragment receives its type id and the shared canShare flag as arguments.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.PostType;
import com.mellavo.interlinking.fragment.GeneralizeFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetPostTypesApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeListActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @BindView(R.id.container)
    ViewPager container;

    private FragmentPagerAdapter fragmentPagerAdapter;

    /** 文章主题列表 */
    private List<PostType> ymThemeList = new ArrayList<>();

    /** 是否可分享，传给各个文章页 */
    private boolean canShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize_list);
        ButterKnife.bind(this);
        tvTitle.setText("文章列表");
        // canShare defaults to false when the launching intent does not carry it.
        canShare = getIntent().getBooleanExtra("canShare", false);
        getThemeList();
    }

    private void getThemeList() {
        GetPostTypesApi api = new GetPostTypesApi(new HttpOnNextListener<List<PostType>>() {
            @Override
            public void onNext(List<PostType> postTypeList) {
                // The response list itself becomes ymThemeList, and updateTab inserts into it, so
                // it must be a mutable list.
                ymThemeList = postTypeList;
                updateTab();
            }

            @Override
            public void onError(Throwable e) {
                // Only the base error handling runs, and no adapter is set, so no tabs appear.
                super.onError(e);
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateTab() {
        // Example: fetched types [A, B] become [推荐(0), A, B], so position 0 passes themeId 0 and
        // positions 1 and 2 pass the ids of A and B.
        ymThemeList.add(0, new PostType(0L, "推荐"));
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                GeneralizeFragment fragment = new GeneralizeFragment();
                Bundle args = new Bundle();
                // Values go into arguments rather than constructor parameters, so a fragment
                // recreated by the fragment manager still has them.
                args.putLong("themeId", ymThemeList.get(position).getId());
                args.putBoolean("canShare", canShare);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return ymThemeList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ymThemeList.get(position).getName();
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds one tab per page from getPageTitle, so the tab labels are the
        // type names in list order.
        recyclerTabLayout.setupWithViewPager(container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
