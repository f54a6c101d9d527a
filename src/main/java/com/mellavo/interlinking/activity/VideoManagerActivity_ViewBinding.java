/*
 * Binds VideoManagerActivity's four view fields and routes clicks on the tv_right view to its
 * publish method; unbind clears the fields, removes that listener, and throws if called again.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class VideoManagerActivity_ViewBinding implements Unbinder {
  private VideoManagerActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's tvRight field has been
   * cleared.
   */
  private View view2131689854;

  @UiThread
  public VideoManagerActivity_ViewBinding(VideoManagerActivity target) {
    // Uses the window decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoManagerActivity_ViewBinding(final VideoManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    // Looked up untyped first, so the same reference can be cast for tvRight and also keep the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'publish'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerTabLayout = null;
    target.container = null;
    target.tvRight = null;

    // The listener is removed through the kept view, because tvRight on the activity is already
    // null at this point.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
  }
}
