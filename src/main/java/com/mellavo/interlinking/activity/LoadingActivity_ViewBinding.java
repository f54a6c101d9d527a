/*
 * Connects LoadingActivity's image and skip button to its layout and releases them in unbind; a
 * tap on the button calls next().
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View nextButtonClickView;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Looks up the views in the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    nextButtonClickView = view;
    // Repeated quick taps are ignored, so next() is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoad = null;
    target.btnNext = null;

    // Detaching the listener stops later taps from reaching the released activity.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
  }
}
