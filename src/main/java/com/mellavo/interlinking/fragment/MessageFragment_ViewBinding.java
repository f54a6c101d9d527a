/*
 * Binds MessageFragment's recycler view, empty icon and empty label by id from the given root
 * view, and unbind clears those three fields and the target. After one unbind the target is null,
 * so a second call throws IllegalStateException.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, and the quoted text names the field in that
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyName = Utils.findRequiredViewAsType(source, R.id.empty_name, "field 'emptyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyIcon = null;
    target.emptyName = null;
  }
}
