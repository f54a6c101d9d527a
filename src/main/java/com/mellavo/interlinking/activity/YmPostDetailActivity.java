/*
 * Shows one post: its body in a WebView, author details, ad carousels and a paged comment list
 * below. onCreate reads the YmPost from the intent, opens the two Realm-backed DAOs, and then
 * updateView starts the web load and the ad and comment requests. Each request goes through
 * HttpManager, and its result comes back to one of the HttpOnNextListener fields, which update the
 * views and shared state such as pageNum and commentList. Subscribing, collecting, liking and
 * commenting send requests that carry userId and sessionId, and subscribe and collect results are
 * also saved locally. Later openings of the same post read those saved records to restore the
 * button states.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.PostCommentAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.LocalCollectionDao;
import com.mellavo.interlinking.db.LocalSubscriberDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.AppAd;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.LocalCollection;
import com.mellavo.interlinking.entity.LocalSubscriber;
import com.mellavo.interlinking.entity.UserAd;
import com.mellavo.interlinking.entity.YmComment;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AddSubscribeApi;
import com.mellavo.interlinking.http.api.AppAdApi;
import com.mellavo.interlinking.http.api.CollectionApi;
import com.mellavo.interlinking.http.api.LightReplayApi;
import com.mellavo.interlinking.http.api.SubPostReplayApi;
import com.mellavo.interlinking.http.api.UserAdApi;
import com.mellavo.interlinking.http.api.YmCommentListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.AutoAd;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.mellavo.interlinking.windows.CommentPopupWindow;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class YmPostDetailActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent key for the Serializable YmPost that onCreate reads. Without it, updateView returns
     * early and the screen stays unfilled.
     */
    public static final String EXTRA_POST = "extra_post";

    @BindView(R.id.activity_ym_post_detail)
    RelativeLayout activityYmPostDetail;
    @BindView(R.id.container)
    WebView container;
    @BindView(R.id.iv_creator_image)
    ImageView ivCreatorImage;
    @BindView(R.id.tv_creator_nick)
    TextView tvCreatorNick;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_subscribe)
    TextView btnSubscribe;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_ad)
    RelativeLayout layoutAd;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_review_num)
    TextView tvReviewNum;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_imbt)
    ImageView rightImbt;
    @BindView(R.id.btn_collect)
    ImageView btnCollect;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.home_ads_add_pic)
    LinearLayout homeAdsAddPic;

    @BindView(R.id.layout_middle)
    LinearLayout seeReviewLayout;
    @BindView(R.id.tv_post_title)
    TextView tvPostTitle;
    @BindView(R.id.tv_pageView)
    TextView tvPageView;
    @BindView(R.id.layout_user_ad)
    FrameLayout layoutUserAd;
    @BindView(R.id.user_ad)
    RelativeLayout mUserAd;
    @BindView(R.id.user_ad_pager)
    ViewPager mUserAdPager;
    @BindView(R.id.user_ad_ads_add_pic)
    LinearLayout mUserAdAdsAddPic;

    private YmPost ymPost;
    //当前页数
    private int pageNum = 1;
    private PostCommentAdapter commentAdapter;
    private List<YmComment> commentList = new ArrayList<>();

    //自动广告轮播
    private AutoAd autoAd;
    //用户广告轮播
    private AutoAd mUserAutoAd;

    //分享图片
    private String shareImage = "";
    //文章详情广告位
    private List<AppAd> mAppAds = new ArrayList<>();
    private LocalSubscriberDao localSubscriberDao;
    private LocalCollectionDao localCollectionDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ym_post_detail);
        // Binding must come before updateView, because updateView writes straight into the bound
        // views.
        ButterKnife.bind(this);

        ymPost = (YmPost) getIntent().getSerializableExtra(EXTRA_POST);
        localSubscriberDao = new LocalSubscriberDao(RealmDBManager.getRealm());
        localCollectionDao = new LocalCollectionDao(RealmDBManager.getRealm());

        updateView();
        // The adapter is built even when ymPost is missing, so rvList always has an adapter.
        initAdapter();
    }

    private void updateView() {
        // With no post there is nothing to load, and every later step here reads ymPost.
        if (ymPost == null) return;
        initWebView();
        getSystemAd();
        getUserAd();
        getCommentList();
        tvPostTitle.setText(ymPost.getSubject());
        // A null nickname shows a fixed anonymous label instead.
        tvCreatorNick.setText(ymPost.getUser().getNick() == null ? "匿名" : ymPost.getUser().getNick());  //发布者昵称
        tvTime.setText(GetTime.getTimeToToday(ymPost.getPublictDate()));  //发布时间/几分钟前
        tvPageView.setText("阅读 " + ymPost.getPageView());  //阅读量

        if (ymPost.getReplayView() > 0) {   //评论数
            tvReviewNum.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+", and 42 shows "42". With zero replies
            // the view keeps its layout visibility.
            tvReviewNum.setText(ymPost.getReplayView() > 99 ? "99+" : ymPost.getReplayView() + "");
        }

        //分享图片取第一张
        if (!TextUtils.isEmpty(ymPost.getImage())) {
            String[] images = ymPost.getImage().split(",");
            // For "a.jpg,b.jpg" this picks "a.jpg". A value of only commas splits into an empty
            // array, which leaves shareImage as "".
            shareImage = images.length > 0 ? images[0] : "";
        }

        //更多
        rightImbt.setImageResource(R.drawable.icon_more);
        rightImbt.setVisibility(View.VISIBLE);

        // 头像
        Glide.with(this).load(ymPost.getUser().getImage())
                .transform(new GlideCircleTransform(this))
                .error(R.drawable.icon_empty_logo)
                .into(ivCreatorImage);

        //是否订阅
        if (localSubscriberDao.isHave(ymPost.getUser().getId())) {
            btnSubscribe.setSelected(true);
            btnSubscribe.setText("已订阅");
        } else {
            btnSubscribe.setSelected(false);
            btnSubscribe.setText("订阅");
        }

        //是否收藏
        btnCollect.setSelected(localCollectionDao.isHave(0, ymPost.getId()));
    }

    @OnClick(2131690009)
    void award() {
        Intent intent = new Intent(this, RewardActivity.class);
        intent.putExtra("post", ymPost);
        startActivity(intent);
    }

    @OnClick(2131689766)
    void inform() {
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("postId", ymPost.getId());
        startActivity(intent);
    }

    @OnClick(2131689962)
    void setBtnSubscribe(View view) {
        // A selected button means already subscribed, and nothing here unsubscribes.
        if (view.isSelected()) return;
        AddSubscribeApi api = new AddSubscribeApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                btnSubscribe.setSelected(true);
                btnSubscribe.setText("已订阅");
                // The local record pairs the author's id with the current user's id, which is what
                // isHave checks against on the next visit.
                LocalSubscriber localSubscriber = new LocalSubscriber();
                localSubscriber.setSubUserId(ymPost.getUser().getId());
                localSubscriber.setMineUserId(userId);
                localSubscriberDao.saveLocalSubscriber(localSubscriber);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setSubUserId(ymPost.getUser().getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(2131689986) void seeReview() {
        // Scrolls the outer ScrollView so the comment section's top-left corner comes into view.
        // getX and getY are relative to that layout's parent.
        scrollView.scrollTo((int) seeReviewLayout.getX(), (int) seeReviewLayout.getY());
    }


    @OnClick(R.id.right_imbt)
    void more() {
        // The share link is built from BASE_SHARE_URL plus "news/<postId>.html", and the first
        // image is used as the share picture. The button's selected state tells the popup whether
        // the post is already collected.
        new SharePopupWindow(this, layoutBottom, btnCollect.isSelected(),true,true, shareImage, ymPost.getSubject(), "微商头条-你自己的头条", GlobalConfig.BASE_SHARE_URL + "news/" + ymPost.getId() + ".html")
                .setOnOtherBtnClickListener(onOtherBtnClickListener);
    }

    private SharePopupWindow.OnOtherBtnClickListener onOtherBtnClickListener = new SharePopupWindow.OnOtherBtnClickListener() {
        @Override
        public void onComment() {
            // A user id of 0 or an empty session counts as not logged in, so the login screen
            // opens instead of the comment popup.
            if (userId == 0 || TextUtils.isEmpty(sessionId)) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The popup is kept in commentPopupWindow so commentNext can dismiss it after a
                // successful post.
                commentPopupWindow = new CommentPopupWindow(YmPostDetailActivity.this, activityYmPostDetail, onCommentListener);
            }
        }

        @Override
        public void onCollection() {
            // Unlike setBtnCollect, this path does not skip the request when the post is already
            // collected.
            collectionPost();
        }

        @Override
        public void onReward() {
            Intent intent = new Intent(context, RewardActivity.class);
            intent.putExtra("post", ymPost);
            startActivity(intent);
        }

        @Override
        public void onReport() {
            Intent intent = new Intent(context, InformActivity.class);
            intent.putExtra("postId", ymPost.getId());
            startActivity(intent);
        }
    };

    @OnClick(2131689999)
    void userDetail() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("other_user_id", ymPost.getUser().getId());
        startActivity(intent);
    }

    private void initAdapter() {
        if (commentAdapter == null) {
            // Vertical scrolling is turned off here, so the list does not scroll on its own inside
            // the surrounding views.
            rvList.setLayoutManager(new LinearLayoutManager(context) {
                //禁止RecyclerView 滑动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            commentAdapter = new PostCommentAdapter(commentList);
            // Load-more uses the same page size of 10 that getCommentList requests, and
            // onLoadMoreRequested handles the callback.
            commentAdapter.openLoadMore(10);
            commentAdapter.setOnLoadMoreListener(this);
            rvList.setAdapter(commentAdapter);

            rvList.addItemDecoration(new DividerItemDecoration(this, 1));
            //点赞监听
            rvList.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The clicked child is cast to TextView, so the like control must be a
                    // TextView.
                    final TextView btnLight = (TextView) view;
                    LightReplayApi api = new LightReplayApi(new HttpOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            btnLight.setSelected(true);
                            // The shown count is the item's stored support count plus one, and the
                            // YmComment itself is left unchanged.
                            btnLight.setText((commentList.get(position).getSupportView() + 1) + "");
                        }
                    }, YmPostDetailActivity.this);
                    api.setUserId(userId);
                    api.setSessionId(sessionId);
                    api.setReplayId(commentList.get(position).getId());
                    HttpManager.getInstance().doHttpDeal(api);
                }

            });
        }
    }

    /**
     * Requests page pageNum with 10 items, and commentListNext decides whether the result replaces
     * or extends the list.
     */
    private void getCommentList() {
        YmCommentListApi api = new YmCommentListApi(commentListNext, this);
        api.setPostId(ymPost.getId());
        api.setPageSize(10);
        api.setPageNumber(pageNum);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getSystemAd() {
        AppAdApi api = new AppAdApi(adOnNext, this);
        // Type 0 asks for the first five ads for the top carousel, and adOnNext handles the reply.
        api.setType(0);
        api.setPageNumber(1);
        api.setPageSize(5);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getSystemBottomAd() {
        AppAdApi api = new AppAdApi(bottomAdOnNext, this);
        // Type 3 asks for the bottom system ads. These are only requested when the author's own ad
        // is unusable or its request fails.
        api.setType(3);
        api.setPageNumber(1);
        api.setPageSize(5);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getUserAd() {
        UserAdApi api = new UserAdApi(userAdNext, this);
        // Asks for the post author's ad, not the viewer's.
        api.setUserId(ymPost.getUser().getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        WebSettings settings = container.getSettings();
        settings.setJavaScriptEnabled(true);  //设置WebView属性，让明新闻文章支持js
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
        settings.setDomStorageEnabled(true); //开启本地DOM存储
        // The page URL adds the post id as a query parameter to SERVER_URL.
        container.loadUrl(GlobalConfig.SERVER_URL + "mobile/Bbs_postHtml?postId=" + ymPost.getId());
        //使链接在webView中打开

        container.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error stops the page, clears it, shows a network toast and closes the
                // activity.
                view.stopLoading();
                view.clearView();
                SCToastUtil.showToast(YmPostDetailActivity.this, "页面加载失败,请检查您的网络连接 !");
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps followed links inside this
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });

        container.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    @OnClick(2131689988)
    void setBtnCollect() {
        // A collected post is not sent again.
        if (btnCollect.isSelected()) return;
        collectionPost();
    }

    private void collectionPost() {
        CollectionApi api = new CollectionApi(collectionNext, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPostId(ymPost.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<List<AppAd>> adOnNext = new HttpOnNextListener<List<AppAd>>() {
        @Override
        public void onNext(List<AppAd> list) {
            mAppAds = list;
            layoutAd.setVisibility(View.VISIBLE);
            // AutoAd is made once and reused, so later replies refill the same carousel.
            if (autoAd == null) autoAd = new AutoAd(YmPostDetailActivity.this, homeViewpager);
            autoAd.adForClass(list);
            // Indicator dots are only drawn for two or more ads, since one ad needs no paging
            // hint.
            if (list.size() > 1) {//创建小圆点
                autoAd.showCircle(homeAdsAddPic);
            }
        }
    };

    private HttpOnNextListener<List<AppAd>> bottomAdOnNext = new HttpOnNextListener<List<AppAd>>() {
        @Override
        public void onNext(List<AppAd> list) {
            // Shares layoutUserAd and mUserAutoAd with userAdNext, so these system ads fill the
            // slot that the author's ad would use.
            layoutUserAd.setVisibility(View.VISIBLE);
            if (mUserAutoAd == null)
                mUserAutoAd = new AutoAd(YmPostDetailActivity.this, mUserAdPager);
            mUserAutoAd.adForClass(list);
            if (list.size() > 1) {
                mUserAutoAd.showCircle(mUserAdAdsAddPic);
            }

        }
    };
    private HttpOnNextListener<UserAd> userAdNext = new HttpOnNextListener<UserAd>() {
        @Override
        public void onNext(UserAd userAd) {
            layoutUserAd.setVisibility(View.VISIBLE);
            // An isCheck of 1 means the author's ad is usable. Its image and URL are wrapped in a
            // one-item AppAd list so the same carousel can show it.
            if (userAd.getIsCheck() == 1) {
                //用户广告可用
                AppAd ad = new AppAd();
                ad.setImage(userAd.getImage());
                ad.setOutLink(userAd.getUrl());
                List<AppAd> list = new ArrayList<>();
                list.add(ad);
                if (mUserAutoAd == null)
                    mUserAutoAd = new AutoAd(YmPostDetailActivity.this, mUserAdPager);
                mUserAutoAd.adForClass(list);
            } else {//否则显示系统底部广告
                // Any other isCheck value, and any request error below, falls back to the type 3
                // system ads.
                getSystemBottomAd();
            }
        }

        @Override
        public void onError(Throwable e) {
            getSystemBottomAd();
        }
    };

    private HttpOnNextListener<List<YmComment>> commentListNext = new HttpOnNextListener<List<YmComment>>() {
        @Override
        public void onNext(List<YmComment> list) {
            // Page 1 replaces the whole list, for example after a new comment. Later pages are
            // appended, and both branches hand the same list back to the adapter.
            if (pageNum == 1) {
                commentList.clear();
                commentList.addAll(list);
                commentAdapter.setNewData(commentList);
            } else {
                commentList.addAll(list);
                commentAdapter.setNewData(commentList);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // An HttpTimeException with code -1 ends the load-more state; other errors on a later
            // page step the page back and end it too.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                commentAdapter.loadComplete();
            } else if (pageNum > 1) {
                pageNum--;
                commentAdapter.loadComplete();
            }
        }
    };

    private HttpOnNextListener<Long> collectionNext = new HttpOnNextListener<Long>() {
        @Override
        public void onNext(Long collectionId) {
            // The returned collection id is stored with type 0 and the post id, so isHave(0,
            // postId) finds it later.
            btnCollect.setSelected(true);
            SCToastUtil.showToast(context, "收藏成功");
            LocalCollection localCollection = new LocalCollection();
            localCollection.setType(0);
            localCollection.setMineUserId(userId);
            localCollection.setCollectionId(collectionId);
            localCollection.setId(ymPost.getId());
            localCollectionDao.saveLocalCollection(localCollection);
        }
    };

    @OnClick(2131689705) void share() {
        // Same popup as more, but anchored to the collect button instead of the bottom bar.
        new SharePopupWindow(this, btnCollect, btnCollect.isSelected(),true,true, shareImage, ymPost.getSubject(), "微商头条-你自己的头条", GlobalConfig.BASE_SHARE_URL + "news/" + ymPost.getId() + ".html")
                .setOnOtherBtnClickListener(onOtherBtnClickListener);
    }


    @OnClick(2131689985)
    void goComment() {
        // Uses the same login check as the popup's onComment path.
        if (userId == 0 || TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            commentPopupWindow = new CommentPopupWindow(this, activityYmPostDetail, onCommentListener);
        }
    }

    private CommentPopupWindow commentPopupWindow;
    private CommentPopupWindow.OnCommentListener onCommentListener = new CommentPopupWindow.OnCommentListener() {
        @Override
        public void onComment(String content) {
            // The popup only passes back the text, and the request itself is built in sendComment.
            sendComment(content);
        }
    };

    private void sendComment(String content) {
        SubPostReplayApi api = new SubPostReplayApi(commentNext, null);
        api.setPostId(ymPost.getId());
        api.setrContent(content);
        api.setSessionId(sessionId);
        api.setUserId(userId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<BaseResultEntity> commentNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity entity) {
            if (commentPopupWindow != null) commentPopupWindow.dismiss();
            SCToastUtil.showToast(context, "评论成功");
            // Resetting to page 1 makes the reload replace the list, so the new comment shows up
            // in a fresh first page.
            pageNum = 1;
            // Only the local count is raised. The 99+ cap is applied the same way as in
            // updateView.
            ymPost.setReplayView(ymPost.getReplayView() + 1);
            tvReviewNum.setVisibility(View.VISIBLE);
            tvReviewNum.setText(ymPost.getReplayView() > 99 ? "99+" : "" + ymPost.getReplayView());
            getCommentList();
        }
    };

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is made. If that page fails, commentListNext steps
        // it back down.
        pageNum++;
        getCommentList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAOs are closed here and set to null, so any DAO use after destroy would fail.
        localSubscriberDao.close();
        localSubscriberDao = null;
        localCollectionDao.close();
        localCollectionDao = null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so it can finish flows it started from the share
        // popup.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
