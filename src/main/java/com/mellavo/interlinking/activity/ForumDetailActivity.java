/*
 * Shows one forum post from the "postId" intent extra, with its HTML body in a WebView, author
 * details, a paged comment list, a system ad carousel and the author's own ad. onCreate starts
 * three independent requests for the post, the first page of comments and the system ads. The post
 * callback then fills the header, loads the WebView and asks for the author's ad, which needs
 * post.user.id. Comment paging is driven by pageNum and noData, shared between the scroll
 * listener, getPostComments and refreshPostComments. Collecting, sending comments and likes go
 * through the forum DAO and update local state only when the handler gets what == 1.
 */
package com.mellavo.interlinking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.CommentAdapter;
import com.mellavo.interlinking.api.response.CommentListResponse;
import com.mellavo.interlinking.api.response.GetAdListResponse;
import com.mellavo.interlinking.api.response.PostResponse;
import com.mellavo.interlinking.api.response.UserAdResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.UserAd;
import com.mellavo.interlinking.model.YmComment;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.AutoAd;
import com.mellavo.interlinking.views.MyListView;
import com.mellavo.interlinking.views.SharePW;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛详情
 */
@SuppressLint("ClickableViewAccessibility")
@ContentView(R.layout.ac_forum_detail)
public class ForumDetailActivity extends BaseActivity implements CommentAdapter.onCommentClickListener {

    @ViewInject(R.id.title_name)
    TextView title;                        //标题
    @ViewInject(R.id.sv)
    ScrollView sv;                        //滚动View
    @ViewInject(R.id.tv_content)
    WebView content;                    //正文
    @ViewInject(R.id.lv_comments)
    MyListView commentListView;            //评论列表
    @ViewInject(R.id.et_comment)
    EditText etComment;                    //评论输入框
    @ViewInject(R.id.btn_send)
    Button btnSend;                        //发送  取消 按钮
    @ViewInject(R.id.tv_creator_name)
    TextView creatorName;                //创建者名字
    @ViewInject(R.id.tv_review_num)
    TextView tv_review_num;                //评论次数
    @ViewInject(R.id.tv_create_time)
    TextView createTime;                //创建时间
    @ViewInject(R.id.iv_creator)
    ImageView imgCreate;                //创建者头像
    @ViewInject(R.id.btn_collect)
    ImageView btnCollect;                //收藏按钮
    @ViewInject(R.id.tv_forum_title)
    TextView forumTitle;                //论坛标题
    @ViewInject(R.id.tv_empty)
    TextView empty;                        //空信息显示
    @ViewInject(R.id.home_viewpager)
    ViewPager viewpager;                //轮播
    @ViewInject(R.id.home_ads_add_pic)
    LinearLayout layout;                //轮播圆圈
    @ViewInject(R.id.btn_up_to_top)
    ImageView btnUp;                    //回到顶部
    @ViewInject(R.id.layout_middle)
    LinearLayout layoutMiddle;            //留言列表菜单
    @ViewInject(R.id.layout_comment)
    LinearLayout commentLayout;            //评论界面
    @ViewInject(R.id.layout_btns)
    LinearLayout btnsLayout;            //点赞 评论 、、、 功能区
    @ViewInject(R.id.layout_user_ad)
    RelativeLayout adLayout;            //用户广告
    @ViewInject(R.id.iv_ad)
    ImageView ad;                        //用户广告
    @ViewInject(R.id.btn_comment)
    TextView btnComment;                //评论
    /**
     * Wrapper whose height the scroll listener compares with the ScrollView height to detect the
     * bottom of the page.
     */
    @ViewInject(R.id.layout)
    LinearLayout linearLayout;
    /**
     * Created only when the system ad request returns a non-empty list, so it stays null
     * otherwise.
     */
    private AutoAd autoAd;
    /**
     * The same list instance is handed to the adapter, so clear() and addAll() on it change what
     * the list view shows once notifyDataSetChanged runs.
     */
    private List<YmComment> comments;
    private CommentAdapter commentAdapter;
    /**
     * Parsed once in onCreate and used by every DAO call for the post; onZan takes a parameter of
     * the same name that shadows this field.
     */
    private long postId;
    /**
     * One-based page index for comment requests of 10 items; it is raised before a load and
     * lowered again when the server answers -1.
     */
    private int pageNum = 1;
    /**
     * Set when a page comes back with what == -1, after which scrolling to the bottom stops
     * requesting more pages until refreshPostComments clears it.
     */
    private boolean noData = false;
    /**
     * Filled only by getUserAd's success callback and read by setAd when the ad layout is tapped.
     */
    private UserAd userAd;
    /**
     * Null until getPost succeeds; share, avatar and report clicks return early while it is null.
     */
    private YmPost post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        MobclickAgent.onPageStart("ForumDetailActivity");

