/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout. The
 * constructors look up each view by id, fail if a required one is missing, store the two EditTexts
 * and two TextViews in the activity, and give seven views a DebouncingOnClickListener that calls
 * the matching activity method. Each clicked view is kept in its own field so that unbind can
 * remove its listener. unbind clears those references and may be called only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private LoginActivity target;

    private View view2131689704;

    private View view2131689785;

    private View view2131689756;

    private View view2131689782;

    private View view2131689783;

    private View view2131689786;

    private View view2131689784;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the view is missing or
        // has the wrong type.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
        view2131689704 = view;
        // DebouncingOnClickListener ignores a click that follows too closely on another, so a fast
        // double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wx_login, "field 'btnWxLogin' and method 'wxLogin'");
        target.btnWxLogin = Utils.castView(view, R.id.btn_wx_login, "field 'btnWxLogin'", TextView.class);
        view2131689785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxLogin();
            }
        });
        // btn_login has no field in the activity, so only the view is looked up and kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickLogin'");
        view2131689756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_name, "method 'clearName'");
        view2131689782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearName();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_password, "method 'clearPass'");
        view2131689783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPass();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'goRegister'");
        view2131689786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'findPass'");
        view2131689784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPass();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields and every listener leaves neither the views nor this
        // binding holding the activity.
        target.etUserName = null;
        target.etPassword = null;
        target.btnBack = null;
        target.btnWxLogin = null;

        view2131689704.setOnClickListener(null);
        view2131689704 = null;
        view2131689785.setOnClickListener(null);
        view2131689785 = null;
        view2131689756.setOnClickListener(null);
        view2131689756 = null;
        view2131689782.setOnClickListener(null);
        view2131689782 = null;
        view2131689783.setOnClickListener(null);
        view2131689783 = null;
        view2131689786.setOnClickListener(null);
        view2131689786 = null;
        view2131689784.setOnClickListener(null);
        view2131689784 = null;
    }
}
