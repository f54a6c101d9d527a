/*
 * Starts WebActivityWithJs with a title and URL and checks the title bar and the loaded page. It
 * then calls the page's JavaScript bridge by handing a prompt straight to the WebChromeClient, as
 * the page would, and reads the reply stored on the JsPromptResult.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.config.GlobalConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page with its JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityWithJsTest {

    @Test
    public void showsPageAndAnswersUserIdThroughBridge() throws Exception {
        Map<String, Object> user = TestServer.login();
        String url = GlobalConfig.SERVER_URL + "mobile/about.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityWithJs.class)
                .putExtra("webTitle", "关于我们").putExtra("webUrl", url);
        WebActivityWithJs activity = Robolectric.buildActivity(WebActivityWithJs.class, intent).setup().get();

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The receiver does nothing; only the string result set on the prompt is read back.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        // The prompt message names the bridge and the method, with empty type and argument lists.
        boolean handled = shadowOf(webView).getWebChromeClient().onJsPrompt(webView, url,
                "{\"bridge\":\"HostApp\",\"method\":\"getUserId\",\"types\":[],\"args\":[]}", "", result);

        assertEquals(true, handled);
        // The reply is nested: the prompt result is JSON whose result field is itself a JSON
        // string holding data.userId, which must equal the logged-in user's id.
        String answer = new JSONObject(result.getStringResult()).getString("result");
        assertEquals(((Number) user.get("id")).longValue(), new JSONObject(answer).getJSONObject("data").getLong("userId"));
    }
}
