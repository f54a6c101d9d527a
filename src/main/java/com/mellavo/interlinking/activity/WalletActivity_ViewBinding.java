/*
 * Binds WalletActivity's four view fields and routes clicks on tv_right to detai and on
 * btn_recharge to rechare, each through a debouncing listener. unbind nulls the fields, then
 * removes both listeners through the views kept in the two private View fields; a second unbind
 * throws.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Held only for unbind, because the activity's own fields are cleared before the listeners are
   * removed.
   */
  private View view2131689854;

  private View view2131689995;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Binding against the decor view needs the layout already set; a missing required id makes the
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'detai'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detai();
      }
    });
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'rechare'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    view2131689995 = view;
    // The listener forwards to rechare, which builds or reuses the recharge dialog in the activity
    // and shows it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.moneyText = null;
    target.btnRecharge = null;

    // Removing the listeners stops a late click from calling detai or rechare on an unbound
    // activity.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689995.setOnClickListener(null);
    view2131689995 = null;
  }
}
