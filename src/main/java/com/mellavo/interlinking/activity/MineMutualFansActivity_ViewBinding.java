/*
 * Connects MineMutualFansActivity's annotated view fields to the views with matching ids, and
 * makes clicks on btn_recommend call publish(). It must be built after the activity's layout is
 * set, because each lookup expects the view to exist. unbind() clears the fields and the click
 * listener, and can run only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class MineMutualFansActivity_ViewBinding implements Unbinder {
  private MineMutualFansActivity target;

  /**
   * Kept so that unbind() can detach the click listener from the button.
   */
  private View view2131689835;

  @UiThread
  public MineMutualFansActivity_ViewBinding(MineMutualFansActivity target) {
    // The one-argument form searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMutualFansActivity_ViewBinding(final MineMutualFansActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or the view has the
    // wrong type, naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_recommend, "field 'btnRecommend' and method 'publish'");
    target.btnRecommend = Utils.castView(view, R.id.btn_recommend, "field 'btnRecommend'", Button.class);
    view2131689835 = view;
    // The debouncing listener filters out rapid repeat clicks, so publish() is not started twice
    // by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMutualFansActivity target = this.target;
    // A second unbind() throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.rvList = null;
    target.btnRecommend = null;
    target.swipeLayout = null;

    // Removing the listener stops the button from calling back into the unbound activity.
    view2131689835.setOnClickListener(null);
    view2131689835 = null;
  }
}
