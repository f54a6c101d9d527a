/*
 * Connects thirteen of ChattingActivity's view fields to views found under a root view, and
 * attaches click listeners to eight views that call back into the activity. Four of those views
 * (btn_more_image, btn_more_camera, btn_more_video, btn_more_location) share the same more(View)
 * handler and are passed the clicked view. They are looked up only for their listener and are not
 * stored in activity fields. unbind nulls every field, then detaches all eight listeners.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ChattingActivity_ViewBinding implements Unbinder {
  private ChattingActivity target;

  /**
   * Each of these eight fields keeps a view that received a listener, so unbind can remove that
   * listener later.
   */
  private View view2131690296;

  private View view2131689718;

  private View view2131689721;

  private View view2131689722;

  private View view2131689724;

  private View view2131689725;

  private View view2131689726;

  private View view2131689727;

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target) {
    // The decor view serves as the root, so every id below must be present in the activity's
    // layout, or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingActivity_ViewBinding(final ChattingActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_imbt, "field 'rightImbt' and method 'userInfo'");
    target.rightImbt = Utils.castView(view, R.id.right_imbt, "field 'rightImbt'", ImageView.class);
    view2131690296 = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach the activity.
    // rightImbt calls userInfo with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_speak, "field 'btnSwitchSpeak' and method 'switchSpeak'");
    target.btnSwitchSpeak = Utils.castView(view, R.id.btn_switch_speak, "field 'btnSwitchSpeak'", TextView.class);
    view2131689718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // switchSpeak and clickSendMsg are passed the tapped view, while userInfo and moreInput
        // are called without one.
        target.switchSpeak(p0);
      }
    });
    target.inputMessage = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'inputMessage'", EditText.class);
    target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btn_speak, "field 'btnSpeak'", TextView.class);
    // The "field ... and method ..." message is used only in the exception thrown when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_more_input, "field 'btnMoreInput' and method 'moreInput'");
    target.btnMoreInput = Utils.castView(view, R.id.btn_more_input, "field 'btnMoreInput'", TextView.class);
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'clickSendMsg'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    view2131689722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendMsg(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.audioBtn = Utils.findRequiredViewAsType(source, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
    target.audioStatus = Utils.findRequiredViewAsType(source, R.id.audio_status, "field 'audioStatus'", TextView.class);
    target.layoutAudioAnim = Utils.findRequiredViewAsType(source, R.id.layout_audio_anim, "field 'layoutAudioAnim'", FrameLayout.class);
    // Only the method is named here, because this view is not assigned to any field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_more_image, "method 'more'");
    view2131689724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_camera, "method 'more'");
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_video, "method 'more'");
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_location, "method 'more'");
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingActivity target = this.target;
    // Guards against a double unbind. this.target is cleared first, so a repeated call fails fast
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvTitle = null;
    target.rightImbt = null;
    target.btnSwitchSpeak = null;
    target.inputMessage = null;
    target.btnSpeak = null;
    target.btnMoreInput = null;
    target.btnSend = null;
    target.layoutBottom = null;
    target.layoutMore = null;
    target.audioBtn = null;
    target.audioStatus = null;
    target.layoutAudioAnim = null;

    // Each listener captures target. Clearing them keeps the views from holding the activity after
    // unbind.
    view2131690296.setOnClickListener(null);
    view2131690296 = null;
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689722.setOnClickListener(null);
    view2131689722 = null;
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
  }
}
