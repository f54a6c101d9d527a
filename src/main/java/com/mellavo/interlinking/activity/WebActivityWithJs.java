/*
 * Hosts a web page in a WebView and bridges its JavaScript to the static methods of HostJsScope.
 * bridgeScript() defines HostApp in the page early in loading and again when the page finishes.
 * Each HostApp call becomes a prompt() carrying a JSON request; BridgeChromeClient intercepts it,
 * checks the page against the starting site with isStartSite, and hands it to callHost, which
 * picks a method by name and argument types through reflection and returns a JSON answer. Slow
 * requests (image pick, payment, login) keep a JsCallback set through setCallback, which
 * takeSuccess, takeFail, takeCancel or onActivityResult later settle through answerCallback.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.downlaod.DownInfo;
import com.mellavo.interlinking.downlaod.HttpDownManager;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.RosterApplyApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;
import com.mellavo.interlinking.permission.PermissionsManager;
import com.mellavo.interlinking.permission.PermissionsResultAction;
import com.mellavo.interlinking.utils.HostJsScope;
import com.mellavo.interlinking.utils.JsCallback;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows a web page (extras "webTitle", "webUrl") under the app's title bar. With "needShare" the
 * right button shares the page ("shareUrl", "shareName", "shareImage", "shareContent").
 * <p>
 * The page can call the static methods of HostJsScope through the object HostApp: a method
 * m(WebView, a, b) is called from the page as HostApp.m(a, b), and a JavaScript function passed
 * where the method takes a JsCallback is called back later (picked image, payment, login).
 */
public class WebActivityWithJs extends BasicActivity {
    /** The page shown last; HostJsScope opens its share popup over it. */
    public static WebActivityWithJs activity;