        // The extra must be present and hold a decimal string, because Long.valueOf parses it
        // directly.
        postId = Long.valueOf(getIntent().getExtras().getString("postId"));
        commentAdapter = new CommentAdapter(this);
        comments = new ArrayList<YmComment>();
        // Binds the empty list now so the adapter and the response callbacks work on one list from
        // the start.
        commentAdapter.setListData(comments);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label doubles as state: an empty box makes it "取消", which clickSend
                // reads to close the panel instead of sending.
                if (s.length() == 0) {
                    btnSend.setText("取消");
                } else {
                    btnSend.setText("发送");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Paging and the back-to-top button are checked only when the finger lifts, not
                // during the drag.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!noData) {
                        // Loads the next page when scrollY reaches or passes content height minus
                        // viewport height; for example, with a 3000 px layout and a 1200 px
                        // ScrollView, any scrollY of 1800 or more triggers it.
                        if (ForumDetailActivity.this.sv.getScrollY() > linearLayout.getHeight() - sv.getHeight() || ForumDetailActivity.this.sv.getScrollY() == linearLayout.getHeight() - sv.getHeight()) {
                            pageNum++;
                            getPostComments();
                        }
                    }

                    // The up button is shown once the scroll offset passes H and hidden again when
                    // it falls back to H or below.
                    if (sv.getScrollY() > H) {
                        if (!btnUp.isShown()) {
                            btnUp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (btnUp.isShown()) {
                            btnUp.setVisibility(View.GONE);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        // The initial collected state comes from the local collect manager, keyed by user id and
        // post id as strings, not from the server.
        btnCollect.setSelected(IMApplication.collectPostManager.isHave(userId + "", postId + ""));
        CollectionHelper.getInstance().getForumDao().addPageViews(postId);

        // The post and the first comment page are requested one after the other without waiting;
        // their callbacks can arrive in any order.
        getPost();
        getPostComments();
        commentListView.setAdapter(commentAdapter);
        commentAdapter.setOnBtnZanClickListener(this);

        getSystemAd();
    }

    // 获取系统广告
    private void getSystemAd() {
        // Only what == 1 is handled; any other result leaves the carousel untouched.
        CollectionHelper.getInstance().getForumDao().findAdList(0, 1, 5, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 请求成功得到数据
                        GetAdListResponse response = (GetAdListResponse) msg.obj;
                        if (response.result.size() != 0) {
                            ViewGroup.LayoutParams para = viewpager.getLayoutParams();

                            para.width = W;
                            // The carousel is sized to a fixed width-to-height ratio of 2.88, so a
                            // W of 1080 gives a height of 375.
                            para.height = (int) (W / 2.88);
                            viewpager.setLayoutParams(para);

                            autoAd = new AutoAd(context, viewpager);
                            autoAd.adForClass(response.result);
                            autoAd.showCircle(layout);
                        }
                        break;
                }
            }
        });
    }

    // 请求到圈子帖子用户信息时得到他的用户id潜入此方法取得用户广告
    private void getUserAd() {
        // Must only run after post has been set, since it reads post.user.id; updateView is its
        // sole caller.
        CollectionHelper.getInstance().GetUserAdDao()
                .getUserAd(post.user.id, new CallBackHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                UserAdResponse response = (UserAdResponse) msg.obj;
                                userAd = response.result;

                                // The ad is shown only when isCheck is 1; otherwise adLayout keeps
                                // its layout visibility and userAd is still stored.
                                if (userAd.isCheck == 1) {
                                    adLayout.setVisibility(View.VISIBLE);
                                    ad.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams params = ad
                                            .getLayoutParams();
                                    params.width = W;
                                    params.height = (int) (W / 2.88);
                                    ad.setLayoutParams(params);
                                    IMApplication.bitmapUtils.display(ad, userAd.image);
                                }

                                break;
                        }
                    }
                });
    }


    /**
     * Opens the author's ad URL in WebActivity; it depends on userAd, which getUserAd sets before
     * making this layout visible.
     */
    @OnClick(R.id.layout_user_ad)
    void setAd(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "推广");
        intent.putExtra("shopUrl", userAd.url);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MobclickAgent.onPageEnd("ForumDetailActivity");
    }

    @OnClick(R.id.btn_back)
    //返回
    void back(View v) {
        finish();
    }

    @OnClick(R.id.title_back)
    void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.tv_review_num)
    //留言
    void seeReview(View v) {
        // scrollTo moves to the absolute position given by the offsets of layoutMiddle.
        sv.scrollTo((int) layoutMiddle.getX(), (int) layoutMiddle.getY());
    }

    @OnClick(R.id.btn_send)
    //发送评论
    void clickSend(View v) {
        // Compares against the label set by the TextWatcher, so an empty box closes the comment
        // panel and restores the button row.
        if (btnSend.getText().equals("取消")) {
            commentLayout.setVisibility(View.GONE);
            btnsLayout.setVisibility(View.VISIBLE);

        } else {
            sendComment();
        }
    }

    @OnClick(R.id.btn_share)
    //分享
    void clickShare(View v) {

        if (post == null) {
            return;
        }
        // Stays empty when the post has no image, and SharePW receives that empty string.
        String shareImage = "";
        if (!TextUtils.isEmpty(post.image)) {

            // post.image holds a comma-separated list; for "a.jpg,b.jpg" only "a.jpg" is shared.
            shareImage = post.image.split(",")[0];

        }
        // The share link is the relative path "news/<id>.html" built from the post id.
        new SharePW(ForumDetailActivity.this, v,
                shareImage, post.subject,
                "微商头条-你自己的头条", "news/"
                + post.id + ".html");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // Only requests that a share SSO handler recognises are forwarded to it; other results are
        // ignored here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.btn_up_to_top)
    //返回顶部
    void clickUp(View v) {
        // The button is hidden directly because the touch listener only re-evaluates it on the
        // next ACTION_UP.
        sv.scrollTo(0, 0);
        btnUp.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_collect)
    //收藏
    void clickCollect(View v) {
        // The button's selected state stands for "collected" and flips only after the server
        // returns what == 1, together with the local collect manager.
        if (v.isSelected()) {
            CollectionHelper.getInstance().getForumDao().cancelPostCollect(userId, sessionId, postId, new CallBackHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            v.setSelected(false);
                            IMApplication.collectPostManager.deletePost(userId + "", postId + "");
                            break;
                    }
                }
            });
        } else {
            CollectionHelper.getInstance().getForumDao().collectPost(userId, sessionId, postId, new CallBackHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            v.setSelected(true);
                            IMApplication.collectPostManager.addCollectPost(userId + "", postId + "");
                            break;
                    }
                }
            });
        }
    }

    public void sendComment() {
        String content = etComment.getText().toString();
        // Rejects text over 250 characters with a toast and sends nothing.
        if (content == "" || content.length() > 250) {
            SCToastUtil.showToast(ForumDetailActivity.this, "评论内容最多250字");
            return;
        }
        // Disabled while the request is in flight so repeated taps cannot post the same comment
        // twice.
        btnSend.setClickable(false);
        CollectionHelper.getInstance().getForumDao().subPostReplay(userId, sessionId, postId, content, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // Re-enabled before any result is processed, so the button works again after a
                // failure as well.
                btnSend.setClickable(true);
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        etComment.setText("");
                        InputMethodManager imm = (InputMethodManager) ForumDetailActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        Toast.makeText(context, "评论成功！", Toast.LENGTH_LONG).show();
                        // Reloads from page one so the new comment appears and paging starts over.
                        refreshPostComments();
                        btnSend.setClickable(true);
                        btnsLayout.setVisibility(View.VISIBLE);
                        commentLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_comment)
    //评论
    void clickComment(View v) {
        // Swaps the action row for the comment panel and focuses the input.
        btnsLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        etComment.requestFocus();
    }

    @OnClick(R.id.iv_creator)
    //头像
    void seeCreator(View v) {
        if (post == null) {
            return;
        }
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("friendId", post.user.id + "");
        startActivity(intent);
    }

    @OnClick(R.id.btn_inform)
    void inform(View v) {
        if (post == null) {
            return;
        }
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("postId", post.id);
        startActivity(intent);
    }

    //更新界面
    public void updateView() {
        // Called only from getPost's success path, but it still returns without doing anything if
        // post is null.
        if (post != null) {
            title.setText(post.subject);
            forumTitle.setText(post.subject);

            initWebView();
            // The author's ad is requested here because it needs the user id from the loaded post.
            getUserAd();

            createTime.setText(GetTime.changeTime(post.publictDate));
            creatorName.setText(post.user.nick);
            ViewGroup.LayoutParams params = imgCreate.getLayoutParams();
            // The avatar is scaled from 100 px at a width of 1080, so a W of 720 gives a 66 px
            // square.
            int w = (int) (100 * (W / 1080f));
            params.width = w;
            params.height = w;
            imgCreate.setLayoutParams(params);
            displayForCallBack(imgCreate, post.user.image.replace("YM0000", "100X100"), 7.0F);
            // The review count stays in its layout state when the post has no replies; it is shown
            // only for a count above zero.
            if (post.replayView > 0) {
                tv_review_num.setText(post.replayView + "");
                tv_review_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings webSettings = content.getSettings();
        // JavaScript and DOM storage are turned on before the server page is loaded.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The body comes from the server's post HTML page for this post id, not from fields of the
        // post object.
        content.loadUrl(GlobalConfig.SERVER_URL + "mobile/Bbs_postHtml?postId=" + post.id);
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error stops the page, shows a network toast and closes the activity.
                view.stopLoading();
                view.clearView();
                SCToastUtil.showToast(ForumDetailActivity.this, "页面加载失败,请检查您的网络连接 !");
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded inside the same WebView instead of leaving the app.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });
        content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading indicator is dismissed once the page reports 100 percent progress.
                if (newProgress == 100) {
                    cancleProgress();
                }

            }
        });
    }

    /**
     * 该方法的功能描述：获取贴子信息
     */
    public void getPost() {

        // On success it stores the post and calls updateView; other results leave post null and
        // the header empty.
        CollectionHelper.getInstance().getForumDao().getPostDetail(postId, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        PostResponse response = (PostResponse) msg.obj;
                        post = response.result;
                        updateView();
                        break;
                }
            }
        });
    }

    public void refreshPostComments() {
        // Clearing noData and pageNum lets scroll paging work again after the end of the list was
        // reached.
        noData = false;
        pageNum = 1;
        comments.clear();
        getPostComments();
    }

    // 评论列表
    public void getPostComments() {
        // The indicator started here is closed by this callback or when the WebView finishes
        // loading.
        startProgress(this);

        CollectionHelper.getInstance().getForumDao().getPostReplayList(pageNum, 10, postId, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                cancleProgress();
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        CommentListResponse response = (CommentListResponse) msg.obj;
                        // Each page is appended to the list, so pages accumulate in the order they
                        // arrive.
                        comments.addAll(response.result);
                        if (comments == null || comments.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                            commentAdapter.setListData(comments);
                            commentAdapter.notifyDataSetChanged();
                        }
                        break;
                    // -1 marks that no more comments exist; the page number is rolled back so the
                    // next refresh or load asks for the same page again.
                    case -1:
                        pageNum--;
                        noData = true;
                        if (comments == null || comments.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                            commentAdapter.setListData(comments);
                            commentAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onZan(final int index, long postId) {
        // The request uses the comment id passed by the adapter; on success the like is applied
        // locally without reloading the list.
        CollectionHelper.getInstance().getForumDao().lightReplay(userId, sessionId, postId, new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // index is the adapter position captured when the like was tapped; it must
                        // still match the list when the callback arrives.
                        YmComment comment = comments.get(index);
                        comment.supportView++;
                        comments.get(index).selected = true;
                        commentAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onSeeDetail(long friendId) {
        // Opens the profile of the comment author the adapter reports, passing the id as a string
        // extra.
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("friendId", friendId + "");
        startActivity(intent);
    }
}
