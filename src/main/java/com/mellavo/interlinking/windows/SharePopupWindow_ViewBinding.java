/*
 * Assigns the two RecyclerViews, the close button and the container for the extra buttons in
 * SharePopupWindow from the inflated layout, and clears them on unbind. The popup's
 * ButterKnife.bind call creates it.
 */
package com.mellavo.interlinking.windows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class SharePopupWindow_ViewBinding implements Unbinder {
  private SharePopupWindow target;

  @UiThread
  public SharePopupWindow_ViewBinding(SharePopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type. layout_other_btn must
    // therefore exist in the layout even when showOther is false.
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.rvBtn = Utils.findRequiredViewAsType(source, R.id.rv_btn, "field 'rvBtn'", RecyclerView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", TextView.class);
    target.layoutOtherBtn = Utils.findRequiredViewAsType(source, R.id.layout_other_btn, "field 'layoutOtherBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePopupWindow target = this.target;
    // Nulling target first makes a second unbind throw here rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShare = null;
    target.rvBtn = null;
    target.btnClose = null;
    target.layoutOtherBtn = null;
  }
}
