/*
 * Connects AddCertificateActivity's annotated fields to views looked up under a root view, and
 * wires five click handlers to the activity's methods through debouncing listeners. The
 * constructor must run after the layout is set, because every lookup is required and fails if an
 * id is missing. unbind reverses both steps: it nulls the activity's view fields and detaches the
 * listeners. It can only be called once per instance.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class AddCertificateActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity. unbind sets it to null, which marks the binding as already
     * cleared.
     */
    private AddCertificateActivity target;

    /**
     * Clickable views are kept so that unbind can remove their listeners later.
     */
    private View submitView;
    private View selectImageHandView;
    private View selectImageFrontView;
    private View selectImageReverseView;
    private View selectThemeView;

    @UiThread
    public AddCertificateActivity_ViewBinding(AddCertificateActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public AddCertificateActivity_ViewBinding(final AddCertificateActivity target, View source) {
        this.target = target;
        target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
        // A required lookup fails if the id is absent, and the description text is used in that
        // failure's message. The same view serves as both the field and the click source.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'submit'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        submitView = view;
        // A debouncing listener filters rapid repeat taps, so one double tap on the submit text
        // triggers a single submit call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.mTvCertificateNum = Utils.findRequiredViewAsType(source, R.id.tv_certificate_num, "field 'mTvCertificateNum'", TextView.class);
        target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
        target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", ImageView.class);
        target.mEtCertificateName = Utils.findRequiredViewAsType(source, R.id.et_certificate_name, "field 'mEtCertificateName'", EditText.class);
        target.mTvCertificateImages = Utils.findRequiredViewAsType(source, R.id.tv_certificate_images, "field 'mTvCertificateImages'", RecyclerView.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        target.mEtIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mEtIdNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_id_hand, "field 'mIvIdHand' and method 'selectImageHand'");
        target.mIvIdHand = Utils.castView(view, R.id.iv_id_hand, "field 'mIvIdHand'", ImageView.class);
        selectImageHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view on, and the activity uses it as the popup anchor.
                target.selectImageHand(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_id_front, "field 'mIvIdFront' and method 'selectImageFront'");
        target.mIvIdFront = Utils.castView(view, R.id.iv_id_front, "field 'mIvIdFront'", ImageView.class);
        selectImageFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImageFront(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_id_reverse, "field 'mIvIdReverse' and method 'selectImageReverse'");
        target.mIvIdReverse = Utils.castView(view, R.id.iv_id_reverse, "field 'mIvIdReverse'", ImageView.class);
        selectImageReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImageReverse(p0);
            }
        });
        target.mEtCertificateContent = Utils.findRequiredViewAsType(source, R.id.et_certificate_content, "field 'mEtCertificateContent'", EditText.class);
        // The category label is bound both as a field and as the trigger for the theme selector.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'selectTheme'");
        target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
        selectThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTheme();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCertificateActivity target = this.target;
        // A second unbind call throws, because the target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled through the local copy, so a
        // concurrent second unbind sees it as already cleared.
        this.target = null;

        target.mLeftImbt = null;
        target.mTvTitle = null;
        target.mRightImbt = null;
        target.mTvRight = null;
        target.mTvCertificateNum = null;
        target.mTvNick = null;
        target.mIvUserHead = null;
        target.mEtCertificateName = null;
        target.mTvCertificateImages = null;
        target.mEtRealName = null;
        target.mEtIdNum = null;
        target.mIvIdHand = null;
        target.mIvIdFront = null;
        target.mIvIdReverse = null;
        target.mEtCertificateContent = null;
        target.mTvType = null;


        // Removing the listeners drops their references to the activity, and then the stored views
        // are released.
        submitView.setOnClickListener(null);
        submitView = null;
        selectImageHandView.setOnClickListener(null);
        selectImageHandView = null;
        selectImageFrontView.setOnClickListener(null);
        selectImageFrontView = null;
        selectImageReverseView.setOnClickListener(null);
        selectImageReverseView = null;
        selectThemeView.setOnClickListener(null);
        selectThemeView = null;
    }
}
