/*
 * Connects an AddProductActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers. The three clickable views are also kept in this binding so that unbind can
 * detach their listeners later. unbind clears every field and listener it set and may run only
 * once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

/**
 * Binds AddProductActivity's fields and routes product_type_select to selectShopType, tv_right to
 * submit and btn_add to clickAdd.
 */
public class AddProductActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set back to null by unbind; a second unbind detects this and throws.
   */
  private AddProductActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View productTypeSelectView;

  private View tvRightView;

  private View btnAddView;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mMineOriginalPrice = Utils.findRequiredViewAsType(source, R.id.mine_original_price_edit, "field 'mMineOriginalPrice'", EditText.class);
    target.mMineCheapPrice = Utils.findRequiredViewAsType(source, R.id.mine_cheap_price, "field 'mMineCheapPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.product_type_select, "field 'mProductTypeSelect' and method 'selectShopType'");
    target.mProductTypeSelect = Utils.castView(view, R.id.product_type_select, "field 'mProductTypeSelect'", TextView.class);
    productTypeSelectView = view;
    // The debouncing listener collapses rapid repeat taps, so one quick double tap calls
    // selectShopType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectShopType();
      }
    });
    target.mRvListPrices = Utils.findRequiredViewAsType(source, R.id.rv_list_prices, "field 'mRvListPrices'", RecyclerView.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    target.mEtProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'mEtProductName'", EditText.class);
    target.mEtProductDesc = Utils.findRequiredViewAsType(source, R.id.et_product_desc, "field 'mEtProductDesc'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'submit'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // btn_add has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickAdd'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views that no longer belong to it.
    target.mMineOriginalPrice = null;
    target.mMineCheapPrice = null;
    target.mProductTypeSelect = null;
    target.mRvListPrices = null;
    target.mRvImages = null;
    target.mEtProductName = null;
    target.mEtProductDesc = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    // The listeners are removed because each one holds the target activity.
    productTypeSelectView.setOnClickListener(null);
    productTypeSelectView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
