/*
 * Wires a PublishMutualActivity's layout into its view fields and click handlers, and later undoes
 * that wiring. The constructor finds each view by id under a root view and casts it to the field's
 * type. For seven of those views it also installs a debounced click listener that calls back into
 * the activity. Those seven views are kept in this object's own fields so that unbind can remove
 * their listeners after nulling the activity's fields. unbind works once after construction; a
 * second call throws.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class PublishMutualActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PublishMutualActivity target;

  /**
   * This and the following View fields hold only the views that received a click listener, so
   * unbind can still reach them after the activity's fields are nulled.
   */
  private View ivWxImageView;

  private View btnWxDeleteView;

  private View ivWxGroupImageView;

  private View btnWxGroupDeleteView;

  private View ivUserHeadView;

  private View btnPublishView;

  private View layoutCityView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window.
   * setContentView must already have run, or the required lookups throw.
   */
  @UiThread
  public PublishMutualActivity_ViewBinding(PublishMutualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. ButterKnife's Utils throws IllegalStateException naming the
   * quoted field or method when an id is absent, and castView throws when the view is not of the
   * given class. A layout change that drops or retypes one of these ids therefore fails at bind
   * time.
   */
  @UiThread
  public PublishMutualActivity_ViewBinding(final PublishMutualActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the same lookup result is cast
    // into the field, cached for unbind, and given the listener.
    View view;
    target.leftImbt = Utils.findRequiredViewAsType(source, R.id.left_imbt, "field 'leftImbt'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightImbt = Utils.findRequiredViewAsType(source, R.id.right_imbt, "field 'rightImbt'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The clicked view is passed through because this image, ivWxGroupImage and ivUserHead all
    // call the same selectImage. The view argument is the only thing that tells the three apart.
    view = Utils.findRequiredView(source, R.id.iv_wx_image, "field 'ivWxImage' and method 'selectImage'");
    target.ivWxImage = Utils.castView(view, R.id.iv_wx_image, "field 'ivWxImage'", ImageView.class);
    ivWxImageView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, shared across all debounced
    // listeners, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(v);
      }
    });
    // The delete buttons share deleteImage(View) in the same way, with btnWxGroupDelete below; the
    // view argument identifies which button was pressed.
    view = Utils.findRequiredView(source, R.id.btn_wx_delete, "field 'btnWxDelete' and method 'deleteImage'");
    target.btnWxDelete = Utils.castView(view, R.id.btn_wx_delete, "field 'btnWxDelete'", ImageView.class);
    btnWxDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_group_image, "field 'ivWxGroupImage' and method 'selectImage'");
    target.ivWxGroupImage = Utils.castView(view, R.id.iv_wx_group_image, "field 'ivWxGroupImage'", ImageView.class);
    ivWxGroupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_group_delete, "field 'btnWxGroupDelete' and method 'deleteImage'");
    target.btnWxGroupDelete = Utils.castView(view, R.id.btn_wx_group_delete, "field 'btnWxGroupDelete'", ImageView.class);
    btnWxGroupDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteImage(v);
      }
    });
    target.tvWxGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_wx_group_desc, "field 'tvWxGroupDesc'", TextView.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'selectImage'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    ivUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(v);
      }
    });
    target.mineCity = Utils.findRequiredViewAsType(source, R.id.mine_city, "field 'mineCity'", TextView.class);
    target.mineCityEdit = Utils.findRequiredViewAsType(source, R.id.mine_city_edit, "field 'mineCityEdit'", TextView.class);
    target.cityArrow = Utils.findRequiredViewAsType(source, R.id.city_arrow, "field 'cityArrow'", ImageView.class);
    target.mineWx = Utils.findRequiredViewAsType(source, R.id.mine_wx, "field 'mineWx'", TextView.class);
    target.mineWxEdit = Utils.findRequiredViewAsType(source, R.id.mine_wx_edit, "field 'mineWxEdit'", EditText.class);
    target.wxArrow = Utils.findRequiredViewAsType(source, R.id.wx_arrow, "field 'wxArrow'", ImageView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.serviceTimeSelect = Utils.findRequiredViewAsType(source, R.id.service_time_select, "field 'serviceTimeSelect'", TextView.class);
    target.serviceTimeArrow = Utils.findRequiredViewAsType(source, R.id.service_time_arrow, "field 'serviceTimeArrow'", ImageView.class);
    // Unlike the image handlers, clickPublish takes no argument, so the listener discards the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'clickPublish'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPublish();
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_city, "field 'layoutCity' and method 'selectCity'");
    target.layoutCity = Utils.castView(view, R.id.layout_city, "field 'layoutCity'", RelativeLayout.class);
    layoutCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMutualActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind find null and throw here.
    // Otherwise it would call setOnClickListener on cached views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on. Any later use of these fields sees null.
    target.leftImbt = null;
    target.tvTitle = null;
    target.rightImbt = null;
    target.tvRight = null;
    target.ivWxImage = null;
    target.btnWxDelete = null;
    target.ivWxGroupImage = null;
    target.btnWxGroupDelete = null;
    target.tvWxGroupDesc = null;
    target.etNick = null;
    target.ivUserHead = null;
    target.mineCity = null;
    target.mineCityEdit = null;
    target.cityArrow = null;
    target.mineWx = null;
    target.mineWxEdit = null;
    target.wxArrow = null;
    target.serviceTime = null;
    target.serviceTimeSelect = null;
    target.serviceTimeArrow = null;
    target.btnPublish = null;
    target.etTitle = null;
    target.etContent = null;
    target.layoutCity = null;
    target.rvList = null;

    // Each anonymous listener captures the activity. Removing the listeners stops a retained view
    // from keeping the activity reachable and stops later clicks from calling into it.
    ivWxImageView.setOnClickListener(null);
    ivWxImageView = null;
    btnWxDeleteView.setOnClickListener(null);
    btnWxDeleteView = null;
    ivWxGroupImageView.setOnClickListener(null);
    ivWxGroupImageView = null;
    btnWxGroupDeleteView.setOnClickListener(null);
    btnWxGroupDeleteView = null;
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    layoutCityView.setOnClickListener(null);
    layoutCityView = null;
  }
}
