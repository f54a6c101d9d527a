/*
 * Binds CertificateListActivity's fields to layout views by id. It wires the search field, the
 * right button and the manager button to search, notice and manager through debouncing click
 * listeners. unbind clears the activity's fields and removes those three listeners, and it can run
 * only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class CertificateListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind.
   */
  private CertificateListActivity target;

  /**
   * Search field view, kept so unbind can remove its listener.
   */
  private View view2131689708;

  /**
   * Right button view, kept for the same reason.
   */
  private View view2131689709;

  /**
   * Manager button view, kept for the same reason.
   */
  private View view2131689710;

  @UiThread
  public CertificateListActivity_ViewBinding(CertificateListActivity target) {
    // Binds against the decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateListActivity_ViewBinding(final CertificateListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
    // Fetched untyped and then cast, because the view both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'search'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'notice'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manager, "field 'mBtnManager' and method 'manager'");
    target.mBtnManager = Utils.castView(view, R.id.btn_manager, "field 'mBtnManager'", Button.class);
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateListActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTabLayout = null;
    target.container = null;
    target.mLeftImbt = null;
    target.mEtSearch = null;
    target.mBtnRight = null;
    target.mBtnManager = null;

    // Removing the listeners drops their references to the activity.
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
  }
}
