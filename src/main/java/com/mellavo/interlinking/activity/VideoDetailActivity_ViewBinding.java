/*
 * Connects the fields and click handlers of a VideoDetailActivity to the views of its layout, and
 * later undoes that. The constructor looks up each required view by id in the source view and
 * stores it in the matching activity field. For nine clickable views it also keeps the view in a
 * private field and attaches a listener that forwards the click to an activity method. unbind
 * clears the activity fields, then uses those kept views to detach the listeners, so it must run
 * after construction and at most once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.mellavo.interlinking.views.VideoPlayView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind nulls it, which is how a second
   * unbind is detected.
   */
  private VideoDetailActivity target;

  /**
   * Each of these nine fields holds a view that got a click listener, so unbind can still detach
   * it after the activity's own fields are cleared.
   */
  private View view2131689971;

  private View view2131689975;

  private View view2131689976;

  private View view2131689977;

  private View view2131689962;

  private View view2131689985;

  private View view2131689986;

  private View view2131689988;

  private View view2131689705;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Binds against the activity's window decor view, so the lookups search the whole window; the
    // layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in a fixed order against source; target is final because the anonymous
   * listeners below capture it. If a required id is missing or a view has the wrong type, the
   * ButterKnife Utils call throws and the later fields stay unset.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener.
    View view;
    target.playWebView = Utils.findRequiredViewAsType(source, R.id.video_play_web_view, "field 'playWebView'", WebView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'playView'", VideoPlayView.class);
    target.show_layout = Utils.findRequiredViewAsType(source, R.id.show_layout, "field 'show_layout'", FrameLayout.class);
    // Clickable views use a two-step lookup: find the view untyped, then cast it for the field, so
    // the same untyped reference can get the listener and be kept for unbind. The description
    // names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.btn_title_back, "field 'btnTitleBack' and method 'back'");
    target.btnTitleBack = Utils.castView(view, R.id.btn_title_back, "field 'btnTitleBack'", ImageView.class);
    view2131689971 = view;
    // DebouncingOnClickListener calls doClick only for clicks its debounce lets through, and
    // doClick calls back into the activity; the same pattern repeats for each clickable view
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.currentItemView = Utils.findRequiredViewAsType(source, R.id.layout_video_view, "field 'currentItemView'", FrameLayout.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitle'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_support, "field 'btnSupport' and method 'supportVideo'");
    target.btnSupport = Utils.castView(view, R.id.btn_support, "field 'btnSupport'", TextView.class);
    view2131689975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supportVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dis_support, "field 'btnDisSupport' and method 'disSupport'");
    target.btnDisSupport = Utils.castView(view, R.id.btn_dis_support, "field 'btnDisSupport'", TextView.class);
    view2131689976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_creator, "field 'imgCreate' and method 'seeCreator'");
    target.imgCreate = Utils.castView(view, R.id.iv_creator, "field 'imgCreate'", ImageView.class);
    view2131689977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeCreator();
      }
    });
    target.creatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'creatorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'subscribe'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", TextView.class);
    view2131689962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribe();
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept in this
    // class.
    target.lvSupport = Utils.findRequiredViewAsType(source, R.id.lv_support, "field 'lvSupport'", RecyclerView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    target.layoutSupport = Utils.findRequiredViewAsType(source, R.id.layout_support, "field 'layoutSupport'", LinearLayout.class);
    target.lvComments = Utils.findRequiredViewAsType(source, R.id.lv_comments, "field 'lvComments'", RecyclerView.class);
    target.layoutComments = Utils.findRequiredViewAsType(source, R.id.layout_comments, "field 'layoutComments'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'goComment'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", TextView.class);
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
    target.tvReviewNum = Utils.findRequiredViewAsType(source, R.id.tv_review_num, "field 'tvReviewNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_see_review, "field 'btnSeeReview' and method 'seeReview'");
    // btnSeeReview is bound as a RelativeLayout, so the clickable area is that whole layout.
    target.btnSeeReview = Utils.castView(view, R.id.btn_see_review, "field 'btnSeeReview'", RelativeLayout.class);
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'setBtnCollect'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
    view2131689988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // Once the constructor returns without throwing, every field assigned here holds a view.
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'mVideoContainer'", FrameLayout.class);
    target.activityVideoDetail = Utils.findRequiredViewAsType(source, R.id.activity_video_detail, "field 'activityVideoDetail'", RelativeLayout.class);
  }

  /**
   * Calling this a second time throws because target is already null; CallSuper means a subclass
   * override has to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the fields can still be cleared through it after this.target
    // is nulled.
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity holds no view references after
    // unbind.
    target.playWebView = null;
    target.playView = null;
    target.show_layout = null;
    target.btnTitleBack = null;
    target.currentItemView = null;
    target.videoTitle = null;
    target.commentNum = null;
    target.btnSupport = null;
    target.btnDisSupport = null;
    target.imgCreate = null;
    target.creatorName = null;
    target.btnSubscribe = null;
    target.lvSupport = null;
    target.btnMore = null;
    target.layoutSupport = null;
    target.lvComments = null;
    target.layoutComments = null;
    target.layoutInfo = null;
    target.layout = null;
    target.sv = null;
    target.btnComment = null;
    target.tvReviewNum = null;
    target.btnSeeReview = null;
    target.btnCollect = null;
    target.btnShare = null;
    target.layoutBtns = null;
    target.layoutBottom = null;
    target.mVideoContainer = null;
    target.activityVideoDetail = null;

    // Detaches each listener through the kept view, because the activity fields are already null;
    // afterwards a late click cannot call a method on the unbound activity. Each kept reference is
    // then dropped.
    view2131689971.setOnClickListener(null);
    view2131689971 = null;
    view2131689975.setOnClickListener(null);
    view2131689975 = null;
    view2131689976.setOnClickListener(null);
    view2131689976 = null;
    view2131689977.setOnClickListener(null);
    view2131689977 = null;
    view2131689962.setOnClickListener(null);
    view2131689962 = null;
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
    view2131689988.setOnClickListener(null);
    view2131689988 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
  }
}
