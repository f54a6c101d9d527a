/*
 * Wires a NewsFrament's views to its fields and click handlers, and clears them again on unbind.
 * The constructor looks up each required view in the source layout and stores the typed views on
 * the target. It also keeps the three clickable views in its own fields so unbind can detach their
 * listeners. unbind works once; after it, the target and every view reference it held are null.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class NewsFrament_ViewBinding implements Unbinder {
    private NewsFrament target;

    private View searchView;
    private View messageView;
    private View moreChannelView;

    @UiThread
    public NewsFrament_ViewBinding(final NewsFrament target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btn_search is missing from the layout. The description
        // string, which names both the field and the method that depend on the view, is used only
        // in that error message.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'search'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        searchView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been handled, so a quick double tap calls search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'message'");
        target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.message();
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
        target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", TabLayout.class);
        // btn_more_channel has no field on the target and is looked up only for its click.
        // moreChannelView is therefore the only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_more_channel, "method 'moreChannel'");
        moreChannelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreChannel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFrament target = this.target;
        // target is read and nulled before anything else, so a repeated unbind throws instead of
        // touching references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSearch = null;
        target.btnMessage = null;
        target.container = null;
        target.recyclerTabLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture target.
        searchView.setOnClickListener(null);
        searchView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        moreChannelView.setOnClickListener(null);
        moreChannelView = null;
    }
}
