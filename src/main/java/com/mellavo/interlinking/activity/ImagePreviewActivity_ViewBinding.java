/*
 * Connects ImagePreviewActivity's photo view and root layout fields to their views by id, and sets
 * them back to null in unbind.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.zoom.PhotoView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Without an explicit root, lookups run from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not the expected type, makes this throw during binding
    // rather than leaving the field null.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", PhotoView.class);
    target.activityImagePreview = Utils.findRequiredViewAsType(source, R.id.activity_image_preview, "field 'activityImagePreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // After the first unbind the target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.activityImagePreview = null;
  }
}
