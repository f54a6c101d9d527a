/*
 * Drives the forgotten-password screen against the shared stub server. setUp gives each test a
 * fresh account with password 123456 under a unique phone number and opens the activity.
 * requestSms fills the phone and image code, asks for the SMS code and waits for the send-success
 * toast; the tests then read the code the server stored under the phone in server.captchas. The
 * user map from Accounts.createUser is read after submitting to see whether the server changed the
 * password.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Accounts;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password with image and SMS captcha. */
@RunWith(RobolectricTestRunner.class)
public class GetPassWordActivityTest {
    private StubServer server;
    private GetPassWordActivity activity;
    private Map<String, Object> user;
    private String phone;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Clearing the shared captcha map keeps an earlier test's code from satisfying
        // containsKey(phone) here.
        server.captchas.clear();
        // newId keeps numbers distinct on the shared server, and the offset pads it to eight
        // digits; id 5 gives 13910000005, an 11-digit number starting 139.
        phone = "139" + (10000000 + server.newId());
        user = Accounts.createUser(server, phone, "123456");
        activity = Robolectric.buildActivity(GetPassWordActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void requestSms() {
        type(R.id.et_phone_num, phone);
        type(R.id.et_image_captcha, TestServer.imageCaptchaCode());
        TestServer.click(activity, R.id.btn_get_captcha);
        // Returning only after the success toast lets callers read server.captchas right away.
        TestServer.waitFor(() -> "短信发送成功，请注意查看信息！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetsPasswordWithCaptchas() {
        requestSms();
        assertTrue(server.captchas.containsKey(phone));
        // The get-code button stays disabled after a successful send; the wrong-code test checks
        // it is enabled again.
        assertFalse(activity.findViewById(R.id.btn_get_captcha).isEnabled());

        type(R.id.et_captcha, server.captchas.get(phone));
        type(R.id.et_password, "654321");
        type(R.id.et_submit_password, "654321");
        TestServer.click(activity, R.id.btn_login);
        // Submitting needs a server round trip, so the test waits for the activity to finish
        // before asserting.
        TestServer.waitFor(activity::isFinishing);

        // The map is the server's own user row, so the new password shows up here once the reset
        // is accepted.
        assertEquals("654321", user.get("passWord"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Besides the server row, the new password is saved in preferences and handed back to the
        // caller with the phone in the result intent.
        assertEquals("654321", PreferenceUtil.readStringValue(activity, "passWord"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(phone, result.getStringExtra("userName"));
        assertEquals("654321", result.getStringExtra("passWord"));
    }

    @Test
    public void getCodeChecksPhoneAndImageCode() {
        // Each click adds one more valid field, so the toasts follow the check order: empty phone,
        // a number starting with 2, then a missing image code.
        TestServer.click(activity, R.id.btn_get_captcha);
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_num, "2391234567");
        TestServer.click(activity, R.id.btn_get_captcha);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_num, phone);
        TestServer.click(activity, R.id.btn_get_captcha);
        assertEquals("请输入图片中的验证码", ShadowToast.getTextOfLatestToast());
        // None of the failed checks reaches the server, so no SMS code is stored for the phone.
        assertFalse(server.captchas.containsKey(phone));
    }

    @Test
    public void submitChecksEachField() {
        Screens.checkPasswordForm(activity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongSmsCodeKeepsPasswordAndRenewsImageCaptcha() {
        requestSms();
        // Replacing whatever was sent with a known code makes 222222 certainly wrong.
        server.captchas.clear();
        server.captchas.put(phone, "111111");
        type(R.id.et_captcha, "222222");
        type(R.id.et_password, "654321");
        type(R.id.et_submit_password, "654321");
        TestServer.click(activity, R.id.btn_login);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("123456", user.get("passWord"));
        assertFalse(activity.isFinishing());
        // After a wrong code the SMS field is emptied and the get-code button is usable again, so
        // the user can ask for a new code.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_captcha)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_get_captcha).isEnabled());
        TestServer.imageCaptchaCode();
    }
}