    /**
     * The page sees this name as window.HostApp, and every bridge request must carry it in its
     * "bridge" field; prompts without it get the default handling.
     */
    private static final String BRIDGE_NAME = "HostApp";
    /**
     * Request codes that onActivityResult uses to decide which waiting answer to give.
     */
    private static final int REQUEST_PAY = 201;
    private static final int REQUEST_LOGIN = 202;
    /** PayActivity's result when the order was paid. */
    private static final int RESULT_PAID = 2;

    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.title_bar)
    View navBar;
    @BindView(R.id.right_imbt)
    ImageView mRightImbt;

    private WebView webView;
    private String webTitle;
    private String webUrl;
    private boolean needShare;
    private String shareUrl;
    private String shareName;
    private String shareImage;
    private String shareContent;

    /** The page's function waiting for a picked image, a payment or a login. */
    private JsCallback callback;
    /**
     * Created without a listener of its own; takeSuccess uses it to upload the picked image.
     */
    private PhotoManager photoManager;
    /** Whether HostApp was put into the page now loading. */
    private boolean bridgeInjected;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_with_js);
        ButterKnife.bind(this);
        // Both statics point at the newest screen. onDestroy clears them only if they still point
        // here, so closing an older screen does not cut off a newer one.
        activity = this;
        HostJsScope.setActivity(this);

        Intent intent = getIntent();
        webTitle = intent.getStringExtra("webTitle");
        webUrl = intent.getStringExtra("webUrl");
        needShare = intent.getBooleanExtra("needShare", false);
        shareUrl = intent.getStringExtra("shareUrl");
        shareName = intent.getStringExtra("shareName");
        shareImage = intent.getStringExtra("shareImage");
        shareContent = intent.getStringExtra("shareContent");

        titleName.setText(webTitle);
        mRightImbt.setVisibility(needShare ? View.VISIBLE : View.GONE);
        // The back arrow, if the layout has one, goes through onBackPressed, so it steps back in
        // the page history before closing.
        View back = findViewById(R.id.left_imbt);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        photoManager = new PhotoManager(this, null);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the injected bridge and its prompt calls; DOM storage lets
        // pages use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // PageClient keeps web links in the view and injects the bridge again when a page
        // finishes; BridgeChromeClient injects it early and carries the prompt calls.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new BridgeChromeClient());
        // With no address nothing loads, and isStartSite then turns down every bridge call because
        // webUrl is empty.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    /** Shares the page, when the screen was opened with "needShare". */
    @OnClick(R.id.right_imbt)
    void rightClick() {
        if (!needShare) {
            return;
        }
        // Empty share fields fall back to the page: no shareName uses the title, and no shareUrl
        // uses webUrl. Image and content go as given.
        new SharePopupWindow(this, mRightImbt, false, false, false, shareImage,
                TextUtils.isEmpty(shareName) ? webTitle : shareName, shareContent,
                TextUtils.isEmpty(shareUrl) ? webUrl : shareUrl);
    }

    public void hideNavBar() {
        navBar.setVisibility(View.GONE);
    }

    public void showNavBar() {
        navBar.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any callback still waiting, and the replaced one is never answered.
     */
    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    /** Saves the image at url into the public Downloads folder, after asking for storage access. */
    public void saveImage(final String url) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        final File outputFile = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS), randomString(15) + ".jpg");
                        DownInfo downInfo = new DownInfo(url, new HttpProgressOnNextListener<DownInfo>() {
                            @Override
                            public void onNext(DownInfo info) {
                                // Scanning the saved file makes it appear in gallery apps right
                                // away.
                                Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scan.setData(Uri.fromFile(outputFile));
                                sendBroadcast(scan);
                                Toast.makeText(context, "图片保存在" + info.getSavePath(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                SCToastUtil.showToast(context, "图片保存失败");
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void updateProgress(long readLength, long countLength) {
                            }
                        });
                        // The download writes to the file chosen above, which the scan then refers
                        // to.
                        downInfo.setSavePath(outputFile.getAbsolutePath());
                        HttpDownManager.getInstance().startDown(downInfo);
                    }

                    @Override
                    public void onDenied(String permission) {
                        SCToastUtil.showToast(context, "没有读写手机存储的权限，无法保存图片");
                    }
                });
    }

    /** Sends a friend request to otherUserId; without a login, the login screen opens instead. */
    public void addFriend(long otherUserId) {
        // A user id of 0 or an empty session means nobody is logged in.
        if (userId == 0 || TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RosterApplyApi api = new RosterApplyApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "好友申请发送成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(context, "好友申请发送失败");
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOtherUserId(otherUserId);
        api.setImPlatformType(2);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /** Lets the user pick one image; it is uploaded and its address handed to the callback. */
    public void pickImage() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // One image at most, so takeSuccess reads a single result.
        builder.setMaxSize(1);
        new TakePhotoPopWindow(this, webView, getTakePhoto(), builder.create());
    }

    /** Pays tranOrder through PayActivity; the callback hears whether it was paid. */
    public void goPay(TranOrder tranOrder) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("tranOrder", tranOrder);
        // onActivityResult answers the waiting callback when PayActivity returns.
        startActivityForResult(intent, REQUEST_PAY);
    }

    /** Opens the login screen; the callback hears the user's id and session after it. */
    public void goLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Having no image is answered as a failure, code 0, so the page is not left waiting.
        if (result == null || result.getImage() == null) {
            answerCallback(0, "没有选择图片", null);
            return;
        }
        // The page gets the uploaded address, not the local file; on success it receives
        // {"code":1,"data":{"url":...}}.
        photoManager.uploadImageSingle(new File(result.getImage().getOriginalPath()), new PhotoManager.OnUpLoadSingleListener() {
            @Override
            public void onSuccess(String imageUrl) {
                JSONObject data = new JSONObject();
                try {
                    data.put("url", imageUrl);
                } catch (JSONException e) {
                    // put with a string key and a string value does not throw, so this is not
                    // reached.
                    throw new IllegalStateException(e);
                }
                answerCallback(1, null, data);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        answerCallback(0, msg, null);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        answerCallback(0, "取消选择", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            // Any result other than RESULT_PAID, including RESULT_CANCELED from a back press, is
            // reported as unpaid.
            if (resultCode == RESULT_PAID) {
                answerCallback(1, null, null);
            } else {
                answerCallback(0, "支付未完成", null);
            }
        } else if (requestCode == REQUEST_LOGIN) {
            // Login state is read from stored preferences rather than from the result intent, so
            // the answer depends on what was saved, whatever the result code.
            long loggedUserId = PreferenceUtil.readLongValue(this, "userId");
            String loggedSessionId = PreferenceUtil.readStringValue(this, "sessionId");
            if (loggedUserId == 0 || TextUtils.isEmpty(loggedSessionId)) {
                answerCallback(0, "未登录", null);
            } else {
                JSONObject auth = new JSONObject();
                try {
                    auth.put("userId", loggedUserId);
                    auth.put("sessionId", loggedSessionId);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                answerCallback(1, null, auth);
            }
        }
    }

    /** Calls the waiting page function once with {"code": code, "message": ..., "data": ...}. */
    private void answerCallback(int code, String message, JSONObject data) {
        // With nothing waiting (never set, or already answered), the answer is dropped.
        if (callback == null) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            if (message != null) {
                answer.put("message", message);
            }
            if (data != null) {
                answer.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The field is cleared before apply, so each callback is answered once, and a callback set
        // during apply is not wiped afterwards. Example: takeCancel sends
        // {"code":0,"message":"取消选择"}, with no data key.
        JsCallback waiting = callback;
        callback = null;
        waiting.apply(answer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionsManager run saveImage's onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the screen only from the first
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        if (HostJsScope.webActivityWithJs == this) {
            HostJsScope.setActivity(null);
        }
        // Loading is stopped and the WebView destroyed before super, so the page and its scripts
        // end with the screen.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Keeps http(s) links in the page; other links (tel:, app links) go to the system. */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            // Any other scheme goes to the system. With no app for it, a toast shows, and
            // returning true stops the WebView from trying to load it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                SCToastUtil.showToast(context, "无法打开该链接");
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset so that onProgressChanged injects again into the new page.
            bridgeInjected = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finish whatever bridgeInjected says; the script's own window.HostApp
            // check makes a repeat do nothing.
            view.loadUrl("javascript:" + bridgeScript());
        }
    }

    /**
     * Puts HostApp into each page and carries its calls: the page's call arrives as a prompt whose
     * text is {"bridge": "HostApp", "method": name, "types": [...], "args": [...]}, and the prompt
     * answers {"code": 200, "result": value} (404: no such method, 500: the method failed).
     */
    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The first progress report at 25% or more in each page injects once, so scripts
            // running before the page finishes can already find HostApp.
            if (newProgress >= 25 && !bridgeInjected) {
                bridgeInjected = true;
                view.loadUrl("javascript:" + bridgeScript());
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is shown only when no webTitle extra was given.
            if (TextUtils.isEmpty(webTitle) && titleName != null) {
                titleName.setText(title);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            JSONObject request = null;
            try {
                // Any JSON value is parsed, but only an object whose "bridge" is HostApp counts as
                // a call. A plain prompt("Name?") is not such an object and gets the normal prompt
                // dialog.
                Object parsed = new JSONTokener(message).nextValue();
                if (parsed instanceof JSONObject && BRIDGE_NAME.equals(((JSONObject) parsed).optString("bridge"))) {
                    request = (JSONObject) parsed;
                }
            } catch (JSONException e) {
                request = null;
            }
            if (request == null) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            // A call from a page off the starting site is cancelled, so prompt returns null and
            // the page's invoke returns undefined.
            if (!isStartSite(url)) {
                result.cancel();
                return true;
            }
            // The JSON answer string becomes prompt's return value in the page.
            result.confirm(callHost(view, request));
            return true;
        }
    }

    /** Whether url belongs to the same site (scheme kind and host) as the page the screen opened with. */
    private boolean isStartSite(String url) {
        // If either address is missing, there is no match.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri start = Uri.parse(webUrl);
        boolean pageWeb = "http".equalsIgnoreCase(page.getScheme()) || "https".equalsIgnoreCase(page.getScheme());
        boolean startWeb = "http".equalsIgnoreCase(start.getScheme()) || "https".equalsIgnoreCase(start.getScheme());
        // http and https count as the same kind, while other schemes must match exactly. Example:
        // starting from an https page on host h, an http page on h passes, an https page on
        // another host fails, and a file page fails.
        boolean sameScheme = (pageWeb && startWeb) || TextUtils.equals(page.getScheme(), start.getScheme());
        return sameScheme && TextUtils.equals(page.getHost(), start.getHost());
    }

    /** Runs the HostJsScope method the page asked for and gives the prompt's answer. */
    private static String callHost(WebView view, JSONObject request) {
        // A missing method name becomes "", which matches no method and so gives 404.
        String name = request.optString("method");
        JSONArray types = request.optJSONArray("types");
        JSONArray args = request.optJSONArray("args");
        // Without an args array, the page is taken to have sent zero arguments.
        int count = args == null ? 0 : args.length();
        // getMethods lists public methods, inherited ones included, in no fixed order. The first
        // that fits runs, so when two overloads both fit, either may be chosen.
        for (Method method : HostJsScope.class.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // A fit needs the same name, a static method, exactly one parameter more than the page
            // sent, and a WebView first. For example, HostApp.m(1, 'x') fits m(WebView, int,
            // String) but not m(WebView, int).
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || params.length != count + 1 || params[0] != WebView.class) {
                continue;
            }
            Object[] values = new Object[count + 1];
            // The calling WebView always fills the first parameter.
            values[0] = view;
            boolean matches = true;
            // The loop stops at the first argument that does not convert, and the next method is
            // tried.
            for (int i = 0; i < count && matches; i++) {
                values[i + 1] = toJava(params[i + 1], types == null ? "" : types.optString(i), args, i, view);
                matches = values[i + 1] != NO_MATCH;
            }
            if (!matches) {
                continue;
            }
            try {
                // invoke with a null target works because only static methods get this far.
                return answer(200, method.invoke(null, values), null);
            } catch (InvocationTargetException e) {
                // The method's own exception is reported through its cause, not the reflection
                // wrapper.
                return answer(500, null, String.valueOf(e.getCause()));
            } catch (IllegalAccessException e) {
                return answer(500, null, String.valueOf(e));
            }
        }
        // Reached when no method fits. For example, HostApp.m('5') against m(WebView, int) ends
        // here, because a string never converts to int.
        return answer(404, null, "no method " + name + " taking " + count + " arguments");
    }

    /**
     * A sentinel distinct from every real value, including null, which a string argument may
     * carry.
     */
    private static final Object NO_MATCH = new Object();

    /** The page's argument i as the Java type the method takes, or NO_MATCH. */
    private static Object toJava(Class<?> type, String jsType, JSONArray args, int i, WebView view) {
        // A number converts to any numeric parameter; optInt and optLong truncate, so 3.7 passed
        // to an int parameter arrives as 3.
        if ("number".equals(jsType)) {
            if (type == int.class || type == Integer.class) {
                return args.optInt(i);
            } else if (type == long.class || type == Long.class) {
                return args.optLong(i);
            } else if (type == double.class || type == Double.class) {
                return args.optDouble(i);
            } else if (type == float.class || type == Float.class) {
                return (float) args.optDouble(i);
            }
        } else if ("boolean".equals(jsType)) {
            if (type == boolean.class || type == Boolean.class) {
                return args.optBoolean(i);
            }
        } else if ("string".equals(jsType)) {
            if (type == String.class) {
                // JS null and undefined arrive typed "string" with a null value and are passed on
                // as null.
                return args.isNull(i) ? null : args.optString(i);
            }
        } else if ("object".equals(jsType)) {
            // An object or array goes as JSONObject or JSONArray when the parameter takes that
            // shape, or as its JSON text for a String parameter.
            if (type == JSONObject.class && args.optJSONObject(i) != null) {
                return args.optJSONObject(i);
            } else if (type == JSONArray.class && args.optJSONArray(i) != null) {
                return args.optJSONArray(i);
            } else if (type == String.class) {
                return args.opt(i).toString();
            }
        } else if ("function".equals(jsType)) {
            if (type == JsCallback.class) {
                // Built from the view, the bridge name and the id (cb1, cb2, ...) under which the
                // script stored the function; bridge.callback(id, args) runs that function once
                // and deletes it.
                return new JsCallback(view, BRIDGE_NAME, args.optString(i));
            }
        }
        // Any other pairing, such as a boolean for an int, gives NO_MATCH.
        return NO_MATCH;
    }

    private static String answer(int code, Object result, String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            if (message != null) {
                answer.put("message", message);
            }
            // Values that org.json can hold go in directly.
            if (result instanceof String || result instanceof Number || result instanceof Boolean
                    || result instanceof JSONObject || result instanceof JSONArray) {
                answer.put("result", result);
            } else if (result != null) {
                // Other objects go through Gson and are parsed back, so they reach the page as
                // JSON objects rather than quoted text. A null result adds no "result" key, which
                // the page sees as undefined.
                answer.put("result", new JSONTokener(new Gson().toJson(result)).nextValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }

    /**
     * Built once and shared by every instance, since it depends only on HostJsScope's methods.
     */
    private static String bridgeScriptText;

    /** The script defining HostApp, with one function for each method of HostJsScope. */
    private static synchronized String bridgeScript() {
        // Built lazily under the class lock, so concurrent first calls build it only once.
        if (bridgeScriptText == null) {
            Set<String> names = new LinkedHashSet<>();
            for (Method method : HostJsScope.class.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // Only static methods whose first parameter is WebView are exposed, the same ones
                // callHost can run; overloads collapse into one name.
                if (Modifier.isStatic(method.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                    names.add(method.getName());
                }
            }
            // invoke records each argument's typeof for toJava and swaps functions for ids held in
            // callbacks. Non-200 answers are logged to the console, and r.result is returned. The
            // opening window.HostApp check makes a repeated injection do nothing.
            bridgeScriptText = "(function(){"
                    + "if(window." + BRIDGE_NAME + "){return;}"
                    + "var callbacks={},seq=0;"
                    + "function invoke(name,args){"
                    + "var types=[],values=[];"
                    + "for(var i=0;i<args.length;i++){"
                    + "var a=args[i],t=typeof a;"
                    + "if(t==='function'){var id='cb'+(++seq);callbacks[id]=a;types.push('function');values.push(id);}"
                    + "else if(t==='number'||t==='boolean'){types.push(t);values.push(a);}"
                    + "else if(a!==null&&t==='object'){types.push('object');values.push(a);}"
                    + "else{types.push('string');values.push(a===undefined||a===null?null:String(a));}"
                    + "}"
                    + "var answer=prompt(JSON.stringify({bridge:'" + BRIDGE_NAME + "',method:name,types:types,args:values}));"
                    + "var r=answer?JSON.parse(answer):{};"
                    + "if(r.code!==200&&window.console){console.error(r.message);}"
                    + "return r.result;"
                    + "}"
                    + "var bridge={callback:function(id,args){var f=callbacks[id];if(f){delete callbacks[id];f.apply(null,args);}}};"
                    + "var names=" + new JSONArray(names) + ";"
                    + "for(var j=0;j<names.length;j++){(function(n){bridge[n]=function(){return invoke(n,Array.prototype.slice.call(arguments));};})(names[j]);}"
                    + "window." + BRIDGE_NAME + "=bridge;"
                    + "})();";
        }
        return bridgeScriptText;
    }
}
