/*
 * ButterKnife binder that fills OpenAdActivity's package-visible view fields and routes clicks on
 * btn_open to openClick through a debouncing listener. The constructor must run after
 * setContentView, because the views are looked up by id under the given root. unbind undoes every
 * assignment and may be called only once.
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

public class OpenAdActivity_ViewBinding implements Unbinder {
  private OpenAdActivity target;

  private View btnOpenView;

  @UiThread
  public OpenAdActivity_ViewBinding(OpenAdActivity target) {
    // Uses the window's decor view as the lookup root, so the layout has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenAdActivity_ViewBinding(final OpenAdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // Looked up as a plain View so that one reference is both cast for the field and kept in
    // btnOpenView for clearing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'openClick'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAdActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.price = null;
    target.btnOpen = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
