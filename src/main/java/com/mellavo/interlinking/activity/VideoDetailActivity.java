/*
 * Shows one video post with its player, counters, author, paged comments and recommended posts
 * from the same theme. The post comes in as the serializable "post" extra. Both onCreate and
 * onNewIntent pass it through processExtraData into updateView, which resets paging, reads the
 * saved collection and follow state from the Realm-backed DAOs, starts the player and sends the
 * page-view, comment and recommendation requests. Each request is an api object given the user and
 * session ids and handed to HttpManager; its listener updates the views and the shared post,
 * comments and data fields when it succeeds. The post's videoType picks either the native
 * VideoPlayView or the WebView, and the lifecycle and orientation callbacks act on whichever one
 * was picked.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.PostCommentAdapter;
import com.mellavo.interlinking.adapter.RecommendAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.LocalCollectionDao;
import com.mellavo.interlinking.db.LocalSubscriberDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.LocalCollection;
import com.mellavo.interlinking.entity.LocalSubscriber;
import com.mellavo.interlinking.entity.YmComment;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AddSubscribeApi;
import com.mellavo.interlinking.http.api.AddVideoPageViewApi;
import com.mellavo.interlinking.http.api.CollectVideoPostApi;
import com.mellavo.interlinking.http.api.LightVideoReplayApi;
import com.mellavo.interlinking.http.api.SubVideoPostReplayApi;
import com.mellavo.interlinking.http.api.SupportVideoApi;
import com.mellavo.interlinking.http.api.UnSupportVideoApi;
import com.mellavo.interlinking.http.api.VideoPostReplayListApi;
import com.mellavo.interlinking.http.api.YmVideoPostListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.TagUtils;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.mellavo.interlinking.views.VideoPlayView;
import com.mellavo.interlinking.windows.CommentPopupWindow;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the native player's callbacks (error, expand, shrink) and the comment list's
 * load-more callback, so both report back to this activity.
 */
