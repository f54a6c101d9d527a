/*
 * Binds SetShopUrlActivity's fields to views under a root view and attaches its click handlers.
 * The back arrow and the submit button both call submit, and the two shop option rows both call
 * selectShopType with the clicked view. Every view is required, so the lookups fail if the layout
 * lacks one. The four clicked views are kept in fields so that unbind can remove their listeners
 * after clearing the activity's fields.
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

public class SetShopUrlActivity_ViewBinding implements Unbinder {
    private SetShopUrlActivity target;

    private View view2131689707;
    private View view2131689919;
    private View view2131689920;
    private View view2131689923;

    @UiThread
    public SetShopUrlActivity_ViewBinding(SetShopUrlActivity target) {
        // Without an explicit root, the search runs over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetShopUrlActivity_ViewBinding(final SetShopUrlActivity target, View source) {
        this.target = target;

        View view;
        // The back arrow is both a field and a click target, so it is found first and then cast.
        // Its listener runs submit rather than closing the screen directly.
        view = Utils.findRequiredView(source, R.id.left_imbt, "field 'mLeftImbt' and method 'submit'");
        target.mLeftImbt = Utils.castView(view, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
        view2131689707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_local_shop, "field 'mLayoutLocalShop' and method 'selectShopType'");
        target.mLayoutLocalShop = Utils.castView(view, R.id.layout_local_shop, "field 'mLayoutLocalShop'", LinearLayout.class);
        view2131689919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets selectShopType switch on its id, so both rows can
                // share one handler.
                target.selectShopType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_out_shop, "field 'mLayoutOutShop' and method 'selectShopType'");
        target.mLayoutOutShop = Utils.castView(view, R.id.layout_out_shop, "field 'mLayoutOutShop'", LinearLayout.class);
        view2131689920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectShopType(p0);
            }
        });
        target.mEtShopUrl = Utils.findRequiredViewAsType(source, R.id.et_shop_url, "field 'mEtShopUrl'", EditText.class);
        target.mLayoutShopUrl = Utils.findRequiredViewAsType(source, R.id.layout_shop_url, "field 'mLayoutShopUrl'", LinearLayout.class);
        // The submit button has no field on the activity. It is looked up only to attach the
        // listener, and it is kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view2131689923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetShopUrlActivity target = this.target;
        // Calling unbind twice throws rather than dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftImbt = null;
        target.mTvTitle = null;
        target.mLayoutLocalShop = null;
        target.mLayoutOutShop = null;
        target.mEtShopUrl = null;
        target.mLayoutShopUrl = null;

        // Detaching the listeners means the views no longer hold a reference back to the activity
        // through target.
        view2131689707.setOnClickListener(null);
        view2131689707 = null;
        view2131689919.setOnClickListener(null);
        view2131689919 = null;
        view2131689920.setOnClickListener(null);
        view2131689920 = null;
        view2131689923.setOnClickListener(null);
        view2131689923 = null;
    }
}
