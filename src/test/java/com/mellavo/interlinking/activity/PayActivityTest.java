/*
 * Checks PayActivity paying a custom-ad order placed through Tran_openSelfAd. pay places the order
 * on the test server, converts it with TestMoney.tranOrder, and starts the activity with it as the
 * tranOrder extra. stored reads that order's row back from the server. In these tests wallet
 * payment succeeds once a paid recharge has filled the wallet. Alipay and WeChat Pay leave the
 * order unpaid, an empty wallet pays nothing, and starting without an order shows a toast and
 * closes the screen.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay an order (here the custom-ad order of OpenAdActivity) by Alipay, WeChat Pay or wallet. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    @SuppressWarnings("unchecked")
    private PayActivity pay() {
        // Each call places a new order for the logged-in user; here that order totals 30.0.
        Map<String, Object> order = (Map<String, Object>) TestMoney.call("api/Tran_openSelfAd", "").get("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("tranOrder", TestMoney.tranOrder(order));
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Reads the order id from the activity's own intent, so the row always matches what pay passed
     * in.
     */
    private Map<String, Object> stored(PayActivity activity) {
        TranOrder order = (TranOrder) activity.getIntent().getSerializableExtra("tranOrder");
        return server.findOne("order", "tranOrderId", order.getTranOrderId());
    }

    @Test
    public void walletPaysOnceARechargeIsPaid() {
        // A paid recharge of 100 funds the wallet before the order is paid.
        TestMoney.buyPaid("api/Tran_rechargeWallet", "money=100");
        final PayActivity activity = pay();
        // The amount is the order total followed by the yuan unit, here 30.0.
        assertEquals("30.0元", ((android.widget.TextView) activity.findViewById(R.id.tv_money)).getText().toString());

        // Choosing the wallet option before tapping pay sends the payment through the wallet.
        TestMoney.click(activity.findViewById(R.id.btn_wallet));
        TestMoney.click(activity.findViewById(R.id.btn_pay));
        TestServer.waitFor(activity::isFinishing);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(1L, ((Number) stored(activity).get("state")).longValue());
        // 100 recharged minus the 30.0 order leaves 70.0 on the user record, and the paid order
        // also starts the ad service.
        assertEquals(70.0, user.get("money"));
        assertNotEquals("", Money.expireTime(server, user, Money.SELF_AD, 0));
    }

    @Test
    public void alipayAndWechatPayLeaveTheOrderUnpaid() {
        final PayActivity activity = pay();
        // Tapping pay before choosing wallet or WeChat Pay is the Alipay case, which here ends in
        // a failure toast.
        TestMoney.click(activity.findViewById(R.id.btn_pay));
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        TestMoney.click(activity.findViewById(R.id.btn_wx_pay));
        TestMoney.click(activity.findViewById(R.id.btn_pay));
        // For WeChat Pay only the server call is awaited. No paid result comes back, so the screen
        // stays open.
        TestServer.waitFor(() -> server.served.contains("api/Pay_wxpayAppPayTran"));

        assertFalse(activity.isFinishing());
        assertEquals(0L, ((Number) stored(activity).get("state")).longValue());
        assertEquals("", Money.expireTime(server, user, Money.SELF_AD, 0));
    }

    @Test
    public void walletWithoutMoneyPaysNothing() {
        final PayActivity activity = pay();
        TestMoney.click(activity.findViewById(R.id.btn_wallet));
        TestMoney.click(activity.findViewById(R.id.btn_pay));
        // The wallet request reaches the server, but with a balance of 0.0 the order stays unpaid
        // and the balance unchanged.
        TestServer.waitFor(() -> server.served.contains("api/Pay_goWalletPayTran"));
        TestServer.waitFor(() -> true);

        assertFalse(activity.isFinishing());
        assertEquals(0L, ((Number) stored(activity).get("state")).longValue());
        assertEquals(0.0, user.get("money"));
    }

    @Test
    public void withoutOrderTheScreenCloses() {
        // Started with no tranOrder extra, the screen shows a toast and finishes straight away.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("订单信息获取失败，请返回重新下单！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
