/*
 * Tests RegisterActivity's two-step flow: an image captcha gates sending the SMS code, and the SMS
 * code with a repeated password completes registration. setUp clears the stub server's captcha
 * map, picks a phone number from server.newId() and creates the screen. The main test starts from
 * LoginActivity's register button, registers, then feeds RegisterActivity's result back to the
 * login screen and checks that the user ends up logged in. The other tests check field validation,
 * a wrong image code, a number already registered and the protocol link.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.config.GlobalConfig;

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
import static org.junit.Assert.assertNull;

/** Register with image and SMS captcha (LoginActivity btn_register -> RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity activity;
    private String phone;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Cleared so a missing entry for the phone reliably shows that no SMS code was sent in
        // this test.
        server.captchas.clear();
        // Prefix 136 plus an eight-digit value gives an eleven-digit number; for example newId 42
        // yields 13610000042.
        phone = "136" + (10000000 + server.newId());
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersThenLoginLogsIn() {
        // Registration is started from the login screen so the request code and result hand-back
        // are tested too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.click(login, R.id.btn_register);
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                org.robolectric.Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result is expected under request code 9999, the code used when the login screen is
        // handed the result below.
        assertEquals(9999, started.requestCode);

        type(R.id.et_phone_num, phone);
        // The correct image code is required before the SMS send is allowed.
        type(R.id.et_image_captcha, TestServer.imageCaptchaCode());
        TestServer.click(activity, R.id.btn_get_captcha);
        // The SMS request is asynchronous; the success toast marks when the server has stored the
        // code.
        TestServer.waitFor(() -> "短信发送成功，请注意查看信息！".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the SMS code the server recorded for this number, standing in for the message the
        // user would receive.
        type(R.id.et_captcha, server.captchas.get(phone));
        type(R.id.et_password, "123456");
        type(R.id.et_submit_password, "123456");
        TestServer.click(activity, R.id.btn_login);
        TestServer.waitFor(activity::isFinishing);

        Map<String, Object> user = server.findOne("user", "userName", phone);
        // The password is expected to be stored as typed.
        assertEquals("123456", user.get("passWord"));
        Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        // RegisterActivity returns the new phone number as userName for the login screen to use.
        assertEquals(phone, result.getStringExtra("userName"));

        // Delivers that result to the login screen with RESULT_OK, as the system would when
        // RegisterActivity finishes.
        org.robolectric.Shadows.shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
        LoginActivityTest.assertLoggedIn(login, user);
    }

    @Test
    public void getCodeChecksPhoneAndImageCode() {
        TestServer.click(activity, R.id.btn_get_captcha);
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a valid number, which triggers the format error.
        type(R.id.et_phone_num, "1361234567");
        TestServer.click(activity, R.id.btn_get_captcha);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_num, phone);
        TestServer.click(activity, R.id.btn_get_captcha);
        assertEquals("请输入图片中的验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitChecksEachField() {
        // Runs the shared password-form checks from Screens against this screen; none of them
        // should let it finish.
        Screens.checkPasswordForm(activity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongImageCodeSendsNoSmsAndRenewsThePicture() {
        String code = TestServer.imageCaptchaCode();
        type(R.id.et_phone_num, phone);
        // Whatever the real code is, the typed one differs: 1111 when the real code is 0000,
        // otherwise 0000.
        type(R.id.et_image_captcha, code.equals("0000") ? "1111" : "0000");
        TestServer.click(activity, R.id.btn_get_captcha);
        TestServer.waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // No SMS code was stored for the number, so the wrong image code stopped the send.
        assertNull(server.captchas.get(phone));
        // The image captcha field is cleared after the failure.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_image_captcha)).getText().toString());
        TestServer.imageCaptchaCode();
    }

    @Test
    public void takenNumberIsRefused() {
        // Registers the number beforehand so the server rejects it as taken.
        Accounts.createUser(server, phone, "123456");
        type(R.id.et_phone_num, phone);
        type(R.id.et_image_captcha, TestServer.imageCaptchaCode());
        TestServer.click(activity, R.id.btn_get_captcha);
        TestServer.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.captchas.get(phone));
    }

    @Test
    public void protocolOpensInWebPage() {
        TestServer.click(activity, R.id.xieyi);
        Intent web = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityWithJs.class.getName(), web.getComponent().getClassName());
        assertEquals("微商注册协议", web.getStringExtra("webTitle"));
        // The protocol page is built from GlobalConfig.SERVER_URL, so it follows whichever server
        // the build points at.
        assertEquals(GlobalConfig.SERVER_URL + "protocol/protocol.html", web.getStringExtra("webUrl"));
    }
}
