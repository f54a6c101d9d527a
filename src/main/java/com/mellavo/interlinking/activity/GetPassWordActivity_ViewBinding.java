/*
 * Connects GetPassWordActivity's annotated fields and three click handlers to views found under
 * the source view. Each lookup requires the id to exist with the expected type and fails at bind
 * time otherwise. The send-code button routes to setBtnGetCaptcha, the submit button to
 * clickRegister and the captcha image to refreshCode. Views with handlers are kept in their own
 * fields so that unbind can remove their listeners after the activity's references are set to
 * null.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class GetPassWordActivity_ViewBinding implements Unbinder {
  private GetPassWordActivity target;

  private View btnGetCaptchaView;
  private View btnLoginView;
  private View ivImageCaptchaView;

  @UiThread
  public GetPassWordActivity_ViewBinding(GetPassWordActivity target) {
    // The search starts from the decor view, so the content view must already be set; onCreate
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPassWordActivity_ViewBinding(final GetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'phoneNum'", EditText.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'captcha'", EditText.class);
    // A single findRequiredView followed by castView serves both the field and the click listener
    // for the same view.
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'setBtnGetCaptcha'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TextView.class);
    btnGetCaptchaView = view;
    // Debouncing suppresses rapid repeat taps, so one tap gives one call to setBtnGetCaptcha.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnGetCaptcha();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.submitPassword = Utils.findRequiredViewAsType(source, R.id.et_submit_password, "field 'submitPassword'", EditText.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickRegister'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // A submit tap goes through clickRegister, which validates the input before making any
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
    target.mRightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEtImageCaptcha = Utils.findRequiredViewAsType(source, R.id.et_image_captcha, "field 'mEtImageCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_image_captcha, "field 'mIvImageCaptcha' and method 'refreshCode'");
    target.mIvImageCaptcha = Utils.castView(view, R.id.iv_image_captcha, "field 'mIvImageCaptcha'", ImageView.class);
    ivImageCaptchaView = view;
    // Tapping the image reloads the captcha, and refreshCode also empties the typed image code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshCode();
      }
    });
    target.mActivityGetPassWord = Utils.findRequiredViewAsType(source, R.id.activity_get_pass_word, "field 'mActivityGetPassWord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPassWordActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.phoneNum = null;
    target.captcha = null;
    target.btnGetCaptcha = null;
    target.password = null;
    target.submitPassword = null;
    target.layoutInput = null;
    target.btnLogin = null;
    target.mLeftImbt = null;
    target.mRightImbt = null;
    target.mTvRight = null;
    target.mEtImageCaptcha = null;
    target.mIvImageCaptcha = null;
    target.mActivityGetPassWord = null;

    // Listeners are removed through the views kept here, because the activity's fields are already
    // null at this point.
    btnGetCaptchaView.setOnClickListener(null);
    btnGetCaptchaView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivImageCaptchaView.setOnClickListener(null);
    ivImageCaptchaView = null;
  }
}
