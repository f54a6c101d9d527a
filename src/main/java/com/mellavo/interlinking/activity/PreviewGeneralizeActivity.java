/*
 * Shows a promoted post's page in a WebView under the given title and, when a post was passed,
 * lets the user re-share it. rightClick sends RePrintPostApi through HttpManager with the post id
 * and the session. The reply's link, with the post's image, subject and content, then fills a
 * SharePopupWindow anchored on the web view. Errors whose code is NO_OPEN or EXPIRE also get a
 * toast saying the promotion must be opened before sharing.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.LinkShare;
import com.mellavo.interlinking.entity.PostPager;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.RePrintPostApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.SharePopupWindow;

/**
 * Shows a promoted post as it will be shared (extras "webUrl", "webTitle"); the right button
 * re-shares the post ("extra_share_post") under the user's name.
 */
public class PreviewGeneralizeActivity extends BasicActivity {

    TextView titleName;
    View navBar;
    WebView webview;
    ImageView btnRight;

    private PostPager post;

    private HttpOnNextListener<LinkShare> linkShareHttpOnNextListener = new HttpOnNextListener<LinkShare>() {
        @Override
        public void onNext(LinkShare linkShare) {
            // The link comes from the server reply, while image, subject and content come from the
            // post passed in; post is non-null here because rightClick returns before any request
            // when it is null.
            new SharePopupWindow(PreviewGeneralizeActivity.this, webview, false, false, false,
                    post.getRocomImage().replace("YM0000", "240X240"), post.getSubject(), post.getContent(),
                    linkShare.getLink());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only HttpTimeException carries a code. NO_OPEN or EXPIRE add this toast after
            // super's own handling, and any other error gets only super's handling.
            if (e instanceof HttpTimeException) {
                int code = ((HttpTimeException) e).getCode();
                if (code == HttpTimeException.NO_OPEN || code == HttpTimeException.EXPIRE) {
                    SCToastUtil.showToast(context, "开通发圈推广后才能分享文章");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_generalize);
        ButterKnife.bind(this);

        post = (PostPager) getIntent().getSerializableExtra("extra_share_post");
        titleName.setText(getIntent().getStringExtra("webTitle"));
        // Without a post the share button is hidden, so there is nothing to re-share.
        btnRight.setVisibility(post == null ? View.GONE : View.VISIBLE);

        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    void rightClick() {
        if (post == null) {
            return;
        }
        RePrintPostApi api = new RePrintPostApi(linkShareHttpOnNextListener, this);
        // userId and sessionId are inherited from BasicActivity.
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPostPromoteId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
