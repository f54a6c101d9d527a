/*
 * Connects SetBackImageActivity's annotated fields to views found under a root view. Clicks on the
 * right-hand text go to save and clicks on the background image go to selectImage. The constructor
 * has to run after the layout is set, because every lookup is required and fails when a view is
 * missing. unbind later clears the fields and the two listeners whose views it kept.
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

public class SetBackImageActivity_ViewBinding implements Unbinder {
    private SetBackImageActivity target;

    private View view2131689854;
    private View view2131689918;

    @UiThread
    public SetBackImageActivity_ViewBinding(SetBackImageActivity target) {
        // With no root given, the lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetBackImageActivity_ViewBinding(final SetBackImageActivity target, View source) {
        this.target = target;

        View view;
        target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'save'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view2131689854 = view;
        // The debouncing listener ignores a click that comes too soon after the previous one, so a
        // double tap calls save only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_image, "field 'mIvBackImage' and method 'selectImage'");
        target.mIvBackImage = Utils.castView(view, R.id.iv_back_image, "field 'mIvBackImage'", ImageView.class);
        view2131689918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetBackImageActivity target = this.target;
        // A second call to unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftImbt = null;
        target.mTvTitle = null;
        target.mRightImbt = null;
        target.mTvRight = null;
        target.mIvBackImage = null;

        // The stored views are needed here because the target's fields were just set to null.
        view2131689854.setOnClickListener(null);
        view2131689854 = null;
        view2131689918.setOnClickListener(null);
        view2131689918 = null;
    }
}
