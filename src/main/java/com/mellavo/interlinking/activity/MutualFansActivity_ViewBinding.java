/*
 * Wires MutualFansActivity's bound fields and click handlers to views found under a root view,
 * then clears them again on unbind. The constructor finds each view and stores it in the target's
 * field. For the city label, the right-hand label and the publish button, it also keeps its own
 * reference and attaches a debouncing listener that calls selectCity, mineMutual or publish.
 * unbind nulls those fields and detaches the three listeners, and can run only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class MutualFansActivity_ViewBinding implements Unbinder {
  private MutualFansActivity target;

  private View view2131689842;

  private View view2131689854;

  private View view2131689855;

  @UiThread
  public MutualFansActivity_ViewBinding(MutualFansActivity target) {
    // With no root given, the search starts from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutualFansActivity_ViewBinding(final MutualFansActivity target, View source) {
    this.target = target;

    View view;
    target.leftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'leftImbt'", TextView.class);
    // findRequiredView fails at once if the layout lacks this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'selectCity'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131689842 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'mineMutual'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineMutual();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'publish'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    view2131689855 = view;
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
    MutualFansActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImbt = null;
    target.tvCity = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvList = null;
    target.swipeLayout = null;
    target.btnPublish = null;

    // Listeners are removed as well, so the views no longer call back into the activity after
    // unbinding.
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;
  }
}
