/*
 * Connects FriendMessageActivity's annotated fields and click handler to views of its inflated
 * layout, and undoes that on unbind. The constructor looks up each id under the source view and
 * fails if one is missing or has the wrong type. It stores each view in the activity and routes
 * clicks on both buttons to selectType. The two button views are also kept here so that unbind can
 * detach their listeners after the activity's references are cleared.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class FriendMessageActivity_ViewBinding implements Unbinder {
  private FriendMessageActivity target;

  private View btnMessageView;
  private View btnFriendView;

  @UiThread
  public FriendMessageActivity_ViewBinding(FriendMessageActivity target) {
    // This form searches the whole window, so setContentView must already have run; onCreate calls
    // ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendMessageActivity_ViewBinding(final FriendMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'selectType'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", TextView.class);
    btnMessageView = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap gives one call to
    // selectType.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_friend, "field 'btnFriend' and method 'selectType'");
    target.btnFriend = Utils.castView(view, R.id.btn_friend, "field 'btnFriend'", TextView.class);
    btnFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMessageActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMessage = null;
    target.btnFriend = null;
    target.container = null;

    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnFriendView.setOnClickListener(null);
    btnFriendView = null;
  }
}
