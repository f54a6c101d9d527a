/*
 * Checks ordering and paying for the custom-ad service from OpenAdActivity, started with type 0 to
 * open or 1 to renew. start waits for the 30.00 price, taps the button, and waits until
 * PayActivity is started for a result with a TranOrder. The open test marks the order paid on the
 * server and hands back result code 2. It expects the activity to pass that code on, finish, and
 * leave the service with an expiry. The renewal test checks that the new order is still unpaid.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open or renew the custom-ad service (SetUserAdActivity starts OpenAdActivity with type 0 or 1). */
@RunWith(RobolectricTestRunner.class)
public class OpenAdActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    /**
     * The type extra picks open or renew, which changes the button text and the order description.
     */
    private OpenAdActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAdActivity.class).putExtra("type", type);
        final OpenAdActivity activity = Robolectric.buildActivity(OpenAdActivity.class, intent).setup().get();
        final TextView price = (TextView) activity.findViewById(R.id.price);
        // The button is tapped only after the price has loaded from the server.
        TestServer.waitFor(() -> "30.00".equals(price.getText().toString()));
        TestMoney.click(activity.findViewById(R.id.btn_open));
        // The order is created by a server call, so PayActivity starts asynchronously some time
        // after the tap.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return activity;
    }

    @Test
    public void openOrdersThePeriodAndPaidOrderOpensIt() {
        OpenAdActivity activity = start(0);
        assertEquals("立即开通", ((Button) activity.findViewById(R.id.btn_open)).getText().toString());
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Request code 11 is the code used to start PayActivity. Result code 2 below is the one
        // that stands for a paid order.
        assertEquals(11, pay.requestCode);
        TranOrder order = (TranOrder) pay.intent.getSerializableExtra("tranOrder");
        assertEquals("开通自营广告", order.getTranSimpleDesc());
        assertEquals(30.0, order.getTotalMoney(), 0);
        // An empty expiry means the service has not started; placing the order alone does not open
        // it.
        assertEquals("", Money.expireTime(server, user, Money.SELF_AD, 0));

        Money.paid(server, order.getTranOrderId());
        // The order is marked paid on the server first, so result code 2 matches a real payment,
        // as PayActivity would report it.
        shadowOf(activity).receiveResult(pay.intent, 2, null);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNotEquals("", Money.expireTime(server, user, Money.SELF_AD, 0));
    }

    @Test
    public void renewOrdersARenewal() {
        OpenAdActivity activity = start(1);
        assertEquals("立即续费", ((Button) activity.findViewById(R.id.btn_open)).getText().toString());
        TranOrder order = (TranOrder) shadowOf(activity).getNextStartedActivityForResult().intent.getSerializableExtra("tranOrder");
        assertEquals("续费自营广告", order.getTranSimpleDesc());
        // A state of 0 means the renewal order exists but has not been paid.
        assertEquals(0L, ((Number) server.findOne("order", "tranOrderId", order.getTranOrderId()).get("state")).longValue());
    }
}
