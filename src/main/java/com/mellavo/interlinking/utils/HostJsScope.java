/*
 * Groups static entry points that each take the calling WebView as their first argument and act on
 * the device or app for it. Requests for the current user return JSON strings that carry either
 * code 1 with a data object or code 0 with a message. Methods that drive the screen go through the
 * static webActivityWithJs, which setActivity must fill in first. Some of them also take a
 * JsCallback, which is handed to that activity. The remaining methods echo or convert their
 * arguments.
 */
package com.mellavo.interlinking.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BasicActivity;
import com.mellavo.interlinking.activity.UserInfoActivity;
import com.mellavo.interlinking.activity.WebActivityWithJs;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.windows.SharePopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HostJsScope {

    /**
     * Every method that routes to the screen reads this static. saveImageToAlbums and addFriend
     * use it directly, so it must be set before they run. Other methods skip their work while it
     * is null.
     */
    public static void setActivity(WebActivityWithJs webActivityWithJs) {
        HostJsScope.webActivityWithJs = webActivityWithJs;
    }

    /**
     * Static, so it holds whichever activity was passed to setActivity last, whatever WebView
     * makes the call.
     */
    public static WebActivityWithJs webActivityWithJs;

    public static void openApp(WebView webView) {
        // 打开手机应用
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imstar://123445"));
        // Starts from the WebView's context. If no installed activity handles the URI,
        // startActivity throws ActivityNotFoundException.
        webView.getContext().startActivity(intent);
    }

    /**
     * A userId of 0 means no user, which gives {"code":0,"message":...}. For userId 42 the result
     * is {"code":1,"data":{"userId":42}}.
     */
    public static String getUserId(WebView webView) throws JSONException {
        long userId = BasicActivity.userId;
        JSONObject jsonResult = new JSONObject();
        if (userId == 0) {
            jsonResult.put("code", 0);
            jsonResult.put("message", "用户Id不存在");
            return jsonResult.toString();
        }

        JSONObject obj = new JSONObject();
        obj.put("userId", userId);
        jsonResult.put("code", 1);
        jsonResult.put("data", obj);

        return jsonResult.toString();
    }

    /**
     * Finishes the stored activity, which need not host webView. goBack finishes the WebView's own
     * context instead.
     */
    public static void closeWebPage(WebView webView) {
        if (webActivityWithJs != null) {
            webActivityWithJs.finish();
        }
    }

    public static void hideAppNavBar(WebView webView, int type) {
        if (webActivityWithJs != null) {
            // A type of 0 hides the bar, and any other value, such as 1 or -1, shows it.
            if (type == 0) {
                webActivityWithJs.hideNavBar();
            } else {
                webActivityWithJs.showNavBar();
            }
        }
    }

    public static void saveImageToAlbums(WebView webView, String url) {
        webActivityWithJs.saveImage(url);
    }

    public static void copyValue(WebView webView, String str) {
        Context context = webView.getContext();
        // The toast appears before the copy is made, and the copied text is trimmed: "  abc "
        // becomes "abc".
        SCToastUtil.showToast(context, "复制成功 !");
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str.trim());
    }

    public static String getUserAuth(WebView webView) throws JSONException {
        long userId = BasicActivity.userId;
        JSONObject jsonResult = new JSONObject();
        String sessionId = BasicActivity.sessionId;
        // Both values are required. An empty or null sessionId, or a userId of 0, gives code 0 and
        // no data.
        if (TextUtils.isEmpty(sessionId) || userId == 0) {
            jsonResult.put("code", 0);
            jsonResult.put("message", "用户Id或者Session不存在");
            return jsonResult.toString();
        }

        JSONObject obj = new JSONObject();
        obj.put("userId", userId);
        obj.put("sessionId", sessionId);
        jsonResult.put("code", 1);
        jsonResult.put("data", obj);

        return jsonResult.toString();
    }

    public static void openAppShare(WebView webView, String jsonStr) throws JSONException {
        // A null or empty string does nothing. Malformed JSON throws JSONException to the caller,
        // and optString gives "" for each missing key.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject json = new JSONObject(jsonStr);
            String imgUrl = json.optString("image");
            String detail = json.optString("desc");
            String linkUrl = json.optString("link");
            String title = json.optString("title");

            // The popup is anchored on the static WebActivityWithJs.activity, not on the WebView's
            // context.
            new SharePopupWindow(WebActivityWithJs.activity, webView, false, false, false, imgUrl, title, detail, linkUrl);
        }
    }

    public static void openAppUserInfo(WebView webView, long userId) {
        Intent intent = new Intent(webView.getContext(), UserInfoActivity.class);
        // The target user reaches UserInfoActivity under the "other_user_id" extra.
        intent.putExtra("other_user_id", userId);
        webView.getContext().startActivity(intent);
    }

    public static void openToast(WebView webView, String str) {
        try {
            // Expects JSON such as {"alertMsg":"hi"}. A missing key shows an empty toast.
            // Malformed input is only logged, and nothing is shown.
            JSONObject jsonObject = new JSONObject(str);
            String alertMsg = jsonObject.optString("alertMsg");
            Toast.makeText(webView.getContext(), alertMsg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openToast(WebView webView, String str, int longTime) {
        // longTime goes straight in as the toast duration, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(webView.getContext(), str, longTime).show();
    }

    public static void testLossTime(WebView webView, long time) {
        // Milliseconds elapsed since the given timestamp. A time taken 250 ms ago shows "250".
        long t = System.currentTimeMillis() - time;
        alert(webView, String.valueOf(t));
    }

    public static void alert(WebView webView, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(webView.getContext().getString(R.string.message_denied));
        builder.setMessage(str);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the OK button closes the dialog.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    public static void alert(WebView webView, int param) {
        // The int and boolean overloads convert their argument to a string and reuse the string
        // dialog.
        alert(webView, String.valueOf(param));
    }

    public static void alert(WebView webView, boolean param) {
        alert(webView, String.valueOf(param));
    }

    public static String getIMSI(WebView webView) {
        Context ctx = webView.getContext();
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the subscriber id needs the phone-state permission; without it Android throws
        // SecurityException, and it can return null.
        return tm.getSubscriberId();
    }

    public static int getOsSdk(WebView webView) {
        return Build.VERSION.SDK_INT;
    }

    public static void goBack(WebView webView) {
        Context ctx = webView.getContext();
        // Finishes only when the WebView's context is itself an Activity; otherwise nothing
        // happens.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activity.finish();
        }
    }

    public static String passJson2Java(WebView webView, JSONObject param) {
        Iterator keys = param.keys();
        // Only the first key the iterator yields is formatted, so {"a":1} gives "a: 1". An empty
        // object, or a failed getString, returns null.
        if (keys.hasNext()) {
            try {
                String key = keys.next().toString();
                String value = param.getString(key);
                return String.format("%s: %s", key, value);
            } catch (JSONException e) {
            }
        }

        return null;
    }

    public static JSONObject retBackPassJson(WebView webView, JSONObject param) {
        // Returns the same JSONObject it was given.
        return param;
    }

    /**
     * Plain holder with public fields, used as the element type of retJavaObject's result.
     */
    public static class RetJavaObj {
        public int intField;
        public String strField;
        public boolean boolField;
    }

    /**
     * Always a one-element list holding fixed values: 1, "mine str" and true.
     */
    public static List<RetJavaObj> retJavaObject(WebView webView) {
        RetJavaObj obj = new RetJavaObj();
        obj.intField = 1;
        obj.strField = "mine str";
        obj.boolField = true;
        List<RetJavaObj> result = new ArrayList<RetJavaObj>();
        result.add(obj);
        return result;
    }

    public static void addFriend(WebView webView, long userId) {
        webActivityWithJs.addFriend(userId);
    }

    public static void saveImageFromAlbums(WebView webView, int code, String data, JsCallback callback) {
        // Only the callback is read, not code or data. It is stored on the activity before image
        // picking starts.
        if (webActivityWithJs != null) {
            webActivityWithJs.setCallback(callback);
            webActivityWithJs.pickImage();
        }
    }

    public static void openAppPay(WebView webView, int code, String data, JsCallback callback) throws JSONException {
        if (webActivityWithJs != null) {
            TranOrder tranOrder = new TranOrder();
            // Malformed data throws before goPay, so no payment starts and no callback is stored.
            // Here goPay runs before setCallback.
            tranOrder.initFromJson(new JSONObject(data));
            webActivityWithJs.goPay(tranOrder);
            webActivityWithJs.setCallback(callback);
        }
    }

    public static void openAppLogin(WebView webView, int code, String data, JsCallback callback) {
        if (webActivityWithJs != null) {
            // As with payment, the login screen is started first and the callback is stored
            // afterwards.
            webActivityWithJs.goLogin();
            webActivityWithJs.setCallback(callback);
        }
    }

    public static void delayJsCallBack(WebView webView, int code, String data, JsCallback callback) {
        if (webActivityWithJs != null) {
            // Same steps as saveImageFromAlbums but in the reverse order: picking starts before
            // the callback is stored.
            webActivityWithJs.pickImage();
            webActivityWithJs.setCallback(callback);
        }
    }

    /**
     * The int and String overloads, and passLongType, each return their argument unchanged.
     */
    public static int overloadMethod(WebView webView, int arg) {
        return arg;
    }

    public static String overloadMethod(WebView webView, String arg) {
        return arg;
    }

    public static long passLongType(WebView webView, long arg) {
        return arg;
    }
}
