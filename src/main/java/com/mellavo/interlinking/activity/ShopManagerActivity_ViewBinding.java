/*
 * Connects ShopManagerActivity's annotated fields and click handlers to views found under a root
 * view, and undoes it on unbind. The constructor looks up each required view by id, assigns it to
 * the matching activity field, and for four clickable views keeps a reference and sets a
 * debouncing listener that calls the activity's handler. unbind may run once: it nulls the
 * activity's fields, removes the listeners and drops its own references.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ShopManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShopManagerActivity target;

  /**
   * Each kept clicked view lets unbind remove the listener it was given.
   */
  private View view2131689809;

  private View view2131689946;

  private View view2131689943;

  private View view2131689898;

  @UiThread
  public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, naming
    // the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mShopNameEdit = Utils.findRequiredViewAsType(source, R.id.shop_name_edit, "field 'mShopNameEdit'", EditText.class);
    target.mWxNumEdit = Utils.findRequiredViewAsType(source, R.id.wx_num_edit, "field 'mWxNumEdit'", EditText.class);
    target.mShopCity = Utils.findRequiredViewAsType(source, R.id.shop_city, "field 'mShopCity'", TextView.class);
    target.mTelNumEdit = Utils.findRequiredViewAsType(source, R.id.tel_num_edit, "field 'mTelNumEdit'", EditText.class);
    target.mShopDescEdit = Utils.findRequiredViewAsType(source, R.id.shop_desc_edit, "field 'mShopDescEdit'", EditText.class);
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'mBtnSwitch'", Switch.class);
    target.mMinNumEdit = Utils.findRequiredViewAsType(source, R.id.min_num_edit, "field 'mMinNumEdit'", EditText.class);
    target.mShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mShopLogo'", ImageView.class);
    // Clickable views are looked up with the handler's name as the description, so a missing id
    // reports which method could not be bound.
    view = Utils.findRequiredView(source, R.id.layout_qr_code, "method 'getQrCode'");
    view2131689809 = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'selectArea'");
    view2131689946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shop_logo, "method 'selectShopLogo'");
    view2131689943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectShopLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view2131689898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopManagerActivity target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mShopNameEdit = null;
    target.mWxNumEdit = null;
    target.mShopCity = null;
    target.mTelNumEdit = null;
    target.mShopDescEdit = null;
    target.mBtnSwitch = null;
    target.mMinNumEdit = null;
    target.mShopLogo = null;

    // Removing each listener drops the callback into the activity that the view was holding.
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689943.setOnClickListener(null);
    view2131689943 = null;
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
  }
}
