/*
 * Robolectric tests of the certification-service screen, run against the stub server. open waits
 * for the price-and-expiry call made by this opening. started waits for the next start-for-result,
 * checks its target and request code, and returns it so the test can feed a result back.
 * passedCertificate opens the service, applies and approves before opening, then waits for the
 * manager layout. The tests cover paying to open the service, the free daily top, the paid top and
 * renewal orders, the back-image and shop-link results, the edit and certificate screens, and the
 * review and refusal states.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.CertifiedTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Certified;
import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open the certification service; manage my certificate (CertificateListActivity btn_manager). */
@RunWith(RobolectricTestRunner.class)
public class CertificateManagerActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private CertificateManagerActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private void open() {
        // Requests served before this opening are skipped, so an earlier opening's call cannot end
        // the wait.
        int before = server.served.size();
        activity = Robolectric.buildActivity(CertificateManagerActivity.class).setup().get();
        TestServer.waitFor(() -> server.served.subList(before, server.served.size()).contains("api/Tran_openPriceAndUserExpireTime"));
    }

    /** The next screen the fragment started for a result, with its own request code. */
    private ShadowActivity.IntentForResult started(Class<? extends Activity> screen, int requestCode) {
        // Polled because the screen may start the activity only after a server reply.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        // A support fragment's request code arrives with the fragment's index in its upper 16
        // bits; masking with 0xffff keeps the low 16, so 0x10000 + 40005 compares as 40005.
        assertEquals(requestCode, next.requestCode & 0xffff);
        return next;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Map<String, Object> passedCertificate() {
        CertifiedTestData.openService(user);
        Map<String, Object> record = CertifiedTestData.apply(user, "阿花的小铺", 1);
        Certified.review(server, (Long) record.get("id"), true, null);
        open();
        // The null check covers the time before the layout is inflated.
        TestServer.waitFor(() -> view(R.id.layout_manager) != null && view(R.id.layout_manager).getVisibility() == View.VISIBLE);
        return record;
    }

    @Test
    public void opensTheServiceThroughPaymentThenAsksForTheApplication() {
        open();
        // Polled until the server's price shows as 199.00; the edit button stays hidden while the
        // service is not open.
        TestServer.waitFor(() -> view(R.id.price) != null && "199.00".equals(text(R.id.price)));
        assertEquals(View.GONE, view(R.id.tv_right).getVisibility());

        TestMoney.click(view(R.id.btn_open));
        ShadowActivity.IntentForResult pay = started(PayActivity.class, 1);
        TranOrder order = (TranOrder) pay.intent.getSerializableExtra("tranOrder");
        assertEquals("开通微商认证", order.getTranSimpleDesc());
        assertEquals(199.0, order.getTotalMoney(), 0);
        // Before payment the service has no expiry time.
        assertEquals("", Money.expireTime(server, user, 5, 0));

        // The order is marked paid on the server before the pay screen's result is delivered, so
        // the reload that follows the result sees the open service.
        Money.paid(server, order.getTranOrderId());
        shadowOf(activity).receiveResult(pay.intent, 2, null);
        // No application yet: the add screen opens.
        ShadowActivity.IntentForResult add = started(AddCertificateActivity.class, 40005);
        // No certificate extra means the add screen starts a new application.
        assertEquals(null, add.intent.getSerializableExtra("extra_certificate"));
        assertEquals(View.VISIBLE, view(R.id.tv_right).getVisibility());
        // Paying has set an expiry time.
        assertNotEquals("", Money.expireTime(server, user, 5, 0));
    }

    @Test
    public void topsFreeOnceADayThenOrdersPaidTopAndRenewal() {
        Map<String, Object> record = passedCertificate();
        assertEquals("阿花的小铺", text(R.id.tv_certificate_name));
        assertEquals("到期时间：" + Money.expireTime(server, user, 5, 0), text(R.id.tv_end_time));
        // One free top is available per day.
        assertEquals("今日剩余刷新次数：1", text(R.id.tv_refresh_num));

        TestMoney.click(view(R.id.layout_refresh));
        TestServer.waitFor(() -> "免费置顶成功！".equals(Screens.latestToast()));
        assertEquals("今日剩余刷新次数：0", text(R.id.tv_refresh_num));
        // The server recorded a top time for the record under service type 5.
        assertTrue(Money.toppedAt(server, 5, (Long) record.get("id")) > 0);

        // With no free top left, the same button asks in a dialog before it orders a paid top.
        TestMoney.click(view(R.id.layout_refresh));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestMoney.click(TestMoney.withText(dialog.getWindow().getDecorView(), "确定"));
        TranOrder top = (TranOrder) started(PayActivity.class, 1).intent.getSerializableExtra("tranOrder");
        assertEquals("置顶微商认证", top.getTranSimpleDesc());

        TestMoney.click(view(R.id.layout_end_time));
        TranOrder renewal = (TranOrder) started(PayActivity.class, 1).intent.getSerializableExtra("tranOrder");
        assertEquals("续费微商认证", renewal.getTranSimpleDesc());
        // Exactly one top order and one renewal order were created for the user.
        assertEquals(2, TestMoney.orders(user, "置顶微商认证").size() + TestMoney.orders(user, "续费微商认证").size());
    }

    @Test
    public void setsBackImageAndShopLinkAndOpensEditAndCertificate() {
        Map<String, Object> record = passedCertificate();

        TestMoney.click(view(R.id.layout_set_back_img));
        ShadowActivity.IntentForResult back = started(SetBackImageActivity.class, 40006);
        // Feeds back the result the back-image screen returns, carrying the new image URL.
        shadowOf(activity).receiveResult(back.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_back_image", server.getUrl() + "files/back.jpg"));
        TestServer.waitFor(() -> "修改成功".equals(Screens.latestToast()));
        // The record map reflects the server's update.
        assertEquals(server.getUrl() + "files/back.jpg", record.get("backImage"));

        TestMoney.click(view(R.id.layout_set_url));
        ShadowActivity.IntentForResult shop = started(SetShopUrlActivity.class, 40007);
        assertNotNull(shop.intent.getSerializableExtra("extra_certificate"));
        // The shop type and URL come back as result extras, and the screen sends them to the
        // server.
        shadowOf(activity).receiveResult(shop.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_shop_type", 2).putExtra("extra_shop_url", "https://shop.example.com/ahua"));
        // Polled because the save finishes after a server reply.
        TestServer.waitFor(() -> "https://shop.example.com/ahua".equals(record.get("shopUrl")));
        assertEquals(2, record.get("shopType"));

        TestMoney.click(view(R.id.tv_right));
        CertifiedDetail edit = (CertifiedDetail) started(AddCertificateActivity.class, 40005).intent.getSerializableExtra("extra_certificate");
        assertEquals("阿花的小铺", edit.getCertifiedName());

        TestMoney.click(view(R.id.layout_certificate_img));
        // The certificate image opens its screen with a plain start, not for a result.
        assertEquals(CreateCertificateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsReviewAndRefusalWithItsReason() {
        CertifiedTestData.openService(user);
        Map<String, Object> record = CertifiedTestData.apply(user, "待审核小铺", 1);
        open();
        // The application is not reviewed yet, so only the review layout shows.
        TestServer.waitFor(() -> view(R.id.layout_review) != null && view(R.id.layout_review).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.layout_manager).getVisibility());

        // Refused with a reason, then reopened so the screen loads the new state.
        Certified.review(server, (Long) record.get("id"), false, "证件照片不清晰");
        open();
        TestServer.waitFor(() -> view(R.id.layout_review_back).getVisibility() == View.VISIBLE);
        assertEquals("证件照片不清晰", text(R.id.tv_back_reason));
    }
}
