/*
 * Looks up MineVideoManagerFragment's two views by id in the source view and assigns them to its
 * fields, as a ButterKnife Unbinder. A missing or wrongly typed view makes the constructor fail.
 * unbind clears both fields and can run only once.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class MineVideoManagerFragment_ViewBinding implements Unbinder {
  private MineVideoManagerFragment target;

  @UiThread
  public MineVideoManagerFragment_ViewBinding(MineVideoManagerFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineVideoManagerFragment target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;
  }
}
