/*
 * Checks that TranListActivity lists only paid transactions, newest first. After login the test
 * pays a 100 wallet recharge, opens a self-ad order and pays it from that wallet, then leaves a 5
 * recharge unpaid. The list must hold two rows: the -30.0 ad spend above the +100.0 recharge.
 */
package com.mellavo.interlinking.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** View transaction records (WalletActivity tv_right opens TranListActivity). */
@RunWith(RobolectricTestRunner.class)
public class TranListActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsPaidOrdersNewestFirst() {
        TestServer.login();
        TestMoney.buyPaid("api/Tran_rechargeWallet", "money=100");
        // openSelfAd returns the new order under data, and its tranOrderId is then paid from the
        // wallet the earlier recharge funded.
        Map<String, Object> order = (Map<String, Object>) TestMoney.call("api/Tran_openSelfAd", "").get("data");
        TestMoney.call("api/Pay_goWalletPayTran", "tranOrderId=" + order.get("tranOrderId"));
        // An unpaid order leaves no record.
        TestMoney.call("api/Tran_rechargeWallet", "money=5");

        TranListActivity activity = Robolectric.buildActivity(TranListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Waits for two laid-out rows before reading children by position.
        TestServer.waitFor(() -> list.getChildCount() >= 2);

        // Counts the adapter data rather than the views, so an unpaid record cannot hide below the
        // visible rows.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        View spent = list.getChildAt(0);
        assertEquals("开通自营广告", text(spent, R.id.tv_money_desc));
        assertEquals("-30.0", text(spent, R.id.tv_money));
        assertEquals("交易成功", text(spent, R.id.tv_status));
        View recharged = list.getChildAt(1);
        assertEquals("钱包充值", text(recharged, R.id.tv_money_desc));
        assertEquals("+100.0", text(recharged, R.id.tv_money));
    }
}
