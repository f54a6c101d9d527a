/*
 * Exercises the password-change screen against the test server with a logged-in user. setUp logs
 * in and builds the activity. fill types both passwords and taps submit. Each test then checks the
 * toast, the server's user record and the locally stored password. The tests read the user map
 * from login after the change, so they rely on that map showing the server's current record.
 */
package com.mellavo.interlinking.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Change the password (SettingActivity -> ModifyPassActivity, logged in). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPassActivityTest {
    /**
     * Server-side record of the logged-in user. Its passWord starts as "123456", which every test
     * uses as the correct old password.
     */
    private Map<String, Object> user;
    private ModifyPassActivity activity;

    @Before
    public void setUp() {
        // Login comes before the activity is built; changesPassword expects the phone field to
        // already show this user's name.
        user = TestServer.login();
        activity = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
    }

    /**
     * Sets both password fields and taps submit, leaving the phone field as the caller set it.
     */
    private void fill(String oldPass, String newPass) {
        ((EditText) activity.findViewById(R.id.old_password)).setText(oldPass);
        ((EditText) activity.findViewById(R.id.new_password)).setText(newPass);
        TestServer.click(activity, R.id.modify_password);
    }

    @Test
    public void changesPassword() {
        assertEquals(user.get("userName"), ((TextView) activity.findViewById(R.id.et_phone_num)).getText().toString());
        fill("123456", "abcdef");
        // The screen finishes only after a successful change, so waiting on isFinishing waits for
        // the server's reply.
        TestServer.waitFor(activity::isFinishing);

        assertEquals("abcdef", user.get("passWord"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Besides the server record, the new password is also saved locally under the key
        // passWord.
        assertEquals("abcdef", PreferenceUtil.readStringValue(activity, "passWord"));
    }

    @Test
    public void checksInput() {
        TextView phone = (TextView) activity.findViewById(R.id.et_phone_num);
        // Each fill below breaks exactly one rule, and its toast is asserted right after the tap
        // with no wait. The broken rules are, in order: empty name, a five-digit name that fails
        // the phone format, empty new password, empty old password, and a five-character new
        // password below the 6-20 range.
        phone.setText("");
        fill("123456", "abcdef");
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        fill("123456", "abcdef");
        assertEquals("用户名手机格式错误", ShadowToast.getTextOfLatestToast());
        // Restores a valid name so the later checks reach the password rules.
        phone.setText((String) user.get("userName"));
        fill("123456", "");
        assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
        fill("", "abcdef");
        assertEquals("请填写旧密码", ShadowToast.getTextOfLatestToast());
        fill("123456", "abcde");
        assertEquals("请填写6-20位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // Only a refusal toast signals the outcome, so the test waits for that text instead of for
        // the screen to finish.
        fill("000000", "abcdef");
        TestServer.waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", user.get("passWord"));
        assertFalse(activity.isFinishing());
    }
}
