/*
 * Shows a web page from the "shopUrl" extra under a title from the "title" extra. Each onResume
 * shows a progress indicator and calls init, which configures the WebView, loads the URL and
 * installs its clients. The chrome client hides the indicator when progress reaches 100, and a
 * load error shows a toast and closes the screen. The back key steps back through the WebView's
 * history before it leaves the screen.
 */
package com.mellavo.interlinking.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * webView
 */
@ContentView(R.layout.ac_web)
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    WebView mWebView;

    @ViewInject(R.id.title_name)
    TextView title;

    private String titleName;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleName = getIntent().getStringExtra("title");
        title.setText(titleName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The indicator started here is cancelled by the chrome client set up in init once the
        // page finishes loading.
        startProgress(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView when the screen is destroyed.
        mWebView.destroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        mUrl = getIntent().getStringExtra("shopUrl");
        if (!"".equals(mUrl) && !mUrl.contains("http://") && !mUrl.contains("https://"))
            mUrl = "http://" + mUrl;
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                view.stopLoading();
                view.clearView();
                SCToastUtil.showToast(WebActivity.this, "页面加载失败,请检查您的网络连接 !");
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this WebView and returning true keeps navigation inside the
                // screen instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The indicator is cancelled only when progress reports 100, so partial loads
                // leave it showing.
                if (newProgress == 100) {
                    WebActivity.cancleProgress();
                }
            }
        });
    }

    @OnClick(R.id.title_back)
    void back(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, the back key goes back one page and is consumed. Otherwise
        // default handling applies, which leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
