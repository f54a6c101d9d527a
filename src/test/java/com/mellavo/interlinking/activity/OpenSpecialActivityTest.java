/*
 * Checks ordering, paying for and renewing the special-sale service from OpenSpecialActivity.
 * start builds the activity with the type extra and waits for the 198.00 price. payFor taps the
 * button, waits until PayActivity is started with request code 11, and returns the TranOrder it
 * carries. The tests inspect the server's order rows and the service expiry through
 * Special.service. The last test shows that renewing a service never opened sends the request but
 * creates no order and starts nothing.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.Money;
import stubserver.Special;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open or renew the special-sale service (OpenSpecialActivity, type 0 open / 1 renew). */
@RunWith(RobolectricTestRunner.class)
public class OpenSpecialActivityTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private OpenSpecialActivity start(int type) {
        // The intent has no component; buildActivity supplies the activity class.
        Intent intent = new Intent().putExtra("type", type);
        final OpenSpecialActivity activity = Robolectric.buildActivity(OpenSpecialActivity.class, intent).setup().get();
        // Every tap waits until the server's price has appeared.
        TestServer.waitFor(() -> "198.00".equals(((TextView) activity.findViewById(R.id.price)).getText().toString()));
        return activity;
    }

    /** Taps the button and returns the order PayActivity was started with. */
    private TranOrder payFor(OpenSpecialActivity activity) {
        TestServer.click(activity.findViewById(R.id.btn_open));
        final ShadowActivity shadow = shadowOf(activity);
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(11, pay.requestCode);
        return (TranOrder) pay.intent.getSerializableExtra("tranOrder");
    }

    @Test
    public void openingOrdersTheServiceAndLeavesItUnpaid() {
        OpenSpecialActivity activity = start(0);
        assertEquals("开通特卖商城", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        TranOrder order = payFor(activity);

        // The order row is looked up by the id the client received, tying the client's order to
        // the row the server stored.
        Map<String, Object> stored = server.findOne("order", "tranOrderId", order.getTranOrderId());
        assertEquals(user.get("id"), stored.get("userId"));
        assertEquals("开通特卖商城", stored.get("tranSimpleDesc"));
        assertEquals(198.0, ((Number) stored.get("totalMoney")).doubleValue(), 0);
        // State 0 is unpaid, and with no paid order there is no service record yet.
        assertEquals(0, ((Number) stored.get("state")).intValue());
        assertNull(Special.service(server, user));
    }

    @Test
    public void paidOpeningAndRenewalEachAddAPeriod() {
        Money.paid(server, payFor(start(0)).getTranOrderId());
        long firstEnd = (Long) Special.service(server, user).get("expire");
        // A paid opening ends about 365 days from now, within a tolerance of one day. For example,
        // 365 × 86,400,000 = 31,536,000,000 ms ahead, give or take less than 86,400,000 ms.
        assertTrue(Math.abs(firstEnd - System.currentTimeMillis() - 365 * DAY) < DAY);

        OpenSpecialActivity renew = start(1);
        assertEquals("立即续费", ((TextView) renew.findViewById(R.id.btn_open)).getText().toString());
        TranOrder order = payFor(renew);
        assertEquals("续费特卖商城", server.findOne("order", "tranOrderId", order.getTranOrderId()).get("tranSimpleDesc"));
        // Creating the renewal order leaves the expiry where it was until the order is paid.
        assertEquals(firstEnd, Special.service(server, user).get("expire"));

        Money.paid(server, order.getTranOrderId());
        // Paying the renewal extends from the existing end, not from now: exactly firstEnd plus
        // 31,536,000,000 ms.
        assertEquals(firstEnd + 365 * DAY, Special.service(server, user).get("expire"));
    }

    @Test
    public void renewingANeverOpenedServiceOrdersNothing() {
        OpenSpecialActivity activity = start(1);
        // Counts are taken before the tap so the checks below see only what the tap caused.
        int orders = server.find("order", "userId", user.get("id")).size();
        int served = server.served.size();

        TestServer.click(activity.findViewById(R.id.btn_open));
        // Only requests served after the tap are searched, so an earlier renewal call cannot
        // satisfy the wait.
        TestServer.waitFor(() -> server.served.subList(served, server.served.size()).contains("api/Tran_renewalsSepcial"));

        assertEquals(orders, server.find("order", "userId", user.get("id")).size());
        // With no order created, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
