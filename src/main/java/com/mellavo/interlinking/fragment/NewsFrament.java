/*
 * Home tab screen: a TabLayout over a ViewPager with one NewListFragment per channel, plus buttons
 * for search, messages and channel management. Channels come from the local Realm store. The
 * user's selected themes are used, or all themes when none are selected, and a recommend tab with
 * id -1 is put first. On first inflation the tabs are built from stored data; then the server's
 * theme list is fetched, saved, and the tabs rebuilt. When the channel screen returns OK, the tabs
 * are rebuilt again and the pager jumps to the picked channel.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ChannelActivity;
import com.mellavo.interlinking.activity.FriendMessageActivity;
import com.mellavo.interlinking.activity.SearchActivity;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.YmThemeDao;
import com.mellavo.interlinking.entity.YmTheme;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.YmThemeApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsFrament extends BaseFragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static instance that newInstance fills on its first call.
     */
    private static NewsFrament newsFrament;
    private RxAppCompatActivity activity;

    private List<NewListFragment> fragments;

    private View rootView;

    @BindView(R.id.recycler_tab_layout) TabLayout recyclerTabLayout;
    @BindView(R.id.container) ViewPager container;
    @BindView(R.id.btn_search) ImageView btnSearch;
    @BindView(R.id.btn_message) ImageView btnMessage;

    private FragmentPagerAdapter fragmentPagerAdapter;

    private YmThemeDao themeDao;
    private List<YmTheme> ymThemeList = new ArrayList<>();

    /**
     * Only the first call creates the fragment and stores sectionNumber in its arguments. Every
     * later call returns that same instance, whatever number it passes.
     */
    public static NewsFrament newInstance(int sectionNumber) {
        if(newsFrament == null) {
            newsFrament = new NewsFrament();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            newsFrament.setArguments(args);
            return newsFrament;
        }
        return newsFrament;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new dao on the current Realm is made on every view creation, but the theme fetch runs
        // only on the first inflation for each main screen.
        themeDao = new YmThemeDao(RealmDBManager.getRealm());
        // Inflation, binding and the theme fetch happen only when no view is kept.
        if(rootView == null) {
            rootView =  inflater.inflate(R.layout.frament_news, container, false);
            ButterKnife.bind(this, rootView);
            getThemeList();
        }

        // Detaches a reused view from any earlier container so the caller can add it again.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null) {
            parent.removeView(rootView);
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
        // Clearing rootView here means each new creation of the shared instance inflates again and
        // fetches themes again.
        rootView = null;
    }

    @OnClick(R.id.btn_search)
    void search() {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_message)
    void message() {
        Intent intent = new Intent(activity, FriendMessageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_more_channel)
    void moreChannel() {
        Intent intent = new Intent(activity, ChannelActivity.class);
        // Request code 1001. onActivityResult checks only the result code, not this value.
        startActivityForResult(intent, 1001);
    }

    private void getThemeList() {
        // Builds the tabs from stored themes right away, so the pager has content before the
        // network replies.
        updateTab();
        YmThemeApi api = new YmThemeApi(new HttpOnNextListener<List<YmTheme>>() {
            @Override
            public void onNext(List<YmTheme> list) {
                // Saves the fetched themes, then rebuilds the tabs from the store so the user's
                // selection still applies.
                themeDao.saveYmTheme(list);
                updateTab();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, activity);

        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateTab() {
        // Prefers the selected themes and falls back to all stored themes when none are selected.
        ymThemeList = themeDao.getSelectThemeList();
        if(ymThemeList.size() == 0) {
            ymThemeList = themeDao.getAllTheme();
        }



        // Puts the recommend tab, id -1, at position 0, so every channel tab sits one place after
        // its index in the stored list.
        ymThemeList.add(0, new YmTheme(-1l, "推荐"));
        // A new adapter is created on each rebuild. getItem makes a fresh NewListFragment carrying
        // the theme id, and getItemId returns that id, which FragmentPagerAdapter uses to tell the
        // pages apart.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                NewListFragment fragment = new NewListFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("themeId", ymThemeList.get(position).getId());
                fragment.setArguments( bundle );
                return fragment;
            }

            @Override
            public int getCount() {
                return ymThemeList.size();
            }

            @Override
            public long getItemId(int position) {
                return ymThemeList.get(position).getId();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ymThemeList.get(position).getName();
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        // Links the tabs to the pager; tab titles come from getPageTitle.
        recyclerTabLayout.setupWithViewPager(container);
     fragmentPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs are rebuilt only when the channel screen finishes with RESULT_OK.
        if(resultCode == Activity.RESULT_OK) {
            updateTab();
            if(data != null) {
                int position = data.getIntExtra("select_position", 0);
                // Adds 1 to skip the recommend tab at position 0; for example, select_position 2
                // selects tab 3. A missing extra gives 0, which selects the first channel after
                // recommend.
                container.setCurrentItem(position + 1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
