/*
 * Assigns the five button fields of AddSpecialItemPopupWindow from views found by id in the
 * inflated layout, and clears them again on unbind. The ButterKnife.bind call in the popup's
 * constructor creates an instance of this class.
 */
package com.mellavo.interlinking.windows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class AddSpecialItemPopupWindow_ViewBinding implements Unbinder {
  private AddSpecialItemPopupWindow target;

  @UiThread
  public AddSpecialItemPopupWindow_ViewBinding(AddSpecialItemPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so the layout must contain all five ids.
    target.btnAddText = Utils.findRequiredViewAsType(source, R.id.btn_add_text, "field 'btnAddText'", TextView.class);
    target.btnAddImage = Utils.findRequiredViewAsType(source, R.id.btn_add_image, "field 'btnAddImage'", TextView.class);
    target.btnAddCamera = Utils.findRequiredViewAsType(source, R.id.btn_add_camera, "field 'btnAddCamera'", TextView.class);
    target.btnAddProduct = Utils.findRequiredViewAsType(source, R.id.btn_add_product, "field 'btnAddProduct'", TextView.class);
    target.btnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_dismiss, "field 'btnDismiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpecialItemPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the null check above and
    // throws instead of clearing twice.
    this.target = null;

    target.btnAddText = null;
    target.btnAddImage = null;
    target.btnAddCamera = null;
    target.btnAddProduct = null;
    target.btnDismiss = null;
  }
}
