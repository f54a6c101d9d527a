/*
 * Binds a ProductCenterActivity's list, left image, search text and right-hand button into its
 * fields. Clicks on the search text go to search, and clicks on the right-hand button go to
 * rightClick. The two clicked views are kept here too, so unbind can remove their listeners after
 * clearing the fields.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ProductCenterActivity_ViewBinding implements Unbinder {
  private ProductCenterActivity target;

  private View view2131689708;

  private View view2131689709;

  @UiThread
  public ProductCenterActivity_ViewBinding(ProductCenterActivity target) {
    // Looks up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCenterActivity_ViewBinding(final ProductCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
    // The search text is both a field and a click target, so one lookup serves the cast, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'search'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'rightClick'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCenterActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLeftImbt = null;
    target.mEtSearch = null;
    target.mBtnRight = null;

    // Listeners are removed before the references are dropped, so no view keeps a handler that
    // captures the activity.
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
  }
}
