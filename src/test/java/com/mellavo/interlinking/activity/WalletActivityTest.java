/*
 * Checks the wallet recharge flow, with a fresh login and a new WalletActivity built before each
 * test. recharge() drives the recharge dialog. A valid amount should create an unpaid order and
 * start PayActivity for a result, and the balance reloads once that result comes back; invalid
 * amounts only show a toast.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge the wallet (MineFragment btn_mine_wallet opens WalletActivity). */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private WalletActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    /**
     * Opens the recharge dialog, types the amount into its EditText and presses 确定; the caller
     * then inspects what follows.
     */
    private void recharge(String amount) {
        TestMoney.click(activity.findViewById(R.id.btn_recharge));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) TestMoney.find(dialog.getWindow().getDecorView(), EditText.class)).setText(amount);
        TestMoney.click(TestMoney.withText(dialog.getWindow().getDecorView(), "确定"));
    }

    @Test
    public void rechargeIsPaidThenBalanceReloads() {
        final TextView money = (TextView) activity.findViewById(R.id.money);
        // Wait for the first balance load so that the later change to ¥100.0 can only come from
        // the recharge.
        TestServer.waitFor(() -> "¥0.0".equals(money.getText().toString()));

        recharge("100");
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isRechage", false));
        TranOrder order = (TranOrder) pay.getSerializableExtra("tranOrder");
        assertEquals(100.0, order.getTotalMoney(), 0);
        Map<String, Object> stored = server.findOne("order", "tranOrderId", order.getTranOrderId());
        // State 0 is the order as stored before any payment, and the user's money is still 0.0 at
        // this point.
        assertEquals(0L, ((Number) stored.get("state")).longValue());
        assertEquals(0.0, user.get("money"));

        // Billing confirms the payment; the pay screen reports it paid.
        Money.paid(server, order.getTranOrderId());
        // The order is marked paid on the server first, then result code 2 is delivered to the
        // activity; after that the balance should read ¥100.0 and the same user map should hold
        // 100.0.
        shadowOf(activity).receiveResult(pay, 2, null);
        TestServer.waitFor(() -> "¥100.0".equals(money.getText().toString()));
        assertEquals(100.0, user.get("money"));
    }

    @Test
    public void rechargeAmountChecks() {
        // Each pair is an input and the toast it must raise: empty and zero, three decimal places,
        // and 10000 at the upper bound.
        String[][] cases = {{"", "请输入充值金额"}, {"0", "请输入充值金额"}, {"1.234", "金额精确到小数点后2位"},
                {"10000", "金额必须小于10000"}};
        for (String[] c : cases) {
            recharge(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No case may reach the pay screen or store an order for this user.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(server.find("order", "userId", user.get("id")).isEmpty());
    }
}
