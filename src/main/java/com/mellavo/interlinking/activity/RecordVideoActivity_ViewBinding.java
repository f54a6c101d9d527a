/*
 * Binds RecordVideoActivity's views to its fields by id and sends clicks on title_back to its back
 * method. unbind clears those fields and that listener, so the activity no longer holds the views.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.video.ProgressView;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  private RecordVideoActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View view2131689902;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    // With no root given, the lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the exception thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'back'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131689902 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.record_preview, "field 'surfaceView'", SurfaceView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'mProgressView'", ProgressView.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraLayout'", RelativeLayout.class);
    target.recordController = Utils.findRequiredViewAsType(source, R.id.record_controller, "field 'recordController'", ImageView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.videoCreate = Utils.findRequiredViewAsType(source, R.id.video_create, "field 'videoCreate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVideoActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.surfaceView = null;
    target.mProgressView = null;
    target.cameraLayout = null;
    target.recordController = null;
    target.mBottomLayout = null;
    target.videoCreate = null;

    view2131689902.setOnClickListener(null);
    view2131689902 = null;
  }
}
