/*
 * Connects ImageGalleryActivity's pager and dot-row fields to their views by id, and clears them
 * again in unbind.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.views.HackyViewPager;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
    // The one-argument form searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout without these views fails at bind time.
    target.mImgViewPager = Utils.findRequiredViewAsType(source, R.id.img_view_pager, "field 'mImgViewPager'", HackyViewPager.class);
    target.mHomeAdsAddPic = Utils.findRequiredViewAsType(source, R.id.home_ads_add_pic, "field 'mHomeAdsAddPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGalleryActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgViewPager = null;
    target.mHomeAdsAddPic = null;
  }
}
