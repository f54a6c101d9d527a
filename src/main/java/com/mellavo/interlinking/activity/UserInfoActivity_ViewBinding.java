/*
 * Butter Knife binding for UserInfoActivity: it fills the activity's view fields from a source
 * view and attaches click listeners that call setBtnSubscribe and setRightImbt. The two clickable
 * views are kept in fields so that unbind can detach their listeners after clearing the activity's
 * references.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the matching activity field is set to
   * null before that happens.
   */
  private View btnSubscribeView;
  private View rightImbtView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userIdText = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdText'", TextView.class);
    View view;
    // The view is found once and then cast, because the same view serves both as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'setBtnSubscribe'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", TextView.class);
    btnSubscribeView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a double tap does not
    // send two subscribe requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because setBtnSubscribe reads its selected state.
        target.setBtnSubscribe(p0);
      }
    });
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.right_imbt, "field 'rightImbt' and method 'setRightImbt'");
    target.rightImbt = Utils.castView(view, R.id.right_imbt, "field 'rightImbt'", ImageView.class);
    rightImbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRightImbt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.userHead = null;
    target.userNick = null;
    target.userIdText = null;
    target.btnSubscribe = null;
    target.recyclerTabLayout = null;
    target.container = null;
    target.rightImbt = null;

    // Listeners are cleared so the views stop holding the anonymous listeners, which reference the
    // activity.
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
    rightImbtView.setOnClickListener(null);
    rightImbtView = null;
  }
}
