/*
 * Connects ProductCenterManagerActivity's title and container fields to views in its layout, then
 * clears them. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails when an id is missing or the view has another type. unbind works
 * once: it nulls target first, then clears both fields.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ProductCenterManagerActivity_ViewBinding implements Unbinder {
  private ProductCenterManagerActivity target;

  @UiThread
  public ProductCenterManagerActivity_ViewBinding(ProductCenterManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCenterManagerActivity_ViewBinding(ProductCenterManagerActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCenterManagerActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewPager = null;
  }
}
