package com.mellavo.interlinking.utils;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JavaScript function a page handed to a HostJsScope method. apply calls it in the page, once,
 * with the given arguments (JSON objects and arrays, numbers, booleans and strings pass as such).
 */
public class JsCallback {
    private final WeakReference<WebView> webViewRef;
    private final String bridgeName;
    private final String id;

    /** id names the function in the page's bridge object bridgeName. */
    public JsCallback(WebView webView, String bridgeName, String id) {
        this.webViewRef = new WeakReference<>(webView);
        this.bridgeName = bridgeName;
        this.id = id;
    }

    /** Calls the function; does nothing once the page's WebView is gone. */
    public void apply(Object... args) {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        final String script = "javascript:" + bridgeName + ".callback(" + JSONObject.quote(id) + "," + array + ");";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
