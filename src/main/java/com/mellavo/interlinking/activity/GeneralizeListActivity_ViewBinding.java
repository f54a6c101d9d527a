/*
 * Looks up the title text, tab strip and pager of GeneralizeListActivity by id and stores them in
 * its fields. Binding fails if any view is missing or has the wrong type. unbind clears those
 * fields and throws if it is called twice. No click handlers are attached, so there are no views
 * of its own to release.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class GeneralizeListActivity_ViewBinding implements Unbinder {
  private GeneralizeListActivity target;

  @UiThread
  public GeneralizeListActivity_ViewBinding(GeneralizeListActivity target) {
    // Lookup starts from the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeListActivity_ViewBinding(GeneralizeListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralizeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerTabLayout = null;
    target.container = null;
  }
}
