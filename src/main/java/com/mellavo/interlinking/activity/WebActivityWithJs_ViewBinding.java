/*
 * Connects WebActivityWithJs's title text, navigation bar and right-hand image button to their
 * layout views, and routes button clicks to rightClick. The first constructor takes views from the
 * activity's window decor view. unbind must run at most once, and it clears the fields and the
 * click listener.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class WebActivityWithJs_ViewBinding implements Unbinder {
  private WebActivityWithJs target;

  private View rightImbtView;

  @UiThread
  public WebActivityWithJs_ViewBinding(WebActivityWithJs target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivityWithJs_ViewBinding(final WebActivityWithJs target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.navBar = Utils.findRequiredView(source, R.id.title_bar, "field 'navBar'");
    // The button view is kept in rightImbtView so unbind can detach its listener after target's
    // fields are cleared.
    View view = Utils.findRequiredView(source, R.id.right_imbt, "field 'mRightImbt' and method 'rightClick'");
    target.mRightImbt = Utils.castView(view, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
    rightImbtView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled.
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
    WebActivityWithJs target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.navBar = null;
    target.mRightImbt = null;

    rightImbtView.setOnClickListener(null);
    rightImbtView = null;
  }
}
