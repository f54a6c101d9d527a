package com.mellavo.interlinking;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.mellavo.interlinking.fragment.MineFragment;
import com.mellavo.interlinking.fragment.NewsFrament;
import com.mellavo.interlinking.fragment.PlazaFragment;
import com.mellavo.interlinking.fragment.SpecialFragment;
import com.mellavo.interlinking.fragment.VideoFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen after the splash: a tab bar that shows one tab fragment at a time.
 */
public class MainActivity extends RxAppCompatActivity {
    private final List<Fragment> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        addTab(tabLayout, NewsFrament.newInstance(0), titles[0]);
        addTab(tabLayout, VideoFragment.newInstance(), titles[1]);
        addTab(tabLayout, PlazaFragment.newInstance(), titles[2]);
        addTab(tabLayout, SpecialFragment.newInstance(), titles[3]);
        addTab(tabLayout, MineFragment.newInstance(), titles[4]);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (!tabs.isEmpty()) {
            show(0);
        }
    }

    private void addTab(TabLayout tabLayout, Fragment fragment, String title) {
        tabs.add(fragment);
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    private void show(int position) {
        // Tab fragments that load lazily wait for this hint, as a pager would give it.
        tabs.get(position).setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, tabs.get(position))
                .commit();
    }
}
