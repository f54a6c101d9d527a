/*
 * Binds NecessaryActivity's title and list fields from a root view, attaches a debouncing click
 * listener on the recommend button that calls recommend, and undoes all of this on unbind. With no
 * root given, it searches from the window's decor view. unbind may run only once.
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

public class NecessaryActivity_ViewBinding implements Unbinder {
  private NecessaryActivity target;

  private View view2131689835;

  @UiThread
  public NecessaryActivity_ViewBinding(NecessaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NecessaryActivity_ViewBinding(final NecessaryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The recommend button is looked up only to attach the click listener; the stored reference
    // exists so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_recommend, "method 'recommend'");
    view2131689835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NecessaryActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;

    view2131689835.setOnClickListener(null);
    view2131689835 = null;
  }
}
