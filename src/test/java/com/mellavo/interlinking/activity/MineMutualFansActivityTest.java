/*
 * Tests the screen listing my mutual-fans posts: top, pay, renew and delete are clicked on rows
 * found by listing id. Paid actions are checked through the PayActivity intent started for a
 * result and its TranOrder; no payment is completed. confirm taps the confirm button of the latest
 * dialog, used by the paid top and by delete. The listings are created on the stub server through
 * Listings before the activity loads them.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.adapter.MineMutualAdapter;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage my mutual-fans listings (top, pay, renew, delete). */
@RunWith(RobolectricTestRunner.class)
public class MineMutualFansActivityTest {

    /** The row of the listing with this id. */
    private static View row(RecyclerView list, long id) {
        // Lays out the list, maps each visible child to its adapter position and compares that
        // item's id; a position of -1 or one past the data is skipped, and a row that is not on
        // screen fails the test.
        Listings.laidOut(list);
        MineMutualAdapter adapter = (MineMutualAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position >= 0 && position < adapter.getData().size() && adapter.getData().get(position).getId() == id) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + id);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Listings.click(Listings.withText(dialog.getWindow().getDecorView(), "确定"));
    }

    private static TranOrder payStarted(ShadowActivity shadow, int requestCode) {
        // Waits because the pay screen may start only after a server reply; the intent is then
        // taken off the queue so the next call sees a new one.
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The request code tells which payment was started: 12 for a paid top, 11 for opening or
        // renewing a listing.
        assertEquals(requestCode, pay.requestCode);
        return (TranOrder) pay.intent.getSerializableExtra("tranOrder");
    }

    @Test
    public void topPayRenewAndDeleteMyListings() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        final long paid = Listings.publish(user, "已开通", 1, 101, true);
        final long unpaid = Listings.publish(user, "未开通", 1, 101, false);
        MineMutualFansActivity activity = Robolectric.buildActivity(MineMutualFansActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Both listings must be loaded before row can find them.
        TestServer.waitFor(() -> ((MineMutualAdapter) list.getAdapter()).getData().size() == 2);

        // Top: free once a day, then a paid top.
        Listings.click(row(list, paid).findViewById(R.id.btn_top));
        TestServer.waitFor(() -> "免费置顶成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A positive time means the server recorded the free top for this listing.
        assertTrue(Money.toppedAt(server, 22, paid) > 0);
        // A second top the same day is no longer free, so a confirm dialog appears and leads to a
        // paid top.
        Listings.click(row(list, paid).findViewById(R.id.btn_top));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertNotNull(payStarted(shadow, 12));

        // Pay for the listing not opened yet.
        Listings.click(row(list, unpaid).findViewById(R.id.btn_pay));
        TranOrder open = payStarted(shadow, 11);
        // Opening the unpaid listing is ordered at 30.
        assertEquals(30.0, open.getTotalMoney(), 0.001);

        // Renew: the period screen orders the chosen period.
        Listings.click(row(list, paid).findViewById(R.id.btn_renew));
        ShadowActivity.IntentForResult renew = shadow.getNextStartedActivityForResult();
        assertEquals(RenewServiceActivity.class.getName(), renew.intent.getComponent().getClassName());
        // The renewal flow is continued by building RenewServiceActivity from the intent the list
        // screen started.
        RenewServiceActivity renewActivity = Robolectric.buildActivity(RenewServiceActivity.class, renew.intent).setup().get();
        RecyclerView periods = (RecyclerView) renewActivity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> periods.getAdapter().getItemCount() == 3);
        // Picks the third of the three periods, which is ordered at 298 below.
        Listings.click(Listings.laidOut(periods).getChildAt(2));
        Listings.laidOut(periods);
        Listings.click(renewActivity.findViewById(R.id.btn_publish));
        TranOrder renewal = payStarted(shadowOf(renewActivity), 11);
        assertEquals(298.0, renewal.getTotalMoney(), 0.001);

        // Delete after confirming.
        Listings.click(row(list, unpaid).findViewById(R.id.btn_delete));
        confirm();
        // The row leaves the list only after the server confirms; the server's row is gone too and
        // the paid listing remains.
        TestServer.waitFor(() -> ((MineMutualAdapter) list.getAdapter()).getData().size() == 1);
        assertNull(server.findOne("microPowder", "id", unpaid));
        MicroPowder left = ((MineMutualAdapter) list.getAdapter()).getData().get(0);
        assertEquals(paid, (long) left.getId());
    }

    /** Renewing a listing opened for three months marks and orders three months. */
    @Test
    public void renewingPreselectsTheListingsPeriod() {
        Map<String, Object> user = TestServer.login();
        long id = Listings.publish(user, "三个月", 1, 101, false);
        // openingType 2 is set before paying, so the period screen marks the second row, index 1.
        TestServer.get().findOne("microPowder", "id", id).put("openingType", 2L);
        Listings.pay(user, id);
        MineMutualFansActivity activity = Robolectric.buildActivity(MineMutualFansActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> ((MineMutualAdapter) list.getAdapter()).getData().size() == 1);
        Listings.click(row(list, id).findViewById(R.id.btn_renew));
        Intent renew = shadowOf(activity).getNextStartedActivityForResult().intent;
        RenewServiceActivity renewActivity = Robolectric.buildActivity(RenewServiceActivity.class, renew).setup().get();
        RecyclerView periods = (RecyclerView) renewActivity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> periods.getAdapter().getItemCount() == 3);
        assertTrue(Listings.laidOut(periods).getChildAt(1).findViewById(R.id.tv_support_price).isEnabled());
        Listings.click(renewActivity.findViewById(R.id.btn_publish));
        // Publishing without touching the periods orders the preselected second period, at 80.
        assertEquals(80.0, payStarted(shadowOf(renewActivity), 11).getTotalMoney(), 0.001);
    }

    @Test
    public void deletingAListingGoneFromTheServerFails() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        long id = Listings.publish(user, "将删除", 1, 101, false);
        MineMutualFansActivity activity = Robolectric.buildActivity(MineMutualFansActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> ((MineMutualAdapter) list.getAdapter()).getData().size() == 1);
        // The server row is removed after the list loaded, so the screen still shows a listing the
        // server no longer has.
        server.table("microPowder").remove(server.findOne("microPowder", "id", id));
        Listings.click(row(list, id).findViewById(R.id.btn_delete));
        confirm();
        TestServer.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete keeps the row in the list.
        assertEquals(1, ((MineMutualAdapter) list.getAdapter()).getData().size());
    }
}
