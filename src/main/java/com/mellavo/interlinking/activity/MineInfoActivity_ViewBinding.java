/*
 * Connects MineInfoActivity's annotated fields and click methods to the views in its layout, and
 * undoes the link on unbind. The constructor looks up each view by id, fails if a required one is
 * missing or of the wrong type, and sets the matching field. For clickable views it also keeps the
 * view in a field and attaches a DebouncingOnClickListener that calls the activity's handler.
 * unbind clears the fields and listeners; a second call throws.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null on unbind, which marks the bindings as cleared.
   */
  private MineInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners: view2131689802 is
   * mine_logo_update, view2131689817 mine_sex_text, view2131689820 mine_age_edit, view2131689826
   * mine_city_edit, view2131689809 layout_qr_code and view2131689832 save_info.
   */
  private View view2131689802;

  private View view2131689817;

  private View view2131689820;

  private View view2131689826;

  private View view2131689809;

  private View view2131689832;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Binds against the window's decor view, so the content view must already be set;
    // MineInfoActivity calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is missing or of another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mineLogo = Utils.findRequiredViewAsType(source, R.id.mine_logo, "field 'mineLogo'", ImageView.class);
    // Views that are both a field and a click target are found once and then cast, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.mine_logo_update, "field 'mineLogoUpdate' and method 'logoUpdate'");
    target.mineLogoUpdate = Utils.castView(view, R.id.mine_logo_update, "field 'mineLogoUpdate'", RelativeLayout.class);
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoUpdate();
      }
    });
    target.nickEdit = Utils.findRequiredViewAsType(source, R.id.mine_nick_edit, "field 'nickEdit'", EditText.class);
    target.wxEditText = Utils.findRequiredViewAsType(source, R.id.mine_wx_edit, "field 'wxEditText'", EditText.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'qrCodeImage'", ImageView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.mine_phone_edit, "field 'phoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_sex_text, "field 'sexEdit' and method 'sexUpdate'");
    target.sexEdit = Utils.castView(view, R.id.mine_sex_text, "field 'sexEdit'", TextView.class);
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_age_edit, "field 'ageEdit' and method 'ageUpdate'");
    target.ageEdit = Utils.castView(view, R.id.mine_age_edit, "field 'ageEdit'", TextView.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ageUpdate, cityUpdate and saveInfo receive the clicked view, while logoUpdate, sexUpdate
        // and qrCodeUpdate take none.
        target.ageUpdate(p0);
      }
    });
    target.vocationEdit = Utils.findRequiredViewAsType(source, R.id.mine_vocation_edit, "field 'vocationEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_city_edit, "field 'mineCityEdit' and method 'cityUpdate'");
    target.mineCityEdit = Utils.castView(view, R.id.mine_city_edit, "field 'mineCityEdit'", TextView.class);
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityUpdate(p0);
      }
    });
    target.shopUrlEdit = Utils.findRequiredViewAsType(source, R.id.mine_shopUrl_edit, "field 'shopUrlEdit'", EditText.class);
    target.signEdit = Utils.findRequiredViewAsType(source, R.id.mine_sign_edit, "field 'signEdit'", EditText.class);
    // layout_qr_code and save_info have click handlers but no field, so only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.layout_qr_code, "method 'qrCodeUpdate'");
    view2131689809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCodeUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_info, "method 'saveInfo'");
    view2131689832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // target doubles as the bound flag: it is cleared before anything else, so a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.mineLogo = null;
    target.mineLogoUpdate = null;
    target.nickEdit = null;
    target.wxEditText = null;
    target.qrCodeImage = null;
    target.phoneNum = null;
    target.sexEdit = null;
    target.ageEdit = null;
    target.vocationEdit = null;
    target.mineCityEdit = null;
    target.shopUrlEdit = null;
    target.signEdit = null;

    // Removing the listeners drops their references back to the activity, which each listener
    // captured as target.
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689809.setOnClickListener(null);
    view2131689809 = null;
    view2131689832.setOnClickListener(null);
    view2131689832 = null;
  }
}
