/*
 * Binds a PreviewGeneralizeActivity's title text, title bar, web view and right-hand image button
 * into its fields, and sends taps on that button to rightClick. unbind clears the four fields and
 * the button's listener, and throws on a repeat call.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class PreviewGeneralizeActivity_ViewBinding implements Unbinder {
  private PreviewGeneralizeActivity target;

  private View view2131690296;

  @UiThread
  public PreviewGeneralizeActivity_ViewBinding(PreviewGeneralizeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewGeneralizeActivity_ViewBinding(final PreviewGeneralizeActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    // navBar is looked up without a type check, so any View type in the layout is accepted.
    target.navBar = Utils.findRequiredView(source, R.id.title_bar, "field 'navBar'");
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.right_imbt, "field 'btnRight' and method 'rightClick'");
    target.btnRight = Utils.castView(view, R.id.right_imbt, "field 'btnRight'", ImageView.class);
    // Only the button is kept here, since it alone has a listener to remove in unbind.
    view2131690296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewGeneralizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.navBar = null;
    target.webview = null;
    target.btnRight = null;

    view2131690296.setOnClickListener(null);
    view2131690296 = null;
  }
}
