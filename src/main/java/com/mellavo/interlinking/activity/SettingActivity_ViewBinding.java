/*
 * Binds SettingActivity's four view fields and routes clicks from four views to its @OnClick
 * methods; unbind reverses both. The logout button is bound both as a field and as a click source.
 * The about, clear-cache and modify-password layouts are looked up only to attach listeners, so
 * the activity gets no field for them. Each of the four clickable views is also held here so
 * unbind can remove its listener.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131689939;

  private View view2131689933;

  private View view2131689937;

  private View view2131689938;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'loginOutClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginOutClick();
      }
    });
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    // Bound only for its click. The activity has no field for this layout, so the reference kept
    // in view2131689937 is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.layout_about_us, "method 'aboutUs'");
    view2131689937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'clearCache'");
    view2131689933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_modify_pass, "method 'modify'");
    view2131689938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCacheSize = null;
    target.btnLoginOut = null;
    target.tvVersionCode = null;

    // Listeners are detached through the saved references; the target fields are already null, and
    // the three layout views never had fields.
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131689937.setOnClickListener(null);
    view2131689937 = null;
    view2131689933.setOnClickListener(null);
    view2131689933 = null;
    view2131689938.setOnClickListener(null);
    view2131689938 = null;
  }
}
