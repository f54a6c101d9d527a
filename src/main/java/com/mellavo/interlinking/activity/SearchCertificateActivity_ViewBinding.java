/*
 * Connects a SearchCertificateActivity to its layout: the constructor finds each required view by
 * id, assigns the matching activity field and sends back-button clicks to back(); unbind clears
 * the fields and the listener. The one-argument form uses the window's decor view as the root.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class SearchCertificateActivity_ViewBinding implements Unbinder {
  private SearchCertificateActivity target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131689704;

  @UiThread
  public SearchCertificateActivity_ViewBinding(SearchCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCertificateActivity_ViewBinding(final SearchCertificateActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout lacks the id or the view has another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'back'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", TextView.class);
    view2131689704 = view;
    // Debounced, so clicks arriving too soon after a handled one are ignored and back() runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCertificateActivity target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mBtnBack = null;
    target.rvList = null;
    target.mSwipeLayout = null;

    view2131689704.setOnClickListener(null);
    view2131689704 = null;
  }
}
