/*
 * Connects CertificateDetailActivity's annotated fields and click methods to views in its layout,
 * and undoes that in unbind. The one-argument constructor binds against the window's decor view.
 * The two-argument constructor looks up each required view by id and fails with a message naming
 * the field if the view is absent or has the wrong type. Three clickable views get debouncing
 * listeners that call userInfo, attention and chat, and they are kept in fields so unbind can
 * remove those listeners.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class CertificateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which marks the bindings as cleared.
   */
  private CertificateDetailActivity target;

  /**
   * Head image view, kept so unbind can remove its click listener.
   */
  private View view2131689650;

  /**
   * Follow button view, kept for the same reason.
   */
  private View view2131689700;

  /**
   * Add-friend button view, kept for the same reason.
   */
  private View view2131689644;

  @UiThread
  public CertificateDetailActivity_ViewBinding(CertificateDetailActivity target) {
    // Binds against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateDetailActivity_ViewBinding(final CertificateDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLeftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'mLeftImbt'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'mRightImbt'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    // Looked up untyped first because the same view also takes a click listener, and castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead' and method 'userInfo'");
    target.mIvUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mIvUserHead'", ImageView.class);
    view2131689650 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    target.mTvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'mTvCertificateName'", TextView.class);
    target.mTvCertificateDesc = Utils.findRequiredViewAsType(source, R.id.tv_certificate_desc, "field 'mTvCertificateDesc'", TextView.class);
    target.mRecyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'mRecyclerTabLayout'", TabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'mBtnAttention' and method 'attention'");
    target.mBtnAttention = Utils.castView(view, R.id.btn_attention, "field 'mBtnAttention'", RelativeLayout.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that attention can read and set its selected state.
        target.attention(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_wx_friend, "field 'mBtnAddWxFriend' and method 'chat'");
    target.mBtnAddWxFriend = Utils.castView(view, R.id.btn_add_wx_friend, "field 'mBtnAddWxFriend'", RelativeLayout.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer refers to these views after unbinding.
    target.mLeftImbt = null;
    target.mTvTitle = null;
    target.mRightImbt = null;
    target.mTvRight = null;
    target.mIvBg = null;
    target.mTvShopName = null;
    target.mTvFansNum = null;
    target.mIvUserHead = null;
    target.mTvCertificateName = null;
    target.mTvCertificateDesc = null;
    target.mRecyclerTabLayout = null;
    target.mContainer = null;
    target.mBtnAttention = null;
    target.mBtnAddWxFriend = null;

    // The listeners are removed before the view references are dropped.
    view2131689650.setOnClickListener(null);
    view2131689650 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
  }
}
