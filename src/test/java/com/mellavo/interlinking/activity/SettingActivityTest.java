/*
 * Tests SettingActivity for logout, the password-change entry, cache clearing, the version label
 * and the about page. The next helper reads which activity a tap started. Logout is checked both
 * on the server, where the session row must be gone, and in PreferenceUtil, where the credentials
 * must be emptied but the user name kept. Login state decides whether logout acts and where the
 * password row leads.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out; clear the cache, about us, version (MineFragment btn_setting -> SettingActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Takes the next started activity from the shadow and returns its class name, or null when the
     * tap started nothing.
     */
    private static String next(SettingActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logsOut() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The password is saved after the activity starts, so logout has a stored value to clear.
        PreferenceUtil.saveStringValue(activity, "passWord", "123456");

        TestServer.click(activity, R.id.btn_login_out);
        TestServer.waitFor(activity::isFinishing);

        // Logout must remove the session row for this user on the stub server.
        assertNull(server.findOne("session", "userId", user.get("id")));
        assertEquals("", PreferenceUtil.readStringValue(activity, "passWord"));
        assertEquals("", PreferenceUtil.readStringValue(activity, "sessionId"));
        assertEquals(0, PreferenceUtil.readLongValue(activity, "userId"));
        assertNull(PreferenceUtil.readObject(activity, "userInfo"));
        assertEquals(LoginActivity.class.getName(), next(activity));
        // The user name survives logout while password, session, user id and user info are
        // cleared.
        assertEquals(user.get("userName"), PreferenceUtil.readStringValue(activity, "userName"));
    }

    @Test
    public void loginStateDecidesLogoutAndPasswordChange() {
        // Without a login, logout does nothing and the password row sends the user to
        // LoginActivity instead.
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.click(loggedOut, R.id.btn_login_out);
        assertFalse(loggedOut.isFinishing());
        assertNull(next(loggedOut));
        TestServer.click(loggedOut, R.id.layout_modify_pass);
        assertEquals(LoginActivity.class.getName(), next(loggedOut));

        TestServer.login();
        SettingActivity loggedIn = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.click(loggedIn, R.id.layout_modify_pass);
        assertEquals(ModifyPassActivity.class.getName(), next(loggedIn));
    }

    @Test
    public void clearsCacheShowsVersionAndAbout() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(activity.getFilesDir(), "cached.bin");
        // Writes 2 MiB of zero bytes into the files directory to give the cache something to
        // measure.
        Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        // A second activity is built so the cache size is read with the file already present.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.tv_cache_size);
        String shown = size.getText().toString();
        assertFalse(shown.startsWith("0"));
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version_code)).getText().toString());

        TestServer.click(activity, R.id.layout_clear_cache);
        // The toast repeats the size that was shown before clearing, then the label drops to 0MB
        // and the file is gone.
        assertEquals("成功清除" + shown + "缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0MB", size.getText().toString());
        assertFalse(cached.exists());

        TestServer.click(activity, R.id.layout_about_us);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityWithJs.class.getName(), web.getComponent().getClassName());
        // The about page opens in WebActivityWithJs at a path under GlobalConfig.SERVER_URL.
        assertEquals(GlobalConfig.SERVER_URL + "mobile/about_us.html", web.getStringExtra("webUrl"));
        assertTrue(web.getStringExtra("webTitle").contains("关于我们"));
    }
}
