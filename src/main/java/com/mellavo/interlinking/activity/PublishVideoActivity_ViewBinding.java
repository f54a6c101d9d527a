/*
 * Connects PublishVideoActivity's fields and click handlers to views in its layout. The
 * constructor finds each view by id, casts it to the field's type, and stores three of the views
 * so their click listeners can be removed later. unbind undoes this by clearing the fields and
 * listeners, and it may be called only once. Clicks go through DebouncingOnClickListener.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  /**
   * Keeps the clicked views so that unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View view2131689895;

  private View view2131689897;

  private View view2131689855;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is not in the layout, and the error message names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etVideoTitle = Utils.findRequiredViewAsType(source, R.id.et_video_title, "field 'etVideoTitle'", EditText.class);
    target.tvVideoTheme = Utils.findRequiredViewAsType(source, R.id.tv_video_theme, "field 'tvVideoTheme'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.layout_video_theme, "field 'layoutVideoTheme' and method 'selectTheme'");
    target.layoutVideoTheme = Utils.castView(view, R.id.layout_video_theme, "field 'layoutVideoTheme'", LinearLayout.class);
    view2131689895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_image, "field 'videoImage' and method 'selectVideo'");
    target.videoImage = Utils.castView(view, R.id.iv_video_image, "field 'videoImage'", ImageView.class);
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'clickPublish'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    view2131689855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Clearing target first means a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etVideoTitle = null;
    target.tvVideoTheme = null;
    target.layoutVideoTheme = null;
    target.videoImage = null;
    target.btnPublish = null;

    // Listeners are removed from the stored views because the activity fields are already null by
    // this point.
    view2131689895.setOnClickListener(null);
    view2131689895 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;
  }
}
