/*
 * Connects CreateCertificateActivity's view fields and its two click handlers to the views in a
 * layout tree, and undoes both on unbind. The constructor assigns every field by id. For the save
 * and share buttons it also installs click listeners that call saveImg and share. unbind clears
 * the fields, removes those listeners, and may run only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class CreateCertificateActivity_ViewBinding implements Unbinder {
  private CreateCertificateActivity target;

  /**
   * Holds the save button so unbind can still detach its listener after the field is cleared.
   */
  private View view2131689743;

  /**
   * Holds the share button for the same reason.
   */
  private View view2131689705;

  @UiThread
  public CreateCertificateActivity_ViewBinding(CreateCertificateActivity target) {
    // Searches the window decor view, which holds the layout set by setContentView; the activity
    // binds right after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCertificateActivity_ViewBinding(final CreateCertificateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field, when the id is missing from the tree or the view has
    // another type.
    target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvCertificateNum = Utils.findRequiredViewAsType(source, R.id.tv_certificate_num, "field 'mTvCertificateNum'", TextView.class);
    target.mTvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'mTvCertificateName'", TextView.class);
    target.mLayoutCertificate = Utils.findRequiredViewAsType(source, R.id.layout_certificate, "field 'mLayoutCertificate'", FrameLayout.class);
    // Found as a plain view first, so the same object can be cast into the field, kept in
    // view2131689743 and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_save_img, "field 'mBtnSaveImg' and method 'saveImg'");
    target.mBtnSaveImg = Utils.castView(view, R.id.btn_save_img, "field 'mBtnSaveImg'", Button.class);
    view2131689743 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls saveImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImg();
      }
    });
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvWsNum = Utils.findRequiredViewAsType(source, R.id.tv_ws_num, "field 'mTvWsNum'", TextView.class);
    target.mTvWxNum = Utils.findRequiredViewAsType(source, R.id.tv_wx_num, "field 'mTvWxNum'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mIvShopQrCode = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code, "field 'mIvShopQrCode'", ImageView.class);
    target.mTvShopCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_code_desc, "field 'mTvShopCodeDesc'", TextView.class);
    target.mIvComplainQrCode = Utils.findRequiredViewAsType(source, R.id.iv_complain_qr_code, "field 'mIvComplainQrCode'", ImageView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'share'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on and becomes the popup's anchor when an image already
        // exists.
        target.share(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCertificateActivity target = this.target;
    // A second unbind throws; nulling target first also drops the binding's reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImbt = null;
    target.mTvTitle = null;
    target.mRightImbt = null;
    target.mTvRight = null;
    target.mTvCertificateNum = null;
    target.mTvCertificateName = null;
    target.mLayoutCertificate = null;
    target.mBtnSaveImg = null;
    target.mTvRealName = null;
    target.mTvWsNum = null;
    target.mTvWxNum = null;
    target.mTvTotalTime = null;
    target.mTvEndDate = null;
    target.mIvShopQrCode = null;
    target.mTvShopCodeDesc = null;
    target.mIvComplainQrCode = null;
    target.mTvCreateTime = null;
    target.mTvInfo = null;
    target.mBtnShare = null;

    // Listeners are removed through the stored views, since the activity's fields no longer reach
    // the buttons.
    view2131689743.setOnClickListener(null);
    view2131689743 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
  }
}
