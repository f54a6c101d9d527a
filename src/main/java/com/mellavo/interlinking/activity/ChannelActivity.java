/*
 * Keeps two in-memory lists, each shown in a four-column grid: myThemes, and moreThemes with every
 * theme from getAllTheme whose id is not in myThemes. Taps and long presses move a theme between
 * the lists and set changed. Nothing is written until the screen is left; save then stores
 * myThemes as the selection through YmThemeDao. Moved channels go to the end of their new list, so
 * the saved order follows the user's moves.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ThemeSelectAdapter;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.YmThemeDao;
import com.mellavo.interlinking.entity.YmTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: the user's channels (the news tabs after 推荐) and the other channels. Tapping one of
 * mine returns its place (select_position) to open it; tapping another channel adds it to mine,
 * a long press on one of mine removes it. Leaving after a change returns RESULT_OK so the tabs
 * are rebuilt.
 */
public class ChannelActivity extends BasicActivity {

    private YmThemeDao themeDao;
    private ThemeSelectAdapter myAdapter;
    private ThemeSelectAdapter moreAdapter;
    private List<YmTheme> myThemes = new ArrayList<>();
    private List<YmTheme> moreThemes = new ArrayList<>();
    /**
     * Set by any move, even when a later move undoes it. It decides whether save writes and
     * whether back returns RESULT_OK.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        themeDao = new YmThemeDao(RealmDBManager.getRealm());

        // Without a pick of its own the user sees every channel, so all of them count as mine.
        myThemes = themeDao.getSelectThemeList();
        if (myThemes.isEmpty()) {
            myThemes = themeDao.getAllTheme();
        }
        for (YmTheme theme : themeDao.getAllTheme()) {
            // Themes are matched by id, not by object.
            if (indexOf(myThemes, theme) < 0) {
                moreThemes.add(theme);
            }
        }

        RecyclerView rvMy = (RecyclerView) findViewById(R.id.rv_my_channel);
        RecyclerView rvMore = (RecyclerView) findViewById(R.id.rv_more_channel);
        // Each adapter holds the same list object the activity changes, so notifyDataSetChanged
        // after a move is enough to refresh it.
        myAdapter = new ThemeSelectAdapter(myThemes);
        moreAdapter = new ThemeSelectAdapter(moreThemes);
        rvMy.setLayoutManager(new GridLayoutManager(this, 4));
        rvMore.setLayoutManager(new GridLayoutManager(this, 4));
        rvMy.setAdapter(myAdapter);
        rvMore.setAdapter(moreAdapter);

        rvMy.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves first, because finish here bypasses onBackPressed.
                save();
                Intent data = new Intent();
                // The index in myThemes, which matches the order just saved; tapping the third
                // channel returns 2.
                data.putExtra("select_position", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        rvMy.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void SimpleOnItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // One channel at least stays.
                if (myThemes.size() > 1) {
                    // Example: with my [A, B, C], a long press on B gives my [A, C] and appends B
                    // to moreThemes.
                    moreThemes.add(myThemes.remove(position));
                    changed = true;
                    myAdapter.notifyDataSetChanged();
                    moreAdapter.notifyDataSetChanged();
                }
            }
        });
        rvMore.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The added channel is appended, so it becomes the last of my channels.
                myThemes.add(moreThemes.remove(position));
                changed = true;
                myAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that the back arrow saves just like the back
                // key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            save();
            // With no changes no result is set, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void save() {
        if (changed) {
            themeDao.saveSelectThemeList(myThemes);
        }
    }

    /**
     * A linear scan comparing ids with equals, so each theme in the list needs a non-null id.
     */
    private static int indexOf(List<YmTheme> themes, YmTheme theme) {
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).getId().equals(theme.getId())) {
                return i;
            }
        }
        return -1;
    }
}
