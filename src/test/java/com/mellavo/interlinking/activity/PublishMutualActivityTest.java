/*
 * Drives PublishMutualActivity through form entry, city picking and image uploads against the stub
 * server. pickImage points the picker.dir system property at a temporary folder holding one QR
 * image, taps an image view and the popup's album item, and waits until the upload is recorded and
 * its preview is requested. A new listing, or an edit of an unopened one, must lead to PayActivity
 * with an 80.0 order. An edit of an opened listing saves and finishes with RESULT_OK, and an empty
 * form reports each missing value in a fixed order.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish or edit a mutual-fans listing and pay for its period. */
@RunWith(RobolectricTestRunner.class)
public class PublishMutualActivityTest {
    /**
     * Holds the picked image; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties are process-wide, so clearing this one stops a later test from
        // pointing at a deleted folder.
        System.clearProperty("picker.dir");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the city row, then answers the picker request with city 302 in province 3, named 深圳市.
     */
    private static void pickCity(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Listings.click(activity.findViewById(R.id.layout_city));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("cityId", 302L).putExtra("provinceId", 3L).putExtra("cityName", "深圳市"));
    }

    /** Picks the picker folder's image for the view, as the photo popup's album button does, and waits for its upload. */
    private void pickImage(Activity activity, int viewId) throws Exception {
        // Only the first call in a test creates the folder and copies seed/qr.png into it; later
        // calls reuse it.
        if (System.getProperty("picker.dir") == null) {
            File dir = folder.newFolder("pick");
            try (InputStream in = StubServer.class.getResourceAsStream("seed/qr.png")) {
                Files.copy(in, new File(dir, "qr.png").toPath());
            }
            System.setProperty("picker.dir", dir.getAbsolutePath());
        }
        StubServer server = TestServer.get();
        // Counting uploads before the tap lets the wait detect this upload and makes index uploads
        // the row it added.
        int uploads = server.table("upload").size();
        Listings.click(activity.findViewById(viewId));
        // The album item lives in the latest popup window opened on the application.
        Listings.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_photo));
        TestServer.waitFor(() -> server.table("upload").size() > uploads);
        // The screen has the address once it loads the preview of the upload.
        String url = (String) server.table("upload").get(uploads).get("url");
        // served records paths relative to the server root, so the preview path is the upload URL
        // with the root stripped and YM0000 replaced by 240X240.
        final String preview = url.substring(server.getUrl().length()).replace("YM0000", "240X240");
        TestServer.waitFor(() -> server.served.contains(preview));
    }

    @Test
    public void publishNewListingLeadsToPaymentOfItsPeriod() throws Exception {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        // As MutualFansActivity's publish button starts it: no extras.
        PublishMutualActivity activity = Robolectric.buildActivity(PublishMutualActivity.class).setup().get();
        final TextView period = (TextView) activity.findViewById(R.id.service_time_select);
        // The period label fills once the period options arrive.
        TestServer.waitFor(() -> period.getText().length() > 0);
        RecyclerView periods = Listings.laidOut((RecyclerView) activity.findViewById(R.id.rv_list));
        // Picks the second period, whose price of 80.0 later shows up as the order total.
        Listings.click(periods.getChildAt(1));
        Listings.laidOut(periods);
        assertEquals("三个月(￥ 80.0元)", period.getText().toString());

        pickImage(activity, R.id.iv_user_head);
        pickImage(activity, R.id.iv_wx_image);
        type(activity, R.id.et_title, "深圳互粉");
        type(activity, R.id.et_content, "数码同行互粉");
        type(activity, R.id.mine_wx_edit, "sz_me");
        pickCity(activity);
        // Every required value is set, so publishing passes validation, saves the listing and
        // creates the order.
        Listings.click(activity.findViewById(R.id.btn_publish));

        ShadowActivity shadow = shadowOf(activity);
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The payment screen must be started with request code 11.
        assertEquals(11, pay.requestCode);
        TranOrder order = (TranOrder) pay.intent.getSerializableExtra("tranOrder");
        assertEquals(80.0, order.getTotalMoney(), 0);

        Map<String, Object> listing = server.findOne("microPowder", "userId", user.get("id"));
        assertEquals("深圳互粉", listing.get("title"));
        assertEquals(302L, listing.get("cityId"));
        assertEquals(2L, listing.get("openingType"));
        // The QR code was uploaded through the picker, so its stored URL lies under the stub
        // server's files path.
        assertTrue(((String) listing.get("qrCode")).startsWith(server.getUrl() + "files/"));
        Map<String, Object> unpaid = server.findOne("order", "tranOrderId", order.getTranOrderId());
        assertEquals(0, ((Number) unpaid.get("state")).intValue());
        // Unpaid, its period has not started.
        assertEquals("", Money.expireTime(server, user, 22, (Long) listing.get("id")));
    }

    @Test
    public void editOpenedListingSavesIt() throws Exception {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        // The last argument is true here and false in the unopened-listing test below.
        long id = Listings.publish(user, "我自己", 3, 302, true);
        List<MicroPowder> mine = Listings.of(user);
        // As MineMutualFansActivity's edit button starts it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PublishMutualActivity.class)
                .putExtra("extra_mutual", mine.get(0)).putExtra("extra_mode", 1);
        PublishMutualActivity activity = Robolectric.buildActivity(PublishMutualActivity.class, start).setup().get();
        final TextView period = (TextView) activity.findViewById(R.id.service_time_select);
        TestServer.waitFor(() -> period.getText().length() > 0);
        // Only the head image is picked again, and the other fields keep the listing's values.
        pickImage(activity, R.id.iv_user_head);
        type(activity, R.id.et_title, "改过的标题");
        Listings.click(activity.findViewById(R.id.btn_publish));
        // An opened listing finishes on save instead of going to payment.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("改过的标题", server.findOne("microPowder", "id", id).get("title"));
    }

    /** Editing an unopened three-month listing keeps three months and orders them. */
    @Test
    public void editUnopenedListingKeepsItsPeriod() throws Exception {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        long id = Listings.publish(user, "我自己", 3, 302, false);
        // Sets openingType to 2 on the server row before the screen loads the listing.
        server.findOne("microPowder", "id", id).put("openingType", 2L);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PublishMutualActivity.class)
                .putExtra("extra_mutual", Listings.of(user).get(0)).putExtra("extra_mode", 1);
        PublishMutualActivity activity = Robolectric.buildActivity(PublishMutualActivity.class, start).setup().get();
        RecyclerView periods = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Three period options are expected, and none is picked by the test.
        TestServer.waitFor(() -> periods.getAdapter().getItemCount() == 3);
        Listings.laidOut(periods);
        pickImage(activity, R.id.iv_user_head);
        Listings.click(activity.findViewById(R.id.btn_publish));
        ShadowActivity shadow = shadowOf(activity);
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        TranOrder order = (TranOrder) shadow.getNextStartedActivityForResult().intent.getSerializableExtra("tranOrder");
        // The total of 80.0 matches the three-month price from the first test, so the listing's
        // period was kept.
        assertEquals(80.0, order.getTotalMoney(), 0);
        // Saving the edit leaves openingType at 2.
        assertEquals(2L, server.findOne("microPowder", "id", id).get("openingType"));
    }

    @Test
    public void checksEachRequiredValue() throws Exception {
        TestServer.login();
        PublishMutualActivity activity = Robolectric.buildActivity(PublishMutualActivity.class).setup().get();
        final TextView period = (TextView) activity.findViewById(R.id.service_time_select);
        TestServer.waitFor(() -> period.getText().length() > 0);
        // Each click must show the next message in this order. After each message the loop fills
        // only that field, so the next click reaches the next check.
        String[] expected = {"请输入昵称", "请输入标题", "请输入内容", "请选择地区", "请上传头像", "请上传微信二维码", "请输入微信号"};
        // Empties the nickname so the first click fails on it.
        type(activity, R.id.et_nick, "");
        for (int step = 0; step < expected.length; step++) {
            Listings.click(activity.findViewById(R.id.btn_publish));
            assertEquals(expected[step], ShadowToast.getTextOfLatestToast());
            switch (step) {
                case 0: type(activity, R.id.et_nick, "阿明"); break;
                case 1: type(activity, R.id.et_title, "标题"); break;
                case 2: type(activity, R.id.et_content, "内容"); break;
                case 3: pickCity(activity); break;
                case 4: pickImage(activity, R.id.iv_user_head); break;
                case 5: pickImage(activity, R.id.iv_wx_image); break;
                // The last message needs no follow-up, because the loop ends after checking it.
                default: break;
            }
        }
    }
}
