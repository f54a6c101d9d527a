/*
 * Looks up VideoPlayActivity's two required views, a RelativeLayout and a TextureView, in the
 * given source view and stores them in its fields; unbind nulls them again and throws on a second
 * call.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    // No listeners are bound here, so no views are kept, and target does not need to be final.
    this.target = target;

    target.activityVideoPlay = Utils.findRequiredViewAsType(source, R.id.activity_video_play, "field 'activityVideoPlay'", RelativeLayout.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'textureView'", TextureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityVideoPlay = null;
    target.textureView = null;
  }
}
