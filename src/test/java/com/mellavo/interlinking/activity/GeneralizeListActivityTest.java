/*
 * Opens the promotion article list with or without the canShare flag. It waits for the four tabs
 * and the first tab's five articles, then drives the share button on the first drawn article. With
 * the promotion service bought, sharing records rePrint rows on the stub server and shows the
 * share popup. With the service expired, a dialog offers renewal that leads to PayActivity.
 * Without it, the action popup offers to open the service and also leads to payment, and the
 * preview screen that a row tap starts is built too, to check the page URL it loads.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.mellavo.interlinking.windows.SnsPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse promotion articles and re-share them (OpenGeneralizeActivity starts GeneralizeListActivity). */
@RunWith(RobolectricTestRunner.class)
public class GeneralizeListActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private GeneralizeListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private void start(boolean canShare) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralizeListActivity.class).putExtra("canShare", canShare);
        activity = Robolectric.buildActivity(GeneralizeListActivity.class, intent).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.recycler_tab_layout);
        // The list is looked up only after all four tabs exist. The first fragment holds the 推荐
        // tab's list.
        TestServer.waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        // Both five data items and at least one drawn child are needed, because the helpers reach
        // into list.getChildAt(0).
        TestServer.waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 5 && list.getChildCount() > 0);
    }

    private PopupWindow latestPopup() {
        // Popups are read from the application shadow, so popups shown by the preview screen are
        // seen as well as those from the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the share button of the first (newest) article and returns the action popup. */
    private SnsPopupWindow actions() {
        TestMoney.click(list.getChildAt(0).findViewById(R.id.btn_share));
        return (SnsPopupWindow) latestPopup();
    }

    private TranOrder payOrder() {
        // The started-for-result intent is peeked until one exists, then taken. It must target
        // PayActivity and carry the TranOrder to check.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return (TranOrder) pay.getSerializableExtra("tranOrder");
    }

    @Test
    public void previewAndReshareWithTheServiceOpen() {
        // buyPaid opens the promotion service, serviceType 2, before the list starts. The first
        // drawn article is 别让拖延偷走你的时间.
        TestMoney.buyPaid("api/Tran_openService", "serviceType=2");
        start(true);
        assertEquals("别让拖延偷走你的时间", ((TextView) list.getChildAt(0).findViewById(R.id.tv_generalize_title)).getText().toString());

        TestMoney.click(list.getChildAt(0));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewGeneralizeActivity.class.getName(), preview.getComponent().getClassName());
        PreviewGeneralizeActivity previewActivity = Robolectric.buildActivity(PreviewGeneralizeActivity.class, preview).setup().get();
        String url = shadowOf((WebView) previewActivity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The preview loads showPost on the stub server with the user's id and ends with
        // postPromoteId=5, the tapped article. The preview's right button then opens the share
        // popup.
        assertTrue(url, url.startsWith(server.getUrl() + "api/PostPromote_showPost?userId=" + user.get("id")));
        assertTrue(url, url.endsWith("&postPromoteId=5"));
        TestMoney.click(previewActivity.findViewById(R.id.right_imbt));
        TestServer.waitFor(() -> latestPopup() instanceof SharePopupWindow);

        SnsPopupWindow actions = actions();
        // With the service open, the actions offer no 开通推广. 分享 leaves two rePrint rows for the
        // user, the second one for article 5, and the share popup then shows.
        assertNull(TestMoney.withText(actions.getContentView(), "开通推广"));
        TestMoney.click(TestMoney.withText(actions.getContentView(), "分享"));
        TestServer.waitFor(() -> server.find("rePrint", "userId", user.get("id")).size() == 2);
        TestServer.waitFor(() -> latestPopup() instanceof SharePopupWindow);
        assertEquals(5L, ((Number) server.find("rePrint", "userId", user.get("id")).get(1).get("postPromoteId")).longValue());
    }

    @Test
    public void expiredServiceAsksToRenew() {
        TestMoney.buyPaid("api/Tran_openService", "serviceType=2");
        // The service's expire is set to 1000, after which sharing first asks in a dialog to
        // renew.
        server.findOne("service", "userId", user.get("id"), "serviceType", Money.PROMOTE).put("expire", 1000L);
        start(true);

        TestMoney.click(TestMoney.withText(actions().getContentView(), "分享"));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TestMoney.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您开通的发圈推广已过期，确定要续费吗？") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming starts payment for an order described as 续费发圈推广, and no rePrint row is made.
        TestMoney.click(TestMoney.withText(dialog.getWindow().getDecorView(), "确定"));

        assertEquals("续费发圈推广", payOrder().getTranSimpleDesc());
        assertTrue(server.find("rePrint", "userId", user.get("id")).isEmpty());
    }

    @Test
    public void withoutTheServiceTheActionsOfferToOpenIt() {
        // With canShare false and no service bought, the actions offer 开通推广. Clicking it starts
        // payment for an order described as 开通发圈推广.
        start(false);
        View open = TestMoney.withText(actions().getContentView(), "开通推广");
        TestMoney.click(open);
        assertEquals("开通发圈推广", payOrder().getTranSimpleDesc());
    }
}
