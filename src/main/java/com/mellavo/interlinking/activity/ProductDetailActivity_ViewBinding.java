/*
 * Looks up ProductDetailActivity's views by id, assigns them to its fields, and wires eight
 * clickable views to its methods seeUserInfo, collectShop, share, collection, goShop,
 * addLocalFriend, addWxFriend and tel. Every lookup is required, so the layout must already be set
 * or construction fails. Each click reaches the activity through a DebouncingOnClickListener that
 * calls the method on the captured target. unbind reverses the whole binding once: it clears the
 * activity fields, removes each click listener and drops the stored views.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.views.FlowTagLayout;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener. Four of them (go
   * shop, the two add-friend buttons and tel) have no field on the activity, so these fields are
   * their only reference.
   */
  private View viewIv_shop_logo;

  private View viewBtn_collect;

  private View viewBtn_share;

  private View viewBtn_collect_product;

  private View viewBtn_go_shop;

  private View viewBtn_add_local_friend;

  private View viewBtn_add_wx_friend;

  private View viewBtn_tel;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The window's decor view is the root, so every id in the activity's content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    target.mHomeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mHomeViewpager'", ViewPager.class);
    target.mHomeAdsAddPic = Utils.findRequiredViewAsType(source, R.id.home_ads_add_pic, "field 'mHomeAdsAddPic'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_original_price, "field 'mTvProductOriginalPrice'", TextView.class);
    target.mRvListPrices = Utils.findRequiredViewAsType(source, R.id.rv_list_prices, "field 'mRvListPrices'", FlowTagLayout.class);
    target.mRvVisitors = Utils.findRequiredViewAsType(source, R.id.rv_visitors, "field 'mRvVisitors'", RecyclerView.class);
    target.mTvPageView = Utils.findRequiredViewAsType(source, R.id.tv_pageView, "field 'mTvPageView'", TextView.class);
    target.mTvSupportGroup = Utils.findRequiredViewAsType(source, R.id.tv_support_group, "field 'mTvSupportGroup'", TextView.class);
    target.mTvSupportSend = Utils.findRequiredViewAsType(source, R.id.tv_support_send, "field 'mTvSupportSend'", TextView.class);
    // One local is reused for each clickable view: it is found, cast to the field type when the
    // activity has a field for it, stored here, and given a listener. The description string names
    // the field and the method, so an error for a missing id says which binding failed.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_shop_logo, "field 'mIvShopLogo' and method 'seeUserInfo'");
    target.mIvShopLogo = Utils.castView(view, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    viewIv_shop_logo = view;
    // DebouncingOnClickListener uses one enabled flag shared by all such listeners and sets it
    // again on the next main-thread post. A fast double tap on any of these views therefore runs a
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeUserInfo();
      }
    });
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    target.mTvProductAllNum = Utils.findRequiredViewAsType(source, R.id.tv_product_all_num, "field 'mTvProductAllNum'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTvProductPageView = Utils.findRequiredViewAsType(source, R.id.tv_product_page_view, "field 'mTvProductPageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollectionShop' and method 'collectShop'");
    target.btnCollectionShop = Utils.castView(view, R.id.btn_collect, "field 'btnCollectionShop'", TextView.class);
    viewBtn_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectShop();
      }
    });
    target.mTvProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_desc, "field 'mTvProductDesc'", TextView.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'share'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", TextView.class);
    viewBtn_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.mLayoutSupport = Utils.findRequiredViewAsType(source, R.id.layout_support, "field 'mLayoutSupport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_collect_product, "field 'btnCollectionProduct' and method 'collection'");
    target.btnCollectionProduct = Utils.castView(view, R.id.btn_collect_product, "field 'btnCollectionProduct'", TextView.class);
    viewBtn_collect_product = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collection();
      }
    });
    // This view and the next three only carry a click handler, so there is no cast and no activity
    // field.
    view = Utils.findRequiredView(source, R.id.btn_go_shop, "method 'goShop'");
    viewBtn_go_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_local_friend, "method 'addLocalFriend'");
    viewBtn_add_local_friend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLocalFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_wx_friend, "method 'addWxFriend'");
    viewBtn_add_wx_friend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWxFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tel, "method 'tel'");
    viewBtn_tel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the throw above.
    this.target = null;

    // Once these fields are null, any activity code that still reads them would throw, so unbind
    // must come after the last use of the views.
    target.mHomeViewpager = null;
    target.mHomeAdsAddPic = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mTvProductName = null;
    target.mTvProductOriginalPrice = null;
    target.mRvListPrices = null;
    target.mRvVisitors = null;
    target.mTvPageView = null;
    target.mTvSupportGroup = null;
    target.mTvSupportSend = null;
    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mTvCity = null;
    target.mTvOpenTime = null;
    target.mTvProductAllNum = null;
    target.mTextView = null;
    target.mTvProductPageView = null;
    target.btnCollectionShop = null;
    target.mTvProductDesc = null;
    target.mRvImages = null;
    target.mBtnShare = null;
    target.mLayoutSupport = null;
    target.btnCollectionProduct = null;

    // The listeners hold the activity through the captured target. Removing them stops a view that
    // outlives the activity from keeping it reachable, and nulling the fields drops this object's
    // own references.
    viewIv_shop_logo.setOnClickListener(null);
    viewIv_shop_logo = null;
    viewBtn_collect.setOnClickListener(null);
    viewBtn_collect = null;
    viewBtn_share.setOnClickListener(null);
    viewBtn_share = null;
    viewBtn_collect_product.setOnClickListener(null);
    viewBtn_collect_product = null;
    viewBtn_go_shop.setOnClickListener(null);
    viewBtn_go_shop = null;
    viewBtn_add_local_friend.setOnClickListener(null);
    viewBtn_add_local_friend = null;
    viewBtn_add_wx_friend.setOnClickListener(null);
    viewBtn_add_wx_friend = null;
    viewBtn_tel.setOnClickListener(null);
    viewBtn_tel = null;
  }
}
