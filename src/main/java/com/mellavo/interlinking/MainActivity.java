package com.mellavo.interlinking;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.mellavo.interlinking.fragment.MineFragment;
import com.mellavo.interlinking.fragment.NewsFrament;
import com.mellavo.interlinking.fragment.PlazaFragment;
import com.mellavo.interlinking.fragment.SpecialFragment;
import com.mellavo.interlinking.fragment.VideoFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * The main screen after the splash: a tab bar over a pager of the five tab fragments. The pager
 * keeps the pages beside the one shown and detaches the others, as the tab fragments are written
 * for (they keep their view and their own pages, and load when shown).
 */
public class MainActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final String[] titles = getResources().getStringArray(R.array.main_tabs);
        final Fragment[] tabs = {NewsFrament.newInstance(0), VideoFragment.newInstance(), PlazaFragment.newInstance(),
                SpecialFragment.newInstance(), MineFragment.newInstance()};
        ViewPager pager = (ViewPager) findViewById(R.id.main_content);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }
}