public class VideoDetailActivity extends BasicActivity implements VideoPlayView.MediaPlayerImpl,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.show_layout)
    FrameLayout show_layout;
    @BindView(R.id.btn_support)
    TextView btnSupport;
    @BindView(R.id.btn_dis_support)
    TextView btnDisSupport;
    @BindView(R.id.tv_video_title)
    TextView videoTitle;
    @BindView(R.id.tv_creator_name)
    TextView creatorName;

    @BindView(R.id.tv_comment_num)
    TextView commentNum;
    @BindView(R.id.iv_creator)
    ImageView imgCreate;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;

    @BindView(R.id.btn_see_review)
    RelativeLayout btnSeeReview;
    @BindView(R.id.layout_support)
    LinearLayout layoutSupport;
    @BindView(R.id.lv_comments)
    RecyclerView lvComments;
    @BindView(R.id.lv_support)
    RecyclerView lvSupport;
    @BindView(R.id.btn_collect)
    ImageView btnCollect;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.btn_subscribe)
    TextView btnSubscribe;
    @BindView(R.id.video_play_view)
    VideoPlayView playView;
    @BindView(R.id.activity_video_detail)
    RelativeLayout activityVideoDetail;

    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;
    @BindView(R.id.layout_comments)
    LinearLayout layoutComments;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_review_num)
    TextView tvReviewNum;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.btn_comment)
    TextView btnComment;
    @BindView(R.id.layout_video_view)
    FrameLayout currentItemView;
    @BindView(R.id.btn_title_back)
    ImageView btnTitleBack;

    @BindView(R.id.video_play_web_view)
    WebView playWebView;

    /**
     * Kept so commentNext can dismiss the popup after a comment is posted; it stays null until a
     * comment popup has been opened.
     */
    private CommentPopupWindow commentPopupWindow;

    /**
     * Inflated once, on the first updateView, and then reused as the comment adapter's empty view
     * for every later post.
     */
    private View emptyView;

    /**
     * One-based page of comments last requested; updateView and a successful comment reset it to
     * 1, and onLoadMoreRequested adds one. findPostListByThemeId also reads it when it builds its
     * request.
     */
    private int pageNum = 1;
    private PostCommentAdapter commentAdapter;
    /**
     * Collects every loaded comment page in order; commentListNext appends to it and the like
     * handler indexes it by the clicked position.
     */
    private List<YmComment> comments = new ArrayList<>();

    /**
     * Recommended posts backing recommendAdapter; recommendNext appends to it and the item-click
     * handler indexes it by position.
     */
    private List<YmVideoPost> data = new ArrayList<>();

    private boolean noData = false;

    /**
     * The post on screen; the support, dislike and comment listeners raise its counters in place.
     */
    private YmVideoPost post;
    private RecommendAdapter recommendAdapter;

    /**
     * Both DAOs are opened on the Realm instance in onCreate and closed in onDestroy.
     */
    private LocalCollectionDao localCollectionDao;
    private LocalSubscriberDao localSubscriberDao;

    private String shareImage;

    /**
     * The callback the WebView supplies when its page enters full-screen; onHideCustomView calls
     * it so the page can take its video back.
     */
    private WebChromeClient.CustomViewCallback mCallBack;

    /**
     * Hosts the full-screen view the WebView hands over in onShowCustomView.
     */
    @BindView(R.id.video_fullView)
    FrameLayout mVideoContainer;

    /**
     * The same instance can be handed a new post. The new intent becomes the activity's intent,
     * and the whole screen is refreshed from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        // The DAOs must exist before processExtraData, because updateView queries both of them
        // straight away.
        localCollectionDao = new LocalCollectionDao(RealmDBManager.getRealm());
        localSubscriberDao = new LocalSubscriberDao(RealmDBManager.getRealm());

        processExtraData();

    }

    @OnClick(R.id.btn_title_back)
    void back() {
        // Playback is stopped before finish so that neither player keeps running while the
        // activity closes.
        closeVideo();
        finish();
    }

    /**
     * The intent must carry a non-null "post" extra, because updateView dereferences the post at
     * once.
     */
    private void processExtraData() {
        post = (YmVideoPost) getIntent().getSerializableExtra("post");
        updateView();
    }

    /**
     * Rebuilds the whole screen for the current post. The adapters, listeners and empty view are
     * created only on the first call and reused on later ones.
     */
    private void updateView() {
        // pageNum is reset before findPostListByThemeId, because that request reads it.
        pageNum = 1;
        noData = false;
        findPostListByThemeId();

        // Type 3 is the type collectionNext stores, so the button appears selected if this post
        // was collected and saved locally before.
        btnCollect.setSelected(localCollectionDao.isHave(3, post.getId()));
        // The follow state is keyed by the author's user id, the same id that subscribe() saves.
        if (localSubscriberDao.isHave(post.getUser().getId())) {
            btnSubscribe.setSelected(true);
            btnSubscribe.setText("已关注");
            // Putting transparent resources in every slot removes the add icon shown in the
            // not-followed state.
            btnSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        } else {
            btnSubscribe.setSelected(false);
            btnSubscribe.setText("关注");
            btnSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, R.color.transparent, R.color.transparent, R.color.transparent);
        }

        // Empties the previous post's comments and recommendations so the new post's results start
        // from an empty list.
        if (comments != null) {
            comments.clear();
        }

        if (data != null) {
            data.clear();
        }

        show_layout.setVisibility(View.GONE);

        // closeVideo may have dropped the native player after an error; the new post gets it back.
        playView = (VideoPlayView) findViewById(R.id.video_play_view);
        // videoType 0 plays the URL in the native view, with this activity as its listener. Any
        // other type loads the URL as a page in the WebView, with JavaScript on, the custom
        // clients set and a JsObject exposed to page script under the name "onClick".
        if (post.getVideoType() == 0) {
            playView.setVisibility(View.VISIBLE);
            playWebView.setVisibility(View.GONE);
            playView.setUrl(post.getVideoUrl());
            playView.setMediaPlayerListenr(VideoDetailActivity.this);
            playView.openVideo();
        } else {
            playView.setVisibility(View.GONE);
            playWebView.setVisibility(View.VISIBLE);
            playWebView.loadUrl(post.getVideoUrl());
            playWebView.getSettings().setJavaScriptEnabled(true);
            playWebView.setWebChromeClient(new CustomWebViewChromeClient());
            playWebView.setWebViewClient(new CustomWebClient());
            playWebView.addJavascriptInterface(new JsObject(), "onClick");

        }

        shareImage = post.getVideoImage();


        // The counts are made into text before setText, which for a plain int would look up a
        // string resource.
        btnSupport.setText("" + post.getSupportView());
        btnDisSupport.setText("" + post.getUnSupportView());
        videoTitle.setText(post.getSubject());
        // An empty or null nickname is replaced by a fixed anonymous label.
        creatorName.setText(TextUtils.isEmpty(post.getUser().getNick()) ? "匿名" : post.getUser().getNick());
        commentNum.setText(post.getPageView() + "次播放");
        // The author's avatar is cropped to a circle, and the default logo shows both while it
        // loads and if loading fails.
        Glide.with(this).load(post.getUser().getImage()).transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.mine_default_logo).error(R.drawable.mine_default_logo).into(imgCreate);

        // The reply badge is shown only when the post has at least one reply.
        if (post.getReplayView() > 0) {
            tvReviewNum.setText("" + post.getReplayView());
            tvReviewNum.setVisibility(View.VISIBLE);
        }

        comments = new ArrayList<>();
        // Every post shown, including one delivered through onNewIntent, sends one page-view
        // request.
        addVideoPageViews();
        getPostComments();

        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) lvComments.getParent(), false);
            ImageView icon = ViewHolder.get(emptyView, R.id.empty_icon);
            TextView textView = ViewHolder.get(emptyView, R.id.empty_name);
            textView.setText("暂无评论");
            icon.setVisibility(View.GONE);
        }

        if (commentAdapter == null) {
            // Turning off vertical scrolling lets the list lay out at full height inside the outer
            // ScrollView sv, which does the scrolling.
            lvComments.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            commentAdapter = new PostCommentAdapter(comments);
            // The threshold of 10 matches the page size in getPostComments; reaching the end of
            // the list calls onLoadMoreRequested.
            commentAdapter.openLoadMore(10);
            commentAdapter.setOnLoadMoreListener(this);
            commentAdapter.setEmptyView(emptyView);
            lvComments.setAdapter(commentAdapter);
            lvComments.addItemDecoration(new DividerItemDecoration(this, 1));
            // The clicked child view is treated as the like button. On success it shows the
            // comment's stored count plus one (for example 4 becomes 5), but the YmComment object
            // itself is not changed.
            lvComments.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    final TextView btnLight = (TextView) view;
                    LightVideoReplayApi api = new LightVideoReplayApi(new HttpOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            btnLight.setSelected(true);
                            btnLight.setText((comments.get(position).getSupportView() + 1) + "");
                        }
                    }, VideoDetailActivity.this);
                    api.setUserId(userId);
                    api.setSessionId(sessionId);
                    api.setReplayId(comments.get(position).getId());
                    HttpManager.getInstance().doHttpDeal(api);
                }
            });
        }

        if (recommendAdapter == null) {
            // Added once, with the adapter, so that a tap opens the chosen post once.
            lvSupport.addOnItemTouchListener(new OnItemClickListener() {

                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The list is checked for items before data is indexed. The current intent is
                    // reused with its "post" extra replaced, so the chosen post comes back through
                    // onNewIntent or onCreate.
                    if (adapter.getData().size() > 0) {
                        Intent intent = getIntent();
                        intent.putExtra("post", (Serializable) data.get(position));
                        startActivity(intent);
                    }
                }
            });

            recommendAdapter = new RecommendAdapter(data);
            // Scrolling is off for the same reason as the comment list: sv scrolls the whole page.
            lvSupport.setLayoutManager(new LinearLayoutManager(VideoDetailActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            lvSupport.addItemDecoration(new DividerItemDecoration(VideoDetailActivity.this, 1));

            lvSupport.setAdapter(recommendAdapter);
        }


    }

    @OnClick(R.id.btn_support)
    void supportVideo() {
        supportVideoPost();
    }

    @OnClick(R.id.btn_dis_support)
    void disSupport() {
        unSupportVideo();
    }

    @OnClick(R.id.tv_creator_name)
    void seeCreator() {
        // Opens the author's profile, passing the author's id as "other_user_id".
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("other_user_id", post.getUser().getId());
        startActivity(intent);
    }

    @OnClick(R.id.btn_subscribe)
    void subscribe() {
        // Does nothing once the button shows the followed state, so a second tap sends no request.
        if (btnSubscribe.isSelected()) {
            return;
        }

        AddSubscribeApi api = new AddSubscribeApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                btnSubscribe.setSelected(true);
                btnSubscribe.setText("已关注");
                btnSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);

                // Saving the author id with the current user id lets updateView show the followed
                // state the next time this author's post is opened.
                LocalSubscriber localSubscriber = new LocalSubscriber();
                localSubscriber.setSubUserId(post.getUser().getId());
                localSubscriber.setMineUserId(userId);
                localSubscriberDao.saveLocalSubscriber(localSubscriber);

            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setSubUserId(post.getUser().getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_see_review)
    void seeReview() {
        // Moves sv to the comments block, using its position within its parent layout.
        sv.scrollTo((int) layoutComments.getX(), (int) layoutComments.getY());
    }

    /**
     * On success the post's dislike count goes up by one locally and the new value is shown,
     * without reloading the post.
     */
    private void unSupportVideo() {
        UnSupportVideoApi api = new UnSupportVideoApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                btnDisSupport.setSelected(true);
                post.setUnSupportView(post.getUnSupportView() + 1);
                btnDisSupport.setText("" + post.getUnSupportView());
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPostId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void supportVideoPost() {
        // Uses the shared supportNext listener, which raises the support count in the same way
        // unSupportVideo raises the dislike count.
        SupportVideoApi api = new SupportVideoApi(supportNext, VideoDetailActivity.this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPostId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<BaseResultEntity> supportNext = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            btnSupport.setSelected(true);
            post.setSupportView(post.getSupportView() + 1);
            btnSupport.setText("" + post.getSupportView());
        }
    };

    private void getPostComments() {
        // Asks for page pageNum, ten comments per page; commentListNext appends the result to
        // comments.
        VideoPostReplayListApi api = new VideoPostReplayListApi(commentListNext, this);
        api.setPostId(post.getId());
        api.setPageNumber(pageNum);
        api.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void addVideoPageViews() {
        // The reply is ignored; the request only records a view of this post.
        AddVideoPageViewApi api = new AddVideoPageViewApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {

            }
        }, this);
        api.setPostId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void findPostListByThemeId() {
        // Asks for the newest posts ("new_desc") in the post's theme, five per page.
        YmVideoPostListApi api = new YmVideoPostListApi(recommendNext, this);
        api.setPageNumber(pageNum);
        api.setPageSize(5);
        api.setOrderBy("new_desc");
        api.setThemeId(post.getThemeId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_collect)
    void setBtnCollect() {
        collectionPost();
    }

    private void collectionPost() {
        CollectVideoPostApi api = new CollectVideoPostApi(collectionNext, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPostId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The server returns the new collection id, which is stored together with type 3, the current
     * user and the post id, so that localCollectionDao.isHave(3, postId) finds it later.
     */
    private HttpOnNextListener<Long> collectionNext = new HttpOnNextListener<Long>() {
        @Override
        public void onNext(Long collectionId) {
            btnCollect.setSelected(true);

            SCToastUtil.showToast(context, "收藏成功");
            LocalCollection localCollection = new LocalCollection();
            localCollection.setType(3);
            localCollection.setMineUserId(userId);
            localCollection.setCollectionId(collectionId);
            localCollection.setId(post.getId());
            localCollectionDao.saveLocalCollection(localCollection);


        }
    };


    @OnClick(R.id.btn_share)
    void share() {
        // The popup is anchored to the collect button and given its current state. The share link
        // is BASE_SHARE_URL + "videos/" + id + ".html"; for post 42 that is BASE_SHARE_URL
        // followed by "videos/42.html".
        new SharePopupWindow(VideoDetailActivity.this, btnCollect, btnCollect.isSelected(), true,
                false, shareImage, post.getSubject(),
                "微商头条-你自己的头条", GlobalConfig.BASE_SHARE_URL + "videos/" + post.getId() + ".html")
                .setOnOtherBtnClickListener(onOtherBtnClickListener);
    }

    @OnClick(R.id.btn_comment)
    void goComment() {
        // A zero userId or an empty sessionId counts as logged out and sends the user to the login
        // screen instead of opening the comment popup.
        if (userId == 0 || TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            commentPopupWindow = new CommentPopupWindow(this, btnComment, onCommentListener);
        }
    }

    private CommentPopupWindow.OnCommentListener onCommentListener = new CommentPopupWindow.OnCommentListener() {
        @Override
        public void onComment(String string) {
            // The text entered in the popup is posted through sendComment.
            sendComment(string);
        }
    };

    private SharePopupWindow.OnOtherBtnClickListener onOtherBtnClickListener = new SharePopupWindow.OnOtherBtnClickListener() {

        @Override
        public void onReward() {

        }

        @Override
        public void onReport() {
            Intent intent = new Intent(context, InformActivity.class);
            intent.putExtra("postId", post.getId());
            intent.putExtra("type", 1);
            startActivity(intent);
        }

        @Override
        public void onComment() {
            // Uses the same logged-out check as goComment before opening the comment popup.
            if (userId == 0 || TextUtils.isEmpty(sessionId)) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                commentPopupWindow = new CommentPopupWindow(VideoDetailActivity.this, btnComment, onCommentListener);
            }

        }

        @Override
        public void onCollection() {
            collectionPost();
        }
    };

    private void sendComment(String content) {
        // Posts the comment text for this post with the user and session ids; commentNext handles
        // success.
        SubVideoPostReplayApi api = new SubVideoPostReplayApi(commentNext, null);
        api.setPostId(post.getId());
        api.setrContent(content);
        api.setSessionId(sessionId);
        api.setUserId(userId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * After a successful post the reply count goes up and the badge caps its text at "99+": 98
     * becoming 99 shows "99", and 99 becoming 100 shows "99+". The comments are then reloaded from
     * page 1.
     */
    private HttpOnNextListener<BaseResultEntity> commentNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity list) {
            if (commentPopupWindow != null) {
                commentPopupWindow.dismiss();
            }
            SCToastUtil.showToast(context, "评论成功");
            pageNum = 1;

            post.setReplayView(post.getReplayView() + 1);
            tvReviewNum.setVisibility(View.VISIBLE);
            tvReviewNum.setText(post.getReplayView() > 99 ? "99+" : post.getReplayView() + "");
            // Clearing before the reload keeps the first page from being appended to the comments
            // already loaded.
            comments.clear();
            getPostComments();
        }
    };

    /**
     * Appends each page to the shared list and hands the whole list back to the adapter.
     */
    private HttpOnNextListener<List<YmComment>> commentListNext = new HttpOnNextListener<List<YmComment>>() {
        @Override
        public void onNext(List<YmComment> list) {

            comments.addAll(list);
            commentAdapter.setNewData(comments);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A page past the last answers code -1, which ends the load-more state.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                commentAdapter.loadComplete();
            }
        }
    };

    private HttpOnNextListener<List<YmVideoPost>> recommendNext = new HttpOnNextListener<List<YmVideoPost>>() {
        // Appends the page of recommended posts and refreshes recommendAdapter with the full list.
        @Override
        public void onNext(List<YmVideoPost> postList) {
            data.addAll(postList);
            recommendAdapter.setNewData(data);
        }
    };


    @Override
    public void onError() {
        closeVideo();
    }

    @Override
    public void onExpend() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onShrik() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getPostComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The native player is in use only for videoType 0; otherwise the WebView plays the post.
        if (playView != null && post.getVideoType() == 0) {
            playView.play();
        } else if (playWebView != null) {

            playWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whichever player is in use, the same way onResume chooses it.
        if (playView != null && post.getVideoType() == 0) {
            playView.pause();
        } else if (playWebView != null) {
            playWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("VideoFragment", "onDestroy");
        // The DAOs are closed here, when the activity is destroyed; no request listener is
        // expected to use them after this point.
        localCollectionDao.close();
        localSubscriberDao.close();
        // Stops the native player, or blanks and drops the WebView through closeVideo.
        if (playView != null && post.getVideoType() == 0) {
            playView.stop();
        } else if (playWebView != null) {
            closeVideo();
        }
    }

    /**
     * Releases the player in use and sets its field to null, so the null checks in the lifecycle
     * and orientation methods skip it afterwards. The WebView is given an empty document so the
     * page's media is unloaded. Any exception is only logged.
     */
    private void closeVideo() {
        try {
            if (playView != null && post.getVideoType() == 0) {
                playView.stop();
                playView = null;
            } else if (playWebView != null) {

                playWebView.loadData("", "text/html; charset=UTF-8", null);
                playWebView.onPause();
                playWebView = null;
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout switches only while at least one player is still held.
        if (playView != null || playWebView != null) {
            // 检测屏幕的方向：纵向或横向
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 当前为横屏， 在此处添加额外的处理代码
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // In landscape the window goes full-screen, the bottom bar and info block are
                // hidden, the system bars are hidden and the video area takes the full display
                // height.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //全屏
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                layoutBottom.setVisibility(View.GONE);
                layoutInfo.setVisibility(View.GONE);

                Rect frame = new Rect();

                hideBottomUIMenu();

                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                currentItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getWindowManager().getDefaultDisplay().getHeight()));
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
                // 当前为竖屏， 在此处添加额外的处理代码
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // In portrait the full-screen flags are removed, the hidden blocks come back and
                // the video area returns to the item_video_height dimension.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                layoutBottom.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.VISIBLE);
                currentItemView.setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.item_video_height)));
                showBottomUIMenu();
            }
        }
    }

    /**
     * API 12 to 18 passes View.GONE to setSystemUiVisibility. API 19 and up uses sticky immersive
     * mode, so the bars show briefly on a swipe and then hide again. API 11 and lower changes
     * nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Undoes hideBottomUIMenu: API 19 and up falls back to a stable layout with visible bars, and
     * API 11 and lower changes nothing.
     */
    protected void showBottomUIMenu() {
        //显示虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private class JsObject {
        @JavascriptInterface
        public void fullscreen(){
            fullScreen();
        }
    }

    /**
     * After each page finishes loading, the script built by TagUtils.getJs for that URL is run in
     * the page through loadUrl.
     */
    private class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl(TagUtils.getJs(url));
        }
    }
    /**
     * Moves the page's full-screen video into mVideoContainer and back, and switches orientation
     * each way through fullScreen().
     */
    private class CustomWebViewChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreen();
            playWebView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            // The page's full-screen view is shown in the container while the WebView itself is
            // hidden.
            mVideoContainer.addView(view);
            mCallBack = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            fullScreen();
            // The callback is checked for null because it is set only once a custom view has been
            // shown.
            if (null != mCallBack) {
                mCallBack.onCustomViewHidden();
            }
            playWebView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }

    }

    /**
     * Switches the requested orientation to the opposite of the current one: portrait becomes
     * landscape, and anything else becomes portrait.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share flow started from SharePopupWindow receives
        // the other app's reply.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
