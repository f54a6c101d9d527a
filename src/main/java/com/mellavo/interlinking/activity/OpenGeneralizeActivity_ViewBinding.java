/*
 * ButterKnife binder for OpenGeneralizeActivity that assigns its five view fields from the given
 * root and wires two click handlers: btn_open_generalize calls openGeneralize and btn_see calls
 * see, each through a debouncing listener. The constructor must run after the layout is set.
 * unbind clears the fields and both listeners and throws if called twice.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class OpenGeneralizeActivity_ViewBinding implements Unbinder {
  private OpenGeneralizeActivity target;

  private View btnOpenGeneralizeView;

  private View btnSeeView;

  @UiThread
  public OpenGeneralizeActivity_ViewBinding(OpenGeneralizeActivity target) {
    // The decor view is the root for every id lookup below, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenGeneralizeActivity_ViewBinding(final OpenGeneralizeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Bound even though the activity only declares it, so the layout must contain
    // tv_price_discount or binding fails.
    target.tvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_discount, "field 'tvPriceDiscount'", TextView.class);
    // Each clickable view is found once as a View, cast for its field and kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_open_generalize, "field 'btnOpenGeneralize' and method 'openGeneralize'");
    // The open button is a FrameLayout, so the cast must match the layout's element type.
    target.btnOpenGeneralize = Utils.castView(view, R.id.btn_open_generalize, "field 'btnOpenGeneralize'", FrameLayout.class);
    btnOpenGeneralizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGeneralize();
      }
    });
    // view is reused for the second button once the first has been stored in
    // btnOpenGeneralizeView.
    view = Utils.findRequiredView(source, R.id.btn_see, "field 'btnSee' and method 'see'");
    target.btnSee = Utils.castView(view, R.id.btn_see, "field 'btnSee'", TextView.class);
    btnSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.see();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenGeneralizeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPriceDiscount = null;
    target.btnOpenGeneralize = null;
    target.btnSee = null;

    // Both listeners hold the activity, so each is removed before its view reference is dropped.
    btnOpenGeneralizeView.setOnClickListener(null);
    btnOpenGeneralizeView = null;
    btnSeeView.setOnClickListener(null);
    btnSeeView = null;
  }
}
