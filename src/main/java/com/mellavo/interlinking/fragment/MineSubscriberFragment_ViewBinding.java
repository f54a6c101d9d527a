/*
 * Assigns MineSubscriberFragment's four annotated view fields from the given root view, failing if
 * any id is missing or has the wrong type. unbind nulls them again and may run only once, since it
 * clears target and then throws on a repeat call. No click listeners are attached here.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MineSubscriberFragment_ViewBinding implements Unbinder {
    private MineSubscriberFragment target;

    @UiThread
    public MineSubscriberFragment_ViewBinding(MineSubscriberFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
        target.emptyName = Utils.findRequiredViewAsType(source, R.id.empty_name, "field 'emptyName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSubscriberFragment t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first marks the binding as spent, so a second unbind call hits the
        // exception above.
        this.target = null;

        t.recyclerView = null;
        t.swipeLayout = null;
        t.emptyIcon = null;
        t.emptyName = null;
    }
}
