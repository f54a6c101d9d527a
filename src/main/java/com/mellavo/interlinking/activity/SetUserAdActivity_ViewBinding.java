/*
 * Binds the views of a SetUserAdActivity layout into the activity's fields and wires three click
 * handlers. unbind later undoes all of this. The constructor looks up each view by id under a
 * source view, which is the window's decor view by default, and stores it in the target. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener after the
 * target fields are nulled. unbind works once per instance; a second call throws.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class SetUserAdActivity_ViewBinding implements Unbinder {
  private SetUserAdActivity target;

  private View view2131689854;

  private View view2131689927;

  private View view2131689923;

  @UiThread
  public SetUserAdActivity_ViewBinding(SetUserAdActivity target) {
    // Searches from the activity's decor view, so the layout must already be set on the window or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserAdActivity_ViewBinding(final SetUserAdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a field and a click source, so it is fetched once untyped and then cast.
    // The description string names both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'goRenew'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689854 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call goRenew twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goRenew();
      }
    });
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ad_image_layout, "field 'adImageLayout' and method 'selectImage'");
    target.adImageLayout = Utils.castView(view, R.id.ad_image_layout, "field 'adImageLayout'", FrameLayout.class);
    view2131689927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectImage();
      }
    });
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.backReason = Utils.findRequiredViewAsType(source, R.id.back_reason, "field 'backReason'", TextView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131689923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before anything else, so a repeated unbind hits the null check and
    // throws instead of clearing twice.
    SetUserAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvExpireTime = null;
    target.tvStatus = null;
    target.adImage = null;
    target.adImageLayout = null;
    target.etUrl = null;
    target.backReason = null;
    target.layoutBack = null;
    target.btnSubmit = null;

    // Listeners are removed through the saved view references because the target fields were just
    // set to null above.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689927.setOnClickListener(null);
    view2131689927 = null;
    view2131689923.setOnClickListener(null);
    view2131689923 = null;
  }
}
