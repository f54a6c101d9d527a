/*
 * Connects the activity's annotated fields to views found under a root view and attaches click
 * handlers for the title-bar right text, the publish button and the product manager button. unbind
 * clears the fields and detaches those handlers, and it may be called only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class SpecialManagerActivity_ViewBinding implements Unbinder {
  private SpecialManagerActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View view2131689854;

  private View view2131689855;

  private View view2131689955;

  @UiThread
  public SpecialManagerActivity_ViewBinding(SpecialManagerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialManagerActivity_ViewBinding(final SpecialManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the description text is used in that
    // error message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'setTvRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689854 = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvRight();
      }
    });
    target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'tvFreeCount'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'publish'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", RelativeLayout.class);
    view2131689855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    // This button gets a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_product_manager, "method 'productManager'");
    view2131689955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productManager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialManagerActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvFreeCount = null;
    target.tvExpireTime = null;
    target.btnPublish = null;

    // Removing listeners stops these views from keeping a reference to the activity.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;
    view2131689955.setOnClickListener(null);
    view2131689955 = null;
  }
}
