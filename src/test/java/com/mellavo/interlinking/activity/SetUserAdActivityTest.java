/*
 * Exercises SetUserAdActivity against the stub server for the logged-in user. One test buys the
 * self-ad service, points the picture picker at a temp copy of a seed image, submits an ad, and
 * then reloads after marking it passed. Another test checks the image and URL rules on a refused
 * ad. A third checks that a missing service opens OpenAdActivity with type 0 and that an expired
 * one sends submit to it with type 1.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set my custom ad (MineFragment btn_ad_manager opens SetUserAdActivity). */
@RunWith(RobolectricTestRunner.class)
public class SetUserAdActivityTest {
    /**
     * Holds the image file the picker hands back during the submit test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private SetUserAdActivity start() {
        return Robolectric.buildActivity(SetUserAdActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Inserts an ad row straight into the stub server for this user, pointing at the seed image;
     * isCheck is the review state, which the tests set to 2 with a remark for a refused ad and 1
     * for a passed one.
     */
    private Map<String, Object> addAd(int isCheck, String remark) {
        return server.insert("userAd", StubServer.map("userId", user.get("id"), "image", server.getUrl() + "files/launch.png",
                "url", "", "isCheck", isCheck, "remark", remark));
    }

    @Test
    public void submitsAnAdForReviewAndShowsItsState() throws Exception {
        // Buys the self-ad service first, so the page starts with an open service and an expiry
        // date to show.
        TestMoney.buyPaid("api/Tran_openSelfAd", "");
        try (InputStream png = StubServer.class.getResourceAsStream("seed/launch.png")) {
            Files.copy(png, folder.getRoot().toPath().resolve("ad.png"));
        }
        // Set as a system property only for the duration of the try; the finally clears it so
        // later tests do not inherit the folder.
        System.setProperty("picker.dir", folder.getRoot().getPath());
        try {
            final SetUserAdActivity activity = start();
            // The expected expiry is computed by Money.expireTime from the same server and user,
            // so the text check does not hard-code a date.
            TestServer.waitFor(() -> text(activity, R.id.tv_expire_time).equals("到期时间：" + Money.expireTime(server, user, Money.SELF_AD, 0)));

            TestMoney.click(activity.findViewById(R.id.ad_image_layout));
            TestMoney.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_popupwindows_photo));
            // The upload has finished once the activity's private imageUrl field, read by
            // reflection, is no longer null.
            TestServer.waitFor(() -> ReflectionHelpers.getField(activity, "imageUrl") != null);
            ((EditText) activity.findViewById(R.id.et_url)).setText("http://shop.example/item?id=1");
            TestMoney.click(activity.findViewById(R.id.btn_submit));
            TestServer.waitFor(() -> "提交成功，工作人员将在一个工作日内审核".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("picker.dir");
        }
        Map<String, Object> ad = server.findOne("userAd", "userId", user.get("id"));
        assertEquals("http://shop.example/item?id=1", ad.get("url"));
        // The stored image address starts with the stub server's URL, so the picked file was
        // uploaded rather than kept local.
        assertTrue((String) ad.get("image"), ((String) ad.get("image")).startsWith(server.getUrl()));
        // A fresh submission is stored with isCheck 0, awaiting review.
        assertEquals(0L, ((Number) ad.get("isCheck")).longValue());

        // Staff pass the ad.
        ad.put("isCheck", 1);
        // A new activity is started so the page reloads the ad after its isCheck was changed to 1.
        final SetUserAdActivity again = start();
        TestServer.waitFor(() -> text(again, R.id.tv_status).equals("状态：正常投放"));
        assertEquals("http://shop.example/item?id=1", text(again, R.id.et_url));
    }

    @Test
    public void imageAndAddressChecks() {
        TestMoney.buyPaid("api/Tran_openSelfAd", "");
        SetUserAdActivity activity = start();
        // Submitting with no image picked is stopped on the device with a toast.
        TestMoney.click(activity.findViewById(R.id.btn_submit));
        assertEquals("请选择需要上传的广告图", ShadowToast.getTextOfLatestToast());

        addAd(2, "图片不清晰");
        final SetUserAdActivity refused = start();
        TestServer.waitFor(() -> text(refused, R.id.tv_status).equals("状态：审核失败"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.layout_back).getVisibility());
        assertEquals("图片不清晰", text(refused, R.id.back_reason));
        ((EditText) refused.findViewById(R.id.et_url)).setText("shop.example");
        TestMoney.click(refused.findViewById(R.id.btn_submit));
        assertEquals("请输入正确合法的广告的URL地址", ShadowToast.getTextOfLatestToast());
        // isCheck is still 2, so the invalid address never reached the server.
        assertEquals(2L, ((Number) server.findOne("userAd", "userId", user.get("id")).get("isCheck")).longValue());
    }

    @Test
    public void missingServiceOpensAndExpiredServiceRenews() {
        // No service has been bought in this test, so the page starts OpenAdActivity for a result
        // with type 0.
        final SetUserAdActivity unopened = start();
        TestServer.waitFor(() -> shadowOf(unopened).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(unopened).getNextStartedActivityForResult();
        assertEquals(OpenAdActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(0, open.intent.getIntExtra("type", -1));
        // Cancelling the open-service page makes the ad page finish as well.
        shadowOf(unopened).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertTrue(unopened.isFinishing());

        TestMoney.buyPaid("api/Tran_openSelfAd", "");
        // An expiry of 1000 ms after the epoch lies long in the past, so the bought service counts
        // as expired.
        server.findOne("service", "userId", user.get("id"), "serviceType", Money.SELF_AD).put("expire", 1000L);
        addAd(1, "");
        final SetUserAdActivity expired = start();
        TestServer.waitFor(() -> text(expired, R.id.tv_status).equals("状态：正常投放"));
        TestMoney.click(expired.findViewById(R.id.btn_submit));
        TestServer.waitFor(() -> shadowOf(expired).peekNextStartedActivityForResult() != null);
        Intent renew = shadowOf(expired).getNextStartedActivityForResult().intent;
        // Submitting on an expired service opens the same page with type 1 instead of 0.
        assertEquals(1, renew.getIntExtra("type", -1));
    }
}
