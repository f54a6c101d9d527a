/*
 * Connects a PayActivity to its layout. The constructor finds the title and amount texts and three
 * payment-type rows, and assigns them to the activity's fields. It also sets click listeners that
 * call selectType with the clicked row, or payClick for the pay button. The clicked views are kept
 * here as well, so unbind can remove their listeners; unbind works only once per binding.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131689867;

  private View view2131689868;

  private View view2131689869;

  private View view2131689870;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wallet, "field 'btnWallet' and method 'selectType'");
    target.btnWallet = Utils.castView(view, R.id.btn_wallet, "field 'btnWallet'", LinearLayout.class);
    view2131689867 = view;
    // The clicked row is passed on so selectType can tell btnWallet, btnAliPay and btnWXPay apart;
    // the debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alipay, "field 'btnAliPay' and method 'selectType'");
    target.btnAliPay = Utils.castView(view, R.id.btn_alipay, "field 'btnAliPay'", LinearLayout.class);
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_pay, "field 'btnWXPay' and method 'selectType'");
    target.btnWXPay = Utils.castView(view, R.id.btn_wx_pay, "field 'btnWXPay'", LinearLayout.class);
    view2131689869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    // The pay button has no activity field, so this binding's reference is the only one used to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'payClick'");
    view2131689870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.btnWallet = null;
    target.btnAliPay = null;
    target.btnWXPay = null;

    view2131689867.setOnClickListener(null);
    view2131689867 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
    view2131689869.setOnClickListener(null);
    view2131689869 = null;
    view2131689870.setOnClickListener(null);
    view2131689870 = null;
  }
}
