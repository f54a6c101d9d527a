/*
 * Binds a DetailImageFragment to its layout by looking up the TextureView and the FrameLayout by
 * id and storing them in the fragment. unbind() nulls both fields and throws if it is called a
 * second time. Neither view gets a listener, so no view references are kept here.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class DetailImageFragment_ViewBinding implements Unbinder {
  private DetailImageFragment target;

  @UiThread
  public DetailImageFragment_ViewBinding(DetailImageFragment target, View source) {
    this.target = target;

    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'textureView'", TextureView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.mainView = null;
  }
}
