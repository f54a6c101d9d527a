/*
 * Connects InformActivity's title, reason list, description field, submit button and photo grid to
 * their views, and routes submit clicks to clickInform. unbind clears all of these and detaches
 * the click listener.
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

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View btnInformView;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvInformReasons = Utils.findRequiredViewAsType(source, R.id.lv_inform_reasons, "field 'lvInformReasons'", RecyclerView.class);
    target.etDisc = Utils.findRequiredViewAsType(source, R.id.et_disc, "field 'etDisc'", EditText.class);
    // One lookup serves both the field and the click handler; castView then checks that it is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_inform, "field 'btnInform' and method 'clickInform'");
    target.btnInform = Utils.castView(view, R.id.btn_inform, "field 'btnInform'", Button.class);
    btnInformView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a runnable it posts to
    // the main thread has run, which absorbs rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each accepted click calls clickInform with the clicked view.
        target.clickInform(clicked);
      }
    });
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvInformReasons = null;
    target.etDisc = null;
    target.btnInform = null;
    target.rvImages = null;

    // Removing the listener stops a late click from calling into an activity whose fields are
    // already null.
    btnInformView.setOnClickListener(null);
    btnInformView = null;
  }
}
