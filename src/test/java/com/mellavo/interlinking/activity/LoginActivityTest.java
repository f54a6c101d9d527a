/*
 * Tests the login screen against the stub server, by phone and password and by WeChat.
 * assertLoggedIn is the shared success check, package-private and static: it waits for finish plus
 * the success toast, then matches the stored user id and session id against the server's tables,
 * the stored profile against the user row, and checks the IM account request and the
 * PullChatInfoReceiver broadcast. Other tests cover the order of input checks, the push client id
 * sent with the log-in, and a wrong password opening no session.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.receiver.PushIntentService;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Accounts;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone number and password, or with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(String userName, String passWord) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_password)).setText(passWord);
    }

    /** The app keeps the session the server opened, the profile, and logs in to IM. */
    static void assertLoggedIn(Activity activity, Map<String, Object> user) {
        // showedToast matches any toast shown so far, not only the latest, so a later toast cannot
        // hide the success message.
        TestServer.waitFor(() -> activity.isFinishing() && ShadowToast.showedToast("登录成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long userId = PreferenceUtil.readLongValue(activity, "userId");
        assertEquals(((Number) user.get("id")).longValue(), userId);
        // Requiring both userId and the saved sessionId proves the app kept the very session the
        // server opened.
        assertNotNull(TestServer.get().findOne("session", "userId", userId,
                "sessionId", PreferenceUtil.readStringValue(activity, "sessionId")));
        UserInfo info = PreferenceUtil.readObject(activity, "userInfo");
        assertEquals(user.get("nick"), info.getNick());
        assertTrue(TestServer.get().served.contains("api/Contact_myImAccountInfo"));
        // ORs over every broadcast sent, so one broadcast with this action is enough.
        boolean pulled = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            pulled |= "PullChatInfoReceiver".equals(sent.getAction());
        }
        assertTrue(pulled);
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        // 137 plus the padded unique id gives a fresh 11-digit user for each run.
        Map<String, Object> user = Accounts.createUser(server, "137" + (10000000 + server.newId()), "123456");
        type((String) user.get("userName"), "123456");
        TestServer.click(activity, R.id.btn_login);

        assertLoggedIn(activity, user);
        assertEquals(user.get("userName"), PreferenceUtil.readStringValue(activity, "userName"));
        // A password log-in also saves the phone and password in preferences; the WeChat test does
        // not check these.
        assertEquals("123456", PreferenceUtil.readStringValue(activity, "passWord"));
    }

    @Test
    public void logsInWithWeChat() {
        TestServer.click(activity, R.id.btn_wx_login);
        // The WeChat log-in creates the user on the server, so the test waits for that row before
        // reading its nick and sex.
        TestServer.waitFor(() -> server.findOne("user", "unionId", "standin-weixin-unionid") != null);

        Map<String, Object> user = server.findOne("user", "unionId", "standin-weixin-unionid");
        assertEquals("微信用户", user.get("nick"));
        assertEquals(1L, user.get("sex"));
        assertLoggedIn(activity, user);
    }

    /** The push client id, handed out once the app has started, goes to the server with the log-in. */
    @Test
    public void logInCarriesPushClientId() {
        // The app started a service at launch; running PushIntentService with that intent delivers
        // the client id.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);
        String clientId = PushManager.getInstance().getClientid(activity);
        // The id must be saved as channelId before logging in, otherwise the request would carry
        // none.
        TestServer.waitFor(() -> clientId.equals(PreferenceUtil.readStringValue(activity, "channelId")));

        Map<String, Object> user = Accounts.createUser(server, "137" + (10000000 + server.newId()), "123456");
        type((String) user.get("userName"), "123456");
        TestServer.click(activity, R.id.btn_login);
        TestServer.waitFor(activity::isFinishing);
        // The server's user row now holds the client id sent with the log-in.
        assertEquals(clientId, user.get("channelId"));
    }

    @Test
    public void checksInputAndClearsFields() {
        // Each step is {phone, password, expected toast} with one rule broken: empty phone, a
        // number starting with 2, empty password, a five-character password.
        String[][] steps = {
                {"", "123456", "请填写手机号码"},
                {"2371234567", "123456", "手机号格式错误"},
                {"13712345678", "", "请填写密码"},
                {"13712345678", "12345", "密码不能少于6位"},
        };
        for (String[] step : steps) {
            type(step[0], step[1]);
            TestServer.click(activity, R.id.btn_login);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        TestServer.click(activity, R.id.btn_delete_name);
        TestServer.click(activity, R.id.btn_delete_password);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
        // No step passed the checks, so the activity must still be open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordOpensNoSession() {
        Map<String, Object> user = Accounts.createUser(server, "137" + (10000000 + server.newId()), "123456");
        type((String) user.get("userName"), "654321");
        TestServer.click(activity, R.id.btn_login);
        TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // A rejected log-in must leave no session row for the user.
        assertNull(server.findOne("session", "userId", user.get("id")));
    }
}
