/*
 * Connects SourceProductActivity's toolbar, tab layout, app bar and pager fields and its publish
 * click handler to views found under a root view. The constructor assigns the four fields and sets
 * a debouncing listener on the floating button; unbind, allowed once, clears the fields and
 * removes that listener.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class SourceProductActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can be detected.
   */
  private SourceProductActivity target;

  /**
   * Kept so unbind can remove the floating button's listener.
   */
  private View view2131689942;

  @UiThread
  public SourceProductActivity_ViewBinding(SourceProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceProductActivity_ViewBinding(final SourceProductActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has another view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'mRecyclerTabLayout'", TabLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'publish'");
    view2131689942 = view;
    // Repeat taps are filtered before publish is called.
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
    SourceProductActivity target = this.target;
    // A second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerTabLayout = null;
    target.mAppBar = null;
    target.mContainer = null;

    // Removing the listener stops the button from holding a callback into the activity.
    view2131689942.setOnClickListener(null);
    view2131689942 = null;
  }
}
