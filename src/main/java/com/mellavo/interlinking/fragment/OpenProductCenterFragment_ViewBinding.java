/*
 * Attaches an OpenProductCenterFragment's price text and open button to its fields and routes
 * open-button clicks to clickOpen. The constructor keeps the button in openView so unbind can
 * remove its listener. unbind may run once; a second call throws.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class OpenProductCenterFragment_ViewBinding implements Unbinder {
    private OpenProductCenterFragment target;

    private View openView;

    @UiThread
    public OpenProductCenterFragment_ViewBinding(final OpenProductCenterFragment target, View source) {
        this.target = target;

        View view;
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        // btn_open serves both as the mBtnOpen field and as the click source, so it is looked up
        // once and then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'clickOpen'");
        target.mBtnOpen = Utils.castView(view, R.id.btn_open, "field 'mBtnOpen'", Button.class);
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenProductCenterFragment target = this.target;
        // target is nulled first, so a repeated unbind fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrice = null;
        target.mBtnOpen = null;

        // The listener captures the fragment, so it is detached before the view reference is
        // dropped.
        openView.setOnClickListener(null);
        openView = null;
    }
}
