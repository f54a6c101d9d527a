/*
 * Connects a FriendFragment to its layout. The constructor looks up the two row layouts, the list
 * and the badge by id and stores them in the fragment. It routes clicks on the new-friend and
 * add-friend rows to newFriend() and addFriend() through debouncing listeners. unbind() clears the
 * fragment's four fields and both listeners, and throws if the binding was already cleared.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  /**
   * Kept only so unbind() can remove the click listeners from these two views.
   */
  private View newFriendView;
  private View addFriendView;

  @UiThread
  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_new_friend, "field 'layoutNewFriend' and method 'newFriend'");
    target.layoutNewFriend = Utils.castView(view, R.id.layout_new_friend, "field 'layoutNewFriend'", LinearLayout.class);
    newFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_friend, "field 'layoutAddFriend' and method 'addFriend'");
    target.layoutAddFriend = Utils.castView(view, R.id.layout_add_friend, "field 'layoutAddFriend'", LinearLayout.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriend();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.newFriendNum = Utils.findRequiredViewAsType(source, R.id.new_friend_num, "field 'newFriendNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // target is cleared before the field resets, so a second unbind() throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNewFriend = null;
    target.layoutAddFriend = null;
    target.recyclerView = null;
    target.newFriendNum = null;

    // Each listener captures the fragment, so it is removed from views that may outlive this
    // binding.
    newFriendView.setOnClickListener(null);
    newFriendView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
