/*
 * Binds the renewal screen's six views into RenewServiceActivity's fields and sends clicks on the
 * publish button to its publish method; unbind undoes both. Construction must follow setting the
 * content view, because each lookup throws when an id is missing. unbind may run once: it clears
 * the fields, then removes the single stored listener.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class RenewServiceActivity_ViewBinding implements Unbinder {
    private RenewServiceActivity target;

    /**
     * The publish button, kept only so unbind can remove its click listener.
     */
    private View view7f0800ff;

    @UiThread
    public RenewServiceActivity_ViewBinding(RenewServiceActivity target) {
        // Defaults the lookup root to the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenewServiceActivity_ViewBinding(final RenewServiceActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
        target.serviceTimeSelect = Utils.findRequiredViewAsType(source, R.id.service_time_select, "field 'serviceTimeSelect'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'publish'");
        target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
        view7f0800ff = view;
        // The debouncing listener ignores a repeat click until its posted re-enable has run, so a
        // double tap sends one renewal request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RenewServiceActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.serviceTime = null;
        target.serviceTimeSelect = null;
        target.rvList = null;
        target.btnPublish = null;

        // Removing the listener drops the listener's reference to the activity.
        view7f0800ff.setOnClickListener(null);
        view7f0800ff = null;
    }
}
