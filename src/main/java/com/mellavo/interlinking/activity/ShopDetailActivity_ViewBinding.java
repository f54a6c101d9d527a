/*
 * Connects ShopDetailActivity's annotated fields and click methods to views in its layout and
 * detaches them again. The one-argument constructor searches the activity's decor view; the
 * two-argument one looks up each required view, stores it in the target's field, keeps it in a
 * view2131689643-style field and sets a debouncing click listener that calls the matching method.
 * unbind clears those fields and listeners.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses a null value to refuse a second call.
   */
  private ShopDetailActivity target;

  private View view2131689643;

  private View view2131689644;

  private View view2131689645;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_local_friend, "field 'mBtnAddLocalFriend' and method 'addLocalFriend'");
    target.mBtnAddLocalFriend = Utils.castView(view, R.id.btn_add_local_friend, "field 'mBtnAddLocalFriend'", TextView.class);
    view2131689643 = view;
    // Debouncing listener: the click runs addLocalFriend on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLocalFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_wx_friend, "field 'mBtnAddWxFriend' and method 'addWxFriend'");
    target.mBtnAddWxFriend = Utils.castView(view, R.id.btn_add_wx_friend, "field 'mBtnAddWxFriend'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWxFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tel, "field 'mBtnTel' and method 'tel'");
    target.mBtnTel = Utils.castView(view, R.id.btn_tel, "field 'mBtnTel'", TextView.class);
    view2131689645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mBtnAddLocalFriend = null;
    target.mBtnAddWxFriend = null;
    target.mBtnTel = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    view2131689643.setOnClickListener(null);
    view2131689643 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
  }
}
