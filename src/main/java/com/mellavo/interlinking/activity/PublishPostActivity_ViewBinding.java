/*
 * Connects PublishPostActivity's bound fields and its two click handlers to views found under a
 * root, and later disconnects them. The publish button gets both a field and a debounced listener
 * calling pubishClick. The theme layout gets only a listener calling selectTheme, so the activity
 * holds no field for it. unbind clears the fields and both listeners, and throws if called twice.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class PublishPostActivity_ViewBinding implements Unbinder {
  private PublishPostActivity target;

  private View btnPublishView;

  private View layoutThemeView;

  /**
   * Searches the whole window decor view, so setContentView must have run first or the required
   * lookups throw.
   */
  @UiThread
  public PublishPostActivity_ViewBinding(PublishPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPostActivity_ViewBinding(final PublishPostActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'pubishClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pubishClick();
      }
    });
    // Looked up only for its click; the description names just the method, and that is what the
    // error message shows if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.layout_theme, "method 'selectTheme'");
    layoutThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTheme();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPostActivity target = this.target;
    // target is nulled first, so a repeated call throws here rather than failing on the
    // already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.title = null;
    target.content = null;
    target.rvImages = null;
    target.theme = null;
    target.btnPublish = null;

    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    layoutThemeView.setOnClickListener(null);
    layoutThemeView = null;
  }
}
