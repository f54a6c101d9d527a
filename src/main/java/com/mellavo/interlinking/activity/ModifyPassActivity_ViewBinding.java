/*
 * Connects ModifyPassActivity's title, phone and two password fields to views by id, and makes
 * clicks on modify_password call modify(). That button has a click listener but no field. unbind()
 * clears the fields and the listener, and can run only once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class ModifyPassActivity_ViewBinding implements Unbinder {
  private ModifyPassActivity target;

  private View view2131689839;

  @UiThread
  public ModifyPassActivity_ViewBinding(ModifyPassActivity target) {
    // The one-argument form searches the activity's whole window, so it needs the layout to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPassActivity_ViewBinding(final ModifyPassActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", TextView.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    // This view is looked up only to attach the click handler; no field of the activity receives
    // it.
    view = Utils.findRequiredView(source, R.id.modify_password, "method 'modify'");
    view2131689839 = view;
    // The debouncing listener filters out rapid repeat clicks, so one double tap does not send two
    // change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassActivity target = this.target;
    // A second unbind() throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhoneNum = null;
    target.oldPassword = null;
    target.newPassword = null;

    view2131689839.setOnClickListener(null);
    view2131689839 = null;
  }
}
