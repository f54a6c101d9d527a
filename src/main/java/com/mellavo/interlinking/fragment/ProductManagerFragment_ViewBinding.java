/*
 * Connects ProductManagerFragment to its layout. The constructor looks up the expiry text view and
 * three buttons by id and routes each button's clicks to the matching fragment method. unbind
 * reverses all of this. Clicks go through DebouncingOnClickListener, which filters rapid repeated
 * clicks.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ProductManagerFragment_ViewBinding implements Unbinder {
  private ProductManagerFragment target;

  private View productManagerButton;

  private View shopManagerButton;

  private View renewManagerButton;

  @UiThread
  public ProductManagerFragment_ViewBinding(final ProductManagerFragment target, View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field or method, when the id is
    // missing from the layout.
    target.mTvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'mTvExpireTime'", TextView.class);
    productManagerButton = Utils.findRequiredView(source, R.id.btn_product_manager, "method 'managerProduct'");
    productManagerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.managerProduct();
      }
    });
    shopManagerButton = Utils.findRequiredView(source, R.id.btn_shop_manager, "method 'managerShop'");
    shopManagerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.managerShop();
      }
    });
    renewManagerButton = Utils.findRequiredView(source, R.id.btn_renew_manager, "method 'managerRenew'");
    renewManagerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.managerRenew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductManagerFragment target = this.target;
    // unbind may run only once; a second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpireTime = null;

    // Clearing the listeners removes the buttons' references back to the fragment.
    productManagerButton.setOnClickListener(null);
    productManagerButton = null;
    shopManagerButton.setOnClickListener(null);
    shopManagerButton = null;
    renewManagerButton.setOnClickListener(null);
    renewManagerButton = null;
  }
}
