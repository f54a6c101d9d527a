/*
 * Tests SourceProductActivity, where the user manages the goods of their own shop. Goods are
 * seeded with enable 1 or 0, and only the on-sale ones must show in the first list fragment. Each
 * row's buttons then take a good off the shelf, top it, and delete it. The row helper finds rows
 * by name, and confirm presses 确定 on the newest dialog still showing. The test follows both sides,
 * the server rows and the toasts or started PayActivity.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Manage my shop products (list, shelve and unshelve, top, delete). */
@RunWith(RobolectricTestRunner.class)
public class SourceProductActivityTest {
    private StubServer server;
    private Map<String, Object> shop;
    private SourceProductActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        ProductsTestData.openService(user);
        shop = ProductsTestData.shop(user);
    }

    private RecyclerView onSaleList() {
        activity = Robolectric.buildActivity(SourceProductActivity.class).setup().get();
        // The first fragment in mProductListFragmentList is the one whose list the tests read as
        // the on-sale goods.
        return (RecyclerView) activity.mProductListFragmentList[0].getView().findViewById(R.id.rv_list);
    }

    /**
     * Lays the list out, then scans the visible rows for one whose tv_good_name matches; it
     * returns null when no laid-out row matches.
     */
    private static View row(RecyclerView list, String goodName) {
        ProductsTestData.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_good_name);
            if (name != null && goodName.equals(name.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Presses 确定 on the newest confirmation dialog showing. */
    private static void confirm() {
        // The dialog may appear only after a request returns, so the button is awaited before
        // being clicked.
        TestServer.waitFor(() -> confirmButton() != null);
        confirmButton().performClick();
    }

    /**
     * Walks the shown dialogs from newest to oldest and skips dismissed ones, so a button in an
     * earlier, closed dialog is never pressed.
     */
    private static View confirmButton() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View button = dialogs.get(i).isShowing()
                    ? ProductsTestData.withText(dialogs.get(i).getWindow().getDecorView(), "确定") : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void listsUnshelvesTopsAndDeletes() {
        final Map<String, Object> skirt = ProductsTestData.good(shop, "裙子", 1);
        final Map<String, Object> shoes = ProductsTestData.good(shop, "鞋子", 1);
        final Map<String, Object> hat = ProductsTestData.good(shop, "帽子", 1);
        // A good with enable 0 is off the shelf and must not be listed.
        ProductsTestData.good(shop, "旧货", 0);
        final RecyclerView list = onSaleList();
        TestServer.waitFor(() -> row(list, "裙子") != null && row(list, "鞋子") != null);
        assertNull(row(list, "旧货"));

        // Off the shelf.
        row(list, "裙子").findViewById(R.id.btn_product_disable).performClick();
        // The seeded good's map must show enable 0 before the row is expected to leave the list.
        TestServer.waitFor(() -> ((Number) skirt.get("enable")).intValue() == 0);
        TestServer.waitFor(() -> row(list, "裙子") == null);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The day's free top puts the good first.
        row(list, "鞋子").findViewById(R.id.btn_product_refresh).performClick();
        TestServer.waitFor(() -> "刷新置顶成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The first top of the day is stored as a free top record with serviceType 4.
        assertNotNull(server.findOne("top", "itemId", shoes.get("id"), "serviceType", 4, "free", 1));

        // The next top of the day is paid: confirmed, it opens the payment of an order.
        row(list, "鞋子").findViewById(R.id.btn_product_refresh).performClick();
        confirm();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        TranOrder order = (TranOrder) pay.getSerializableExtra("tranOrder");
        // The paid top creates an order in state 0, unpaid, before payment opens.
        assertEquals(0, ((Number) server.findOne("order", "tranOrderId", order.getTranOrderId()).get("state")).intValue());

        // Delete after confirming.
        row(list, "帽子").findViewById(R.id.btn_product_delete).performClick();
        confirm();
        // Deletion is complete once the good's row is gone from the server.
        TestServer.waitFor(() -> server.findOne("good", "id", hat.get("id")) == null);
    }
}
