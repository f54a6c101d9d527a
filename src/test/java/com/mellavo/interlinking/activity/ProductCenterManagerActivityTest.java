/*
 * Tests the screen that opens or renews the product-center service. Each test logs in, launches
 * the activity, waits for server-filled text and taps a button that must start PayActivity for
 * result with an unpaid order. The opening test then marks that order paid and feeds result code 2
 * back, after which the expiry line must match Money.expireTime for arguments 4 and 0. The renewal
 * test starts from an already opened service and also checks the product and shop management
 * buttons.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.widget.TextView;

import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Open or renew the product-center service (from the product center's 入驻/管理 button). */
@RunWith(RobolectricTestRunner.class)
public class ProductCenterManagerActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    /**
     * Set by each test after launch, so text and pay work only after that.
     */
    private ProductCenterManagerActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    /**
     * Returns null when the view is missing, so wait conditions can compare strings without
     * checking the view first.
     */
    private String text(int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Taps the button and returns the unpaid order the payment screen was opened with. */
    private Intent pay(int button) {
        TestServer.click(activity, button);
        // Peeks first, so the wait does not consume the intent that the next line takes.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        TranOrder order = (TranOrder) pay.getSerializableExtra("tranOrder");
        // Checks the server's row for the order the payment screen received: state 0, not yet
        // paid.
        assertEquals(0, ((Number) server.findOne("order", "tranOrderId", order.getTranOrderId()).get("state")).intValue());
        return pay;
    }

    @Test
    public void opensTheServiceThroughPayment() {
        activity = Robolectric.buildActivity(ProductCenterManagerActivity.class).setup().get();
        TestServer.waitFor(() -> "99.00".equals(text(R.id.price)));
        Intent pay = pay(R.id.btn_open);
        // Before payment the expiry is the empty string, so the tap alone does not start the
        // service.
        assertEquals("", Money.expireTime(server, user, 4, 0));

        // Once billing confirms the order, the payment screen's result 2 brings up the management page.
        Money.paid(server, ((TranOrder) pay.getSerializableExtra("tranOrder")).getTranOrderId());
        shadowOf(activity).receiveResult(pay, 2, null);
        // The expected text is rebuilt from the server on each poll, so it matches once the page
        // reloads after payment.
        TestServer.waitFor(() -> ("到期时间：" + Money.expireTime(server, user, 4, 0)).equals(text(R.id.tv_expire_time)));
    }

    @Test
    public void renewsAndOpensProductsAndShopManagement() {
        // Opens the service before launch, so the screen starts with an expiry to show.
        ProductsTestData.openService(user);
        String expire = Money.expireTime(server, user, 4, 0);
        activity = Robolectric.buildActivity(ProductCenterManagerActivity.class).setup().get();
        TestServer.waitFor(() -> ("到期时间：" + expire).equals(text(R.id.tv_expire_time)));

        pay(R.id.btn_renew_manager);
        // Renewing only creates an unpaid order, so the expiry stays the same until payment.
        assertEquals(expire, Money.expireTime(server, user, 4, 0));

        TestServer.click(activity, R.id.btn_product_manager);
        assertEquals(SourceProductActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestServer.click(activity, R.id.btn_shop_manager);
        assertEquals(ShopManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
