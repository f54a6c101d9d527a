package com.mellavo.interlinking;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.mellavo.interlinking.fragment.NewsFrament;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen after the splash: a tab bar that shows one tab fragment at a time.
 */
public class MainActivity extends RxAppCompatActivity {
    private final List<Fragment> tabs = new ArrayList<>();
    /** For each tab, the index of its title in main_tabs. */
    private final List<Integer> titleIndexes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs.add(NewsFrament.newInstance(0));
        titleIndexes.add(0);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[titleIndexes.get(i)]));
        }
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

    private void show(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, tabs.get(position))
                .commit();
    }
}
