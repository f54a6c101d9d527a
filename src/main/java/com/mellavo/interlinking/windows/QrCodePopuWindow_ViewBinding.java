/*
 * Assigns the image view and the two button fields of QrCodePopuWindow from views found by id in
 * the inflated layout, and nulls them on unbind. The popup's ButterKnife.bind call creates it.
 */
package com.mellavo.interlinking.windows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class QrCodePopuWindow_ViewBinding implements Unbinder {
  private QrCodePopuWindow target;

  @UiThread
  public QrCodePopuWindow_ViewBinding(QrCodePopuWindow target, View source) {
    this.target = target;

    // Throws if any of the three ids is missing from source or belongs to another view type.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.btnSaveImg = Utils.findRequiredViewAsType(source, R.id.btn_save_img, "field 'btnSaveImg'", TextView.class);
    target.btnShareAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_share_add_friend, "field 'btnShareAddFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodePopuWindow target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.btnSaveImg = null;
    target.btnShareAddFriend = null;
  }
}
