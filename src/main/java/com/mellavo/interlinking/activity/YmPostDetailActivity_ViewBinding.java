/*
 * Connects a YmPostDetailActivity to its layout. The constructor looks up each required view by
 * id, stores most of them in the activity's fields, and attaches click listeners that forward taps
 * to activity methods. Every view that gets a listener is also kept in this binding's own fields
 * so that unbind can detach those listeners later. The activity's view fields are usable only
 * between construction and unbind. Unbind may run at most once, because a second call throws.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class YmPostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private YmPostDetailActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove every listener
   * it added. This includes the award, inform, see-review, share and comment buttons, which have
   * no field on the activity.
   */
  private View creatorImageView;
  private View subscribeView;
  private View collectView;
  private View rightImbtView;
  private View awardView;
  private View informView;
  private View seeReviewView;
  private View shareView;
  private View commentView;

  @UiThread
  public YmPostDetailActivity_ViewBinding(YmPostDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found. This assumes setContentView has already run; otherwise the required lookups
    // find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YmPostDetailActivity_ViewBinding(final YmPostDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same instance is
    // cast for the field and kept for unbinding.
    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is absent.
    // The typed variants also throw if the view is not of the requested class. A layout change
    // that removes or retypes any of these views therefore makes binding fail outright.
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_creator_image, "field 'ivCreatorImage' and method 'userDetail'");
    target.ivCreatorImage = Utils.castView(view, R.id.iv_creator_image, "field 'ivCreatorImage'", ImageView.class);
    creatorImageView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // finished handling the previous one, so a quick double tap calls userDetail once. The flag is
    // shared by all such listeners, so near-simultaneous taps on two bound buttons also collapse
    // to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDetail();
      }
    });
    target.tvCreatorNick = Utils.findRequiredViewAsType(source, R.id.tv_creator_nick, "field 'tvCreatorNick'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'setBtnSubscribe'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", TextView.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, setBtnSubscribe receives the clicked view itself.
        target.setBtnSubscribe(p0);
      }
    });
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    target.homeAdsAddPic = Utils.findRequiredViewAsType(source, R.id.home_ads_add_pic, "field 'homeAdsAddPic'", LinearLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", WebView.class);
    target.tvPageView = Utils.findRequiredViewAsType(source, R.id.tv_pageView, "field 'tvPageView'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.layoutUserAd = Utils.findRequiredViewAsType(source, R.id.layout_user_ad, "field 'layoutUserAd'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvReviewNum = Utils.findRequiredViewAsType(source, R.id.tv_review_num, "field 'tvReviewNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'setBtnCollect'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnCollect();
      }
    });
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.activityYmPostDetail = Utils.findRequiredViewAsType(source, R.id.activity_ym_post_detail, "field 'activityYmPostDetail'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_imbt, "field 'rightImbt' and method 'more'");
    target.rightImbt = Utils.castView(view, R.id.right_imbt, "field 'rightImbt'", ImageView.class);
    rightImbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    // The seeReviewLayout field is bound to the layout_middle id, not to an id matching its name.
    target.seeReviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_middle, "field 'seeReviewLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mUserAdPager = Utils.findRequiredViewAsType(source, R.id.user_ad_pager, "field 'mUserAdPager'", ViewPager.class);
    target.mUserAdAdsAddPic = Utils.findRequiredViewAsType(source, R.id.user_ad_ads_add_pic, "field 'mUserAdAdsAddPic'", LinearLayout.class);
    target.mUserAd = Utils.findRequiredViewAsType(source, R.id.user_ad, "field 'mUserAd'", RelativeLayout.class);
    // Only a click handler is bound here, because the activity has no field for this button.
    // awardView is the sole reference used to detach the handler.
    view = Utils.findRequiredView(source, R.id.btn_award, "method 'award'");
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.award();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inform, "method 'inform'");
    informView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inform();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_see_review, "method 'seeReview'");
    seeReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'goComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YmPostDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that were
    // already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call sees the binding as released.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity object
    // lives on. Code that reads these fields after unbind gets null.
    target.tvPostTitle = null;
    target.ivCreatorImage = null;
    target.tvCreatorNick = null;
    target.tvTime = null;
    target.btnSubscribe = null;
    target.homeViewpager = null;
    target.homeAdsAddPic = null;
    target.layoutAd = null;
    target.container = null;
    target.tvPageView = null;
    target.tvZanNum = null;
    target.layoutUserAd = null;
    target.rvList = null;
    target.tvReviewNum = null;
    target.btnCollect = null;
    target.layoutBtns = null;
    target.layoutBottom = null;
    target.activityYmPostDetail = null;
    target.tvTitle = null;
    target.rightImbt = null;
    target.seeReviewLayout = null;
    target.scrollView = null;
    target.mUserAdPager = null;
    target.mUserAdAdsAddPic = null;
    target.mUserAd = null;

    // Removing each listener drops that anonymous listener's reference to the activity from the
    // view. Nulling the field then releases the view from this binding.
    creatorImageView.setOnClickListener(null);
    creatorImageView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    rightImbtView.setOnClickListener(null);
    rightImbtView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    informView.setOnClickListener(null);
    informView = null;
    seeReviewView.setOnClickListener(null);
    seeReviewView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
