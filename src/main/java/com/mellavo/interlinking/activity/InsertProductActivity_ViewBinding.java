/*
 * Connects InsertProductActivity's annotated fields and click methods to the views in its layout,
 * and releases them again. The constructor looks up each view by id, assigns it to the activity's
 * field, and sets click listeners that call importProduct, selectImage and clickPubish. The three
 * clickable views are also kept here so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class InsertProductActivity_ViewBinding implements Unbinder {
  private InsertProductActivity target;

  private View importButtonClickView;
  private View productImageClickView;
  private View publishButtonClickView;

  @UiThread
  public InsertProductActivity_ViewBinding(InsertProductActivity target) {
    // With no view given, lookups run against the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsertProductActivity_ViewBinding(final InsertProductActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.importUrl = Utils.findRequiredViewAsType(source, R.id.et_import_url, "field 'importUrl'", EditText.class);
    // The text names the field and method for the error raised when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.btn_import, "field 'btnImport' and method 'importProduct'");
    target.btnImport = Utils.castView(view, R.id.btn_import, "field 'btnImport'", TextView.class);
    // Kept so unbind can detach the listener after the activity's fields are cleared.
    importButtonClickView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive in quick succession, so
    // one tap does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importProduct();
      }
    });
    target.layoutImport = Utils.findRequiredViewAsType(source, R.id.layout_import, "field 'layoutImport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_product_image, "field 'productImage' and method 'selectImage'");
    target.productImage = Utils.castView(view, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    productImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    target.productName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'productName'", EditText.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.et_product_price, "field 'productPrice'", EditText.class);
    target.productUrl = Utils.findRequiredViewAsType(source, R.id.et_product_url, "field 'productUrl'", EditText.class);
    target.productDesc = Utils.findRequiredViewAsType(source, R.id.et_product_desc, "field 'productDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_product, "field 'btnPublishProduct' and method 'clickPubish'");
    target.btnPublishProduct = Utils.castView(view, R.id.btn_publish_product, "field 'btnPublishProduct'", Button.class);
    publishButtonClickView = view;
    // Goes through the same checks as a direct tap, because clickPubish validates before any
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPubish();
      }
    });
    target.layoutProductInfo = Utils.findRequiredViewAsType(source, R.id.layout_product_info, "field 'layoutProductInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertProductActivity target = this.target;
    // A second call finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.importUrl = null;
    target.btnImport = null;
    target.layoutImport = null;
    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.productUrl = null;
    target.productDesc = null;
    target.btnPublishProduct = null;
    target.layoutProductInfo = null;

    // Removing the listeners stops them calling into the activity after it has been released.
    importButtonClickView.setOnClickListener(null);
    importButtonClickView = null;
    productImageClickView.setOnClickListener(null);
    productImageClickView = null;
    publishButtonClickView.setOnClickListener(null);
    publishButtonClickView = null;
  }
}
