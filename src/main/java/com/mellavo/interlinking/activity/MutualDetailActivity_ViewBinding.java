/*
 * Connects the activity's view fields and click methods to views in its layout, and releases them
 * again in unbind. The constructor looks up each required id under the source view, casts it and
 * stores it in the matching field. For the six clickable ids it installs listeners that forward to
 * selectImage, clickSaveImage or clickAction. It keeps its own references to those six views so
 * unbind can detach the listeners later. It must run on the UI thread after the layout has been
 * set, since every lookup is required.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class MutualDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MutualDetailActivity target;

  /**
   * Clickable views are held here as well, because btn_copy_wx and btn_add_friend have no field in
   * the activity and still need their listeners removed.
   */
  private View btnSelectWxImgView;
  private View btnSelectWxGroupImgView;
  private View btnSaveImgView;
  private View btnShareAddFriendView;
  private View btnCopyWxView;
  private View btnAddFriendView;

  @UiThread
  public MutualDetailActivity_ViewBinding(MutualDetailActivity target) {
    // Searches from the window's decor view, so ids anywhere in the content layout are found;
    // calling this before setContentView makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutualDetailActivity_ViewBinding(final MutualDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has a different type; the description string names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvMutualWx = Utils.findRequiredViewAsType(source, R.id.tv_mutual_wx, "field 'tvMutualWx'", TextView.class);
    target.tvMutualPopulation = Utils.findRequiredViewAsType(source, R.id.tv_mutual_population, "field 'tvMutualPopulation'", TextView.class);
    target.rvViewRecord = Utils.findRequiredViewAsType(source, R.id.rv_view_record, "field 'rvViewRecord'", RecyclerView.class);
    // One lookup serves both the field and the click method, so both always refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.btn_select_wx_img, "field 'btnSelectWxImg' and method 'selectImage'");
    target.btnSelectWxImg = Utils.castView(view, R.id.btn_select_wx_img, "field 'btnSelectWxImg'", TextView.class);
    btnSelectWxImgView = view;
    // ButterKnife's debouncing listener drops further clicks until its reset has been posted, so a
    // rapid double tap reaches selectImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_wx_group_img, "field 'btnSelectWxGroupImg' and method 'selectImage'");
    target.btnSelectWxGroupImg = Utils.castView(view, R.id.btn_select_wx_group_img, "field 'btnSelectWxGroupImg'", TextView.class);
    btnSelectWxGroupImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage(p0);
      }
    });
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    // The save button forwards without the view, matching the parameterless clickSaveImage.
    view = Utils.findRequiredView(source, R.id.btn_save_img, "field 'btnSaveImg' and method 'clickSaveImage'");
    target.btnSaveImg = Utils.castView(view, R.id.btn_save_img, "field 'btnSaveImg'", TextView.class);
    btnSaveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveImage();
      }
    });
    target.tvMutualTitle = Utils.findRequiredViewAsType(source, R.id.tv_mutual_title, "field 'tvMutualTitle'", TextView.class);
    target.tvMutualDesc = Utils.findRequiredViewAsType(source, R.id.tv_mutual_desc, "field 'tvMutualDesc'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    // Share, copy and add-friend all route to clickAction, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_share_add_friend, "field 'btnShareAddFriend' and method 'clickAction'");
    target.btnShareAddFriend = Utils.castView(view, R.id.btn_share_add_friend, "field 'btnShareAddFriend'", TextView.class);
    btnShareAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    // Bound for its click method only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_copy_wx, "method 'clickAction'");
    btnCopyWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'clickAction'");
    btnAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MutualDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so the activity no longer holds the views after unbinding.
    target.tvTitle = null;
    target.tvUserNick = null;
    target.tvCity = null;
    target.tvMutualWx = null;
    target.tvMutualPopulation = null;
    target.rvViewRecord = null;
    target.btnSelectWxImg = null;
    target.btnSelectWxGroupImg = null;
    target.ivQrCode = null;
    target.btnSaveImg = null;
    target.tvMutualTitle = null;
    target.tvMutualDesc = null;
    target.ivUserHead = null;
    target.btnShareAddFriend = null;

    // Removes each listener before dropping the reference, because every listener captures the
    // activity as target.
    btnSelectWxImgView.setOnClickListener(null);
    btnSelectWxImgView = null;
    btnSelectWxGroupImgView.setOnClickListener(null);
    btnSelectWxGroupImgView = null;
    btnSaveImgView.setOnClickListener(null);
    btnSaveImgView = null;
    btnShareAddFriendView.setOnClickListener(null);
    btnShareAddFriendView = null;
    btnCopyWxView.setOnClickListener(null);
    btnCopyWxView = null;
    btnAddFriendView.setOnClickListener(null);
    btnAddFriendView = null;
  }
}
