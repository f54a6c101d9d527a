/*
 * Looks up the popup's three TextViews by id in the inflated layout and stores them in its fields,
 * and unbind clears them again. ButterKnife.bind in the popup constructor creates this binding.
 */
package com.mellavo.interlinking.windows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class TakePhotoPopWindow_ViewBinding implements Unbinder {
  private TakePhotoPopWindow target;

  @UiThread
  public TakePhotoPopWindow_ViewBinding(TakePhotoPopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a required id is missing or is not a TextView.
    target.itemPopupwindowsCamera = Utils.findRequiredViewAsType(source, R.id.item_popupwindows_camera, "field 'itemPopupwindowsCamera'", TextView.class);
    target.itemPopupwindowsPhoto = Utils.findRequiredViewAsType(source, R.id.item_popupwindows_photo, "field 'itemPopupwindowsPhoto'", TextView.class);
    target.itemPopupwindowsCancel = Utils.findRequiredViewAsType(source, R.id.item_popupwindows_cancel, "field 'itemPopupwindowsCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoPopWindow target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPopupwindowsCamera = null;
    target.itemPopupwindowsPhoto = null;
    target.itemPopupwindowsCancel = null;
  }
}
