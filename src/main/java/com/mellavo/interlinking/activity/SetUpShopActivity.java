/*
 * Shows a fixed web page with a fixed title inside a WebView, loading it once when the screen
 * first resumes. A progress dialog started before loading is cancelled when the page reports 100
 * percent. Links open in the same WebView, and a load error closes the screen after a toast. The
 * back key steps back through the page history before leaving.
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

@ContentView(R.layout.ac_web)
public class SetUpShopActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	WebView mWebView;

	@ViewInject(R.id.title_name)
	TextView title;

	/**
	 * Stays null until init() runs, which makes it the flag that keeps later resumes from
	 * reloading the page.
	 */
	private String mUrl;
	private String titleName = "开店";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		title.setText(titleName);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mUrl == null) {
			startProgress(this);
			init();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the WebView's resources along with the screen.
		mWebView.destroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void init() {
		mUrl = "http://www.store.example/s.html";
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);// 适应HTML5的Web Storage
		mWebView.loadUrl(mUrl);
		// 覆盖 WebView 默认使用第三方或系统默认浏览器打开网页的行为，使网页用 WebView 打开
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Stops and blanks the failed page, then closes the whole screen rather than
				// leaving it open.
				view.stopLoading();
				view.clearView();
				SCToastUtil.showToast(SetUpShopActivity.this,
						"页面加载失败,请检查您的网络连接 !");
				finish();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the URL here and returning true keeps navigation inside this WebView.
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {

			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					// 网页加载完成
					cancleProgress();
				}
			}
		});
	}

	@OnClick(R.id.back_btn)
	void back(View view) {
		finish();
	}

	// 设置回退
	// 覆盖 Android 的返回键 : 防止按下返回键的时候直接退出整个 Activity的
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no page history left, the key falls through to the default handling, which closes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
