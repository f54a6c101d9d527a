/*
 * Connects ProductManagerActivity's views and its two add buttons to their layout ids, and clears
 * those links in unbind. The single-argument constructor uses the window's decor view as the
 * search root. Both buttons call addProduct, which tells them apart by view id. unbind nulls
 * target first, so a second call throws.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ProductManagerActivity_ViewBinding implements Unbinder {
  private ProductManagerActivity target;

  private View insertProductView;
  private View importProductView;

  @UiThread
  public ProductManagerActivity_ViewBinding(ProductManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductManagerActivity_ViewBinding(final ProductManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_insert_product, "method 'addProduct'");
    // Kept so unbind can detach the listener later.
    insertProductView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_import_product, "method 'addProduct'");
    importProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductManagerActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.swipeLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    insertProductView.setOnClickListener(null);
    insertProductView = null;
    importProductView.setOnClickListener(null);
    importProductView = null;
  }
}
