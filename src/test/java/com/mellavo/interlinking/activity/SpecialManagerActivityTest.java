/*
 * Drives SpecialManagerActivity through Robolectric against the stub server. Each test seeds the
 * server first: an opened and paid special service, and weiTalk rows owned by the logged-in user.
 * It then builds the activity and works the first list row, checking toasts, started intents and
 * server tables. setUp must run before any helper, because openService and article both read the
 * user map. button waits for a row to be laid out before returning a view from it, and confirm
 * presses 确定 in the latest dialog by searching that dialog's view tree for the text.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import stubserver.Money;
import stubserver.Special;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage my special sales (SpecialManagerActivity, from the 特卖 tab's header). */
@RunWith(RobolectricTestRunner.class)
public class SpecialManagerActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    /**
     * Set only by start(); button and text read it, so they are valid only after start has run.
     */
    private SpecialManagerActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private void openService() {
        // Creates an open order for the user and marks its tranOrderId paid. Without this step the
        // activity asks to open the service instead, as the last test shows.
        Money.paid(server, (String) Special.openOrder(server, user).get("tranOrderId"));
    }

    private Map<String, Object> article(String title, boolean reviewed) {
        // The sale is inserted straight into the weiTalk table with isPass 0 and topTime 0, so the
        // tests can see topTime and the specialTop rows change after the screen acts.
        Map<String, Object> weiTalk = server.insert("weiTalk", StubServer.map("userId", user.get("id"), "title", title,
                "image", "", "isPass", 0L, "pageView", 0L, "supportView", "0", "publictDate", "2017-03-01 10:00:00",
                "isRef", 0L, "createTime", System.currentTimeMillis(), "topTime", 0L, "weiTalkInfos", new ArrayList<>()));
        // Unreviewed sales keep isPass 0, and the screen refuses to share or top them, as the
        // second test checks.
        if (reviewed) {
            Special.review(server, (Long) weiTalk.get("id"), true, null);
        }
        // The first test reads topTime from this map after the screen acts, and another test
        // removes this map from the table, so the tests treat it as the stored row.
        return weiTalk;
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so its first list load
        // begins here.
        activity = Robolectric.buildActivity(SpecialManagerActivity.class).setup().get();
    }

    private View button(int id) {
        // Polls until the first row of the laid-out list holds a view with this id, then looks it
        // up again for the return. Only row 0 is checked, which is the single seeded sale in every
        // test that calls this.
        TestServer.waitFor(() -> ProductManagerActivityTest.laidOut(activity, R.id.rv_list).getChildAt(0).findViewById(id) != null);
        return ProductManagerActivityTest.laidOut(activity, R.id.rv_list).getChildAt(0).findViewById(id);
    }

    private static void confirm() {
        // Uses the newest dialog. Calling this before any dialog has been shown would fail on a
        // null dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "确定");
    }

    private static boolean click(View view, String text) {
        // A match that has no click listener makes performClick return false, so the search goes
        // on to later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // Depth-first over children, returning at the first click that was handled, so a repeated
        // label is clicked at most once.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topsFreeThenPaidPreviewsAndDeletes() {
        openService();
        Map<String, Object> weiTalk = article("我的特卖", true);
        start();
        // A freshly opened service starts with three free tops, which the loop below uses up
        // exactly.
        TestServer.waitFor(() -> text(R.id.tv_free_count).equals("剩余免费置顶次数：3"));
        // The expected expiry is the service's expire millis formatted as yyyy-MM-dd in the
        // default time zone; Locale.US only fixes the digits.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date((Long) Special.service(server, user).get("expire")));
        assertEquals("到期时间：" + end, text(R.id.tv_expire_time));

        // Each click waits until the specialTop count reaches i + 1, so the next click starts only
        // after the last top was recorded. done is a final copy of i + 1 for the lambda.
        for (int i = 0; i < 3; i++) {
            TestServer.click(button(R.id.btn_top));
            final int done = i + 1;
            TestServer.waitFor(() -> server.find("specialTop", "weiTalkId", weiTalk.get("id")).size() == done);
        }
        assertEquals("免费置顶成功！", ShadowToast.getTextOfLatestToast());
        assertTrue((Long) weiTalk.get("topTime") > 0);

        // Free tops used up: a paid top waits for payment.
        TestServer.click(button(R.id.btn_top));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        // Confirming the paid top starts PayActivity for result with request code 12 and an order
        // described as 特卖置顶. The specialTop count stays at 3 until payment.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(12, pay.requestCode);
        TranOrder order = (TranOrder) pay.intent.getSerializableExtra("tranOrder");
        assertEquals("特卖置顶", server.findOne("order", "tranOrderId", order.getTranOrderId()).get("tranSimpleDesc"));
        assertEquals(3, server.find("specialTop", "weiTalkId", weiTalk.get("id")).size());

        TestServer.click(button(R.id.btn_preview));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview URL carries the user id, the user's current session id from the server and
        // the sale id.
        assertTrue(preview.getStringExtra("webUrl").endsWith("api/WeiTalk_weiTalkVoPreView?userId=" + user.get("id")
                + "&sessionId=" + server.findOne("session", "userId", user.get("id")).get("sessionId") + "&id=" + weiTalk.get("id")));

        TestServer.click(button(R.id.btn_delete));
        confirm();
        TestServer.waitFor(() -> server.findOne("weiTalk", "id", weiTalk.get("id")) == null);
    }

    @Test
    public void unreviewedSalesCannotBeSharedOrTopped() {
        // No specialTop row may be written for an unreviewed sale, and both refusals are checked
        // right after their click.
        openService();
        Map<String, Object> weiTalk = article("审核中的特卖", false);
        start();
        TestServer.click(button(R.id.btn_share));
        assertEquals("未审核通过无法分享！", ShadowToast.getTextOfLatestToast());
        TestServer.click(button(R.id.btn_top));
        assertEquals("未审核通过无法置顶！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.find("specialTop", "weiTalkId", weiTalk.get("id")).isEmpty());
    }

    @Test
    public void deleteOfAGoneSaleFails() {
        openService();
        Map<String, Object> weiTalk = article("已删除的特卖", true);
        start();
        // The delete button is fetched while the row still exists. The sale is then removed on the
        // server, so the screen still offers delete but the server cannot find the sale, and the
        // screen shows 删除失败.
        View delete = button(R.id.btn_delete);
        server.table("weiTalk").remove(weiTalk);
        TestServer.click(delete);
        confirm();
        TestServer.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With more than ten sales, scrolling to the end of the list shows the next page's sale too. */
    @Test
    public void scrollingToTheEndShowsTheNextPage() {
        openService();
        // Eleven sales, one more than a page of ten. createTime is set to 0..10 on the stored rows
        // after insert, so 特卖0 has the smallest createTime.
        for (int i = 0; i <= 10; i++) {
            article("特卖" + i, false).put("createTime", (long) i);
        }
        start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Waits until the adapter counts more than ten items before scrolling to its last
        // position. The test passes once 特卖0 is among the laid-out rows.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> Listings.withText(ProductManagerActivityTest.laidOut(activity, R.id.rv_list), "特卖0") != null);
    }

    @Test
    public void withoutServiceItAsksToOpenAndClosesWhenNotOpened() {
        // No openService here, so the screen starts OpenSpecialActivity for result with type 0.
        start();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OpenSpecialActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(0, open.intent.getIntExtra("type", -1));

        // Result code 0 is RESULT_CANCELED. Returning it finishes the screen and leaves the user
        // with no service on the server.
        shadowOf(activity).receiveResult(open.intent, 0, null);
        assertTrue(activity.isFinishing());
        assertNull(Special.service(server, user));
    }
}
