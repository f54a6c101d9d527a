/*
 * Connects UserInfoFragment's @BindView fields and @OnClick methods to the layout views when
 * ButterKnife.bind(fragment, rootView) runs. The constructor looks up each id in source, casts it
 * to the field's type and fails if a view is missing, then wires the QR code row and the send
 * button to seeQrCode and send. unbind reverses this by clearing the fields and both click
 * listeners, and may be called only once.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UserInfoFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View layoutWxQrCodeView;
  private View btnSendView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the layout has no view with this id or it has a
    // different type.
    target.wxNum = Utils.findRequiredViewAsType(source, R.id.wx_num, "field 'wxNum'", TextView.class);
    target.layoutWxNum = Utils.findRequiredViewAsType(source, R.id.layout_wx_num, "field 'layoutWxNum'", LinearLayout.class);
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.layout_wx_qr_code, "field 'layoutWxQrCode' and method 'seeQrCode'");
    target.layoutWxQrCode = Utils.castView(view, R.id.layout_wx_qr_code, "field 'layoutWxQrCode'", LinearLayout.class);
    layoutWxQrCodeView = view;
    // The debouncing listener drops a repeated click until the previous one has been handled, so a
    // double tap opens the preview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeQrCode();
      }
    });
    target.shopUrl = Utils.findRequiredViewAsType(source, R.id.shop_url, "field 'shopUrl'", TextView.class);
    target.layoutShopUrl = Utils.findRequiredViewAsType(source, R.id.layout_shop_url, "field 'layoutShopUrl'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'layoutCity'", LinearLayout.class);
    target.personSign = Utils.findRequiredViewAsType(source, R.id.person_sign, "field 'personSign'", TextView.class);
    target.layoutPersonSign = Utils.findRequiredViewAsType(source, R.id.layout_person_sign, "field 'layoutPersonSign'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // Routes taps to send(); the debounce also keeps a double tap from showing the dialog or
    // opening the chat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field, so a second call finds null and throws.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxNum = null;
    target.layoutWxNum = null;
    target.layoutWxQrCode = null;
    target.shopUrl = null;
    target.layoutShopUrl = null;
    target.city = null;
    target.layoutCity = null;
    target.personSign = null;
    target.layoutPersonSign = null;
    target.btnSend = null;

    // Removing the listeners keeps these views from holding the fragment after unbind.
    layoutWxQrCodeView.setOnClickListener(null);
    layoutWxQrCodeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
