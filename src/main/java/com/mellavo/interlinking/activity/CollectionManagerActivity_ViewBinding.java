/*
 * Binds CollectionManagerActivity's five view fields to the views with matching ids in a layout
 * tree, and clears them again on unbind; the one-argument constructor searches the activity's
 * window decor view.
 */
package com.mellavo.interlinking.activity;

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

public class CollectionManagerActivity_ViewBinding implements Unbinder {
  private CollectionManagerActivity target;

  @UiThread
  public CollectionManagerActivity_ViewBinding(CollectionManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionManagerActivity_ViewBinding(CollectionManagerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type, so a layout missing any of these views cannot be bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyName = Utils.findRequiredViewAsType(source, R.id.empty_name, "field 'emptyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionManagerActivity target = this.target;
    // A second unbind is rejected; target is nulled first, so the binding drops its reference to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.emptyIcon = null;
    target.emptyName = null;
  }
}
