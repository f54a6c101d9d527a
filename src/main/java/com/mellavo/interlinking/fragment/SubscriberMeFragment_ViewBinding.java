/*
 * Assigns the fragment's rvList and swipeLayout from the inflated view by id and clears both on
 * unbind. findRequiredViewAsType throws if either id is missing or the view has another type.
 * unbind can succeed only once: a second call throws IllegalStateException because target has
 * already been cleared.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class SubscriberMeFragment_ViewBinding implements Unbinder {
  private SubscriberMeFragment target;

  @UiThread
  public SubscriberMeFragment_ViewBinding(SubscriberMeFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriberMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;
  }
}
