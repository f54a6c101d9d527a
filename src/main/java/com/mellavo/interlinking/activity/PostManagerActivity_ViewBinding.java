/*
 * Binds a PostManagerActivity's title text, right-hand text, tab layout and pager into its fields,
 * and routes clicks on the right-hand text to publish. unbind clears those fields and the one
 * listener, and throws if called a second time.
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

public class PostManagerActivity_ViewBinding implements Unbinder {
  private PostManagerActivity target;

  private View view2131689854;

  @UiThread
  public PostManagerActivity_ViewBinding(PostManagerActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostManagerActivity_ViewBinding(final PostManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvRight is both a field and the click target, so the same found view is cast, stored and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'publish'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerTabLayout = null;
    target.container = null;

    // Removing the listener drops the anonymous class that holds the activity.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
  }
}
