/*
 * Binds the register screen's views into RegisterActivity's fields and sends clicks on four of
 * them to its handler methods; unbind undoes both. The constructor looks up each id under a root
 * view. That root is the window's decor view by default, so the content view must already be set.
 * The constructor fills the fields in order and attaches a debouncing click listener to each
 * clickable view. unbind may run only once after construction: it nulls the activity's fields,
 * then detaches the listeners from the stored views.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects a second
     * call.
     */
    private RegisterActivity target;

    /**
     * Each of these four fields holds a view that received a click listener, kept only so unbind
     * can detach that listener.
     */
    private View view7f080042;
    private View view7f08007c;
    private View view7f0800e8;
    private View view7f080105;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the activity's window decor view as the search root, so every id below must exist
        // in the layout already set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'phoneNum'", EditText.class);
        target.captcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'captcha'", EditText.class);
        // Clickable views are fetched untyped first so the same view can be cast into the field
        // and also receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'setBtnGetCaptcha'");
        target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TextView.class);
        view7f08007c = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a rapid double tap calls setBtnGetCaptcha once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnGetCaptcha();
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
        target.submitPassword = Utils.findRequiredViewAsType(source, R.id.et_submit_password, "field 'submitPassword'", EditText.class);
        target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
        target.mRightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mEtImageCaptcha = Utils.findRequiredViewAsType(source, R.id.et_image_captcha, "field 'mEtImageCaptcha'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_image_captcha, "field 'mIvImageCaptcha' and method 'refreshCode'");
        target.mIvImageCaptcha = Utils.castView(view, R.id.iv_image_captcha, "field 'mIvImageCaptcha'", ImageView.class);
        view7f080105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshCode();
            }
        });
        target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'clickRegister'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
        view7f080042 = view;
        // clickRegister and xieyi receive the clicked view, while setBtnGetCaptcha and refreshCode
        // take no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xieyi, "field 'mXieyi' and method 'xieyi'");
        target.mXieyi = Utils.castView(view, R.id.xieyi, "field 'mXieyi'", LinearLayout.class);
        view7f0800e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi(p0);
            }
        });
        target.mActivityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'mActivityRegister'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the views.
        target.title = null;
        target.phoneNum = null;
        target.captcha = null;
        target.btnGetCaptcha = null;
        target.password = null;
        target.submitPassword = null;
        target.mLeftImbt = null;
        target.mRightImbt = null;
        target.mTvRight = null;
        target.mEtImageCaptcha = null;
        target.mIvImageCaptcha = null;
        target.mLayoutInput = null;
        target.mBtnLogin = null;
        target.mXieyi = null;
        target.mActivityRegister = null;

        // Each anonymous listener holds the activity through the final target parameter, so
        // removing them keeps a view that outlives the activity from keeping it reachable.
        view7f08007c.setOnClickListener(null);
        view7f08007c = null;
        view7f080105.setOnClickListener(null);
        view7f080105 = null;
        view7f080042.setOnClickListener(null);
        view7f080042 = null;
        view7f0800e8.setOnClickListener(null);
        view7f0800e8 = null;
    }
}
