/*
 * Checks ordering the post-promotion service from OpenGeneralizeActivity, which receives the
 * PriceAndExpireTime the plaza passes to it. setUp logs in and asks the test server for the
 * service-type-2 price and expiry. It converts the reply into that entity and builds the activity
 * with it as extra_price. One test orders, pays, and expects GeneralizeListActivity with sharing
 * allowed. The other opens the list through the see button with sharing off.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open the post-promotion service (PlazaFragment starts OpenGeneralizeActivity with the price). */
@RunWith(RobolectricTestRunner.class)
public class OpenGeneralizeActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private OpenGeneralizeActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        // What Tran_openPriceAndUserExpireTime answers PlazaFragment for a user who never opened it.
        PriceAndExpireTime price = new Gson().fromJson(new Gson().toJson(TestMoney.call("api/Tran_openPriceAndUserExpireTime",
                "serviceType=2").get("data")), PriceAndExpireTime.class);
        // The reply's data is a generic structure, so it is serialised back to JSON and parsed
        // into a typed PriceAndExpireTime, the object the activity reads under extra_price.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenGeneralizeActivity.class)
                .putExtra("extra_price", price);
        activity = Robolectric.buildActivity(OpenGeneralizeActivity.class, intent).setup().get();
    }

    @Test
    public void openOrdersTheServiceAndPaidOrderOpensTheList() {
        // The 68.00 price comes from the passed extra rather than a request, so it is asserted
        // with no wait.
        assertEquals("¥68.00 立即开通", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        TestMoney.click(activity.findViewById(R.id.btn_open_generalize));
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Request code 11 and result code 2 follow the same PayActivity contract as the custom-ad
        // screen.
        assertEquals(11, pay.requestCode);
        TranOrder order = (TranOrder) pay.intent.getSerializableExtra("tranOrder");
        assertEquals("开通发圈推广", order.getTranSimpleDesc());
        assertEquals(68.0, order.getTotalMoney(), 0);
        // No expiry yet: placing the order does not open the service.
        assertEquals("", Money.expireTime(server, user, Money.PROMOTE, 0));

        Money.paid(server, order.getTranOrderId());
        shadowOf(activity).receiveResult(pay.intent, 2, null);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralizeListActivity.class.getName(), list.getComponent().getClassName());
        // The lookup defaults to false, so this fails if the paid path leaves out canShare.
        assertTrue(list.getBooleanExtra("canShare", false));
        // After starting the list, the ordering screen closes itself.
        assertTrue(activity.isFinishing());
        assertNotEquals("", Money.expireTime(server, user, Money.PROMOTE, 0));
    }

    @Test
    public void seeOpensTheListWithoutSharing() {
        TestMoney.click(activity.findViewById(R.id.btn_see));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralizeListActivity.class.getName(), list.getComponent().getClassName());
        // The lookup defaults to true, so this passes only if the see button sets canShare to
        // false explicitly.
        assertFalse(list.getBooleanExtra("canShare", true));
    }
}
