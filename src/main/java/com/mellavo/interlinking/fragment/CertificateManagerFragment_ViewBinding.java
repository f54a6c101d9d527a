/*
 * Connects a CertificateManagerFragment to its inflated layout. The constructor looks up each
 * required view by id, checks its type and stores it in the fragment's fields. It also wires seven
 * clickable views to fragment methods and keeps those seven views so their listeners can be
 * removed later. unbind() reverses all of this in one pass: it nulls the fragment's view fields,
 * detaches the listeners and drops the reference to the fragment. It may run only once per
 * binding, and both steps are meant for the main thread.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class CertificateManagerFragment_ViewBinding implements Unbinder {
  private CertificateManagerFragment target;

  /**
   * These seven fields hold the views that got click listeners, so unbind() can clear each
   * listener; the other bound views get no listener and so need no field here.
   */
  private View btnSeeDetailView;
  private View btnEditView;
  private View layoutRefreshView;
  private View layoutSetBackImgView;
  private View layoutCertificateImgView;
  private View layoutSetUrlView;
  private View layoutEndTimeView;

  /**
   * source is the root that is searched. Any id missing from that layout makes the lookup throw,
   * with the quoted field and method text in the message, so the layout and these ids must change
   * together.
   */
  @UiThread
  public CertificateManagerFragment_ViewBinding(final CertificateManagerFragment target,
      View source) {
    this.target = target;

    View view;
    // Both this button and btn_edit call edit(), so either one starts the same action.
    view = Utils.findRequiredView(source, R.id.btn_see_detail, "field 'mBtnSeeDetail' and method 'edit'");
    target.mBtnSeeDetail = Utils.castView(view, R.id.btn_see_detail, "field 'mBtnSeeDetail'", TextView.class);
    btnSeeDetailView = view;
    // The debouncing listener drops a tap that arrives before the main thread has finished
    // handling the previous click, so a fast double tap does not call edit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    // A view without a listener is found and cast in one call, since unbind() needs no reference
    // to it.
    target.mLayoutReview = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'mLayoutReview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'edit'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.mLayoutReviewBack = Utils.findRequiredViewAsType(source, R.id.layout_review_back, "field 'mLayoutReviewBack'", LinearLayout.class);
    target.mLayoutReviewInfo = Utils.findRequiredViewAsType(source, R.id.layout_review_info, "field 'mLayoutReviewInfo'", FrameLayout.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvPageView = Utils.findRequiredViewAsType(source, R.id.tv_pageView, "field 'mTvPageView'", TextView.class);
    target.mTvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'mTvCertificateName'", TextView.class);
    target.mTvRefreshNum = Utils.findRequiredViewAsType(source, R.id.tv_refresh_num, "field 'mTvRefreshNum'", TextView.class);
    // Each clickable view takes the same four steps: find it, cast it into the fragment field,
    // keep it in a local field, and attach a listener that calls the named fragment method.
    view = Utils.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh' and method 'refresh'");
    target.mLayoutRefresh = Utils.castView(view, R.id.layout_refresh, "field 'mLayoutRefresh'", LinearLayout.class);
    layoutRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_back_img, "field 'mLayoutSetBackImg' and method 'setBackImg'");
    target.mLayoutSetBackImg = Utils.castView(view, R.id.layout_set_back_img, "field 'mLayoutSetBackImg'", LinearLayout.class);
    layoutSetBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_certificate_img, "field 'mLayoutCertificateImg' and method 'createImage'");
    target.mLayoutCertificateImg = Utils.castView(view, R.id.layout_certificate_img, "field 'mLayoutCertificateImg'", LinearLayout.class);
    layoutCertificateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_url, "field 'mLayoutSetUrl' and method 'setShopUrl'");
    target.mLayoutSetUrl = Utils.castView(view, R.id.layout_set_url, "field 'mLayoutSetUrl'", LinearLayout.class);
    layoutSetUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShopUrl();
      }
    });
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'mBackReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'mLayoutEndTime' and method 'renewTime'");
    target.mLayoutEndTime = Utils.castView(view, R.id.layout_end_time, "field 'mLayoutEndTime'", LinearLayout.class);
    layoutEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renewTime();
      }
    });
    target.mLayoutManager = Utils.findRequiredViewAsType(source, R.id.layout_manager, "field 'mLayoutManager'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local and the field is cleared first, so a second call hits the
    // null check and throws instead of touching the views again.
    CertificateManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSeeDetail = null;
    target.mLayoutReview = null;
    target.mBtnEdit = null;
    target.mLayoutReviewBack = null;
    target.mLayoutReviewInfo = null;
    target.mIvUserHead = null;
    target.mTvNickName = null;
    target.mTvPageView = null;
    target.mTvCertificateName = null;
    target.mTvRefreshNum = null;
    target.mLayoutRefresh = null;
    target.mLayoutSetBackImg = null;
    target.mLayoutCertificateImg = null;
    target.mLayoutSetUrl = null;
    target.mTvEndTime = null;
    target.mBackReason = null;
    target.mLayoutEndTime = null;
    target.mLayoutManager = null;

    // Each anonymous listener captures the fragment, so its listener is removed; otherwise a view
    // that outlives the binding would keep the fragment reachable.
    btnSeeDetailView.setOnClickListener(null);
    btnSeeDetailView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    layoutRefreshView.setOnClickListener(null);
    layoutRefreshView = null;
    layoutSetBackImgView.setOnClickListener(null);
    layoutSetBackImgView = null;
    layoutCertificateImgView.setOnClickListener(null);
    layoutCertificateImgView = null;
    layoutSetUrlView.setOnClickListener(null);
    layoutSetUrlView = null;
    layoutEndTimeView.setOnClickListener(null);
    layoutEndTimeView = null;
  }
}
