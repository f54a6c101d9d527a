/*
 * Connects CertificateManagerActivity's annotated view fields to views found under a root view,
 * and sends clicks on tv_right to the activity's edit method. unbind reverses both steps.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class CertificateManagerActivity_ViewBinding implements Unbinder {
  private CertificateManagerActivity target;

  /**
   * Holds the tv_right view so unbind can detach the click listener it received.
   */
  private View view2131689854;

  @UiThread
  public CertificateManagerActivity_ViewBinding(CertificateManagerActivity target) {
    // Uses the window's decor view as the search root, so all four ids must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateManagerActivity_ViewBinding(final CertificateManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", FrameLayout.class);
    target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
    // findRequiredView throws if the id is absent. The message string names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'edit'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateManagerActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewPager = null;
    target.mLeftImbt = null;
    target.mTvRight = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
  }
}
