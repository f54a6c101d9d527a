/*
 * Opens the plaza tab of the main screen and waits for its six entries to load and be laid out.
 * Entries are then clicked by position, and each test checks the intent recorded for the next
 * started screen. The promotion entry at position 4 is checked twice when logged in: before the
 * service is paid for and after an order is opened and paid through the server's API. The
 * logged-out test checks that the same entry ends in a toast and starts nothing.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.SocialTestData;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.activity.GeneralizeListActivity;
import com.mellavo.interlinking.activity.MutualFansActivity;
import com.mellavo.interlinking.activity.NecessaryActivity;
import com.mellavo.interlinking.activity.OpenGeneralizeActivity;
import com.mellavo.interlinking.activity.WebActivityWithJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the plaza tab; each entry opens the screen its id names. */
@RunWith(RobolectricTestRunner.class)
public class PlazaFragmentTest {

    /** The plaza tab's entries, once loaded and laid out. */
    private static RecyclerView openPlaza(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        // The tab is found by its label, not its index. The loop does not stop at a match, so the
        // last tab with that label is the one selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("广场".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        ShadowLooper.idleMainLooper();
        // The pages kept beside it have lists of the same id.
        final RecyclerView list = (RecyclerView) PlazaFragment.newInstance().getView().findViewById(R.id.rv_list);
        // The adapter can be null until the entries arrive; 6 is the number of entries the server
        // returns.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // The list is laid out so that getChildAt(n) below returns the row at adapter position n.
        return Listings.laidOut(list);
    }

    @Test
    public void plazaTabListsEntriesAndOpensTheirScreens() {
        Map<String, Object> user = TestServer.login();
        TestServer.freshTabs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openPlaza(main);
        assertEquals("微商必备", ((TextView) list.getChildAt(0).findViewById(R.id.tv_piazza_name)).getText().toString());
        ShadowActivity shadow = shadowOf(main);

        Listings.click(list.getChildAt(0));
        Intent necessary = shadow.getNextStartedActivity();
        assertEquals(NecessaryActivity.class.getName(), necessary.getComponent().getClassName());
        // The must-have entry passes its parent id (1) to the next screen as a long extra.
        assertEquals(1L, necessary.getLongExtra("parentId", 0L));

        Listings.click(list.getChildAt(1));
        assertEquals(MutualFansActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        Listings.click(list.getChildAt(5));
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebActivityWithJs.class.getName(), web.getComponent().getClassName());
        // Entry 5 opens the web screen on the sub-plaza page for parent 7, under the title 微商课堂.
        assertTrue(web.getStringExtra("webUrl").endsWith("api/Piazza_getSubPiazzaInfo?parentId=7"));
        assertEquals("微商课堂", web.getStringExtra("webTitle"));

        // Promotion (200): the purchase page while the service is not open, its list once it is.
        Listings.click(list.getChildAt(4));
        // This entry first asks the server about the service, so the next screen starts only after
        // that reply; the peek waits without consuming the intent.
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent open = shadow.getNextStartedActivity();
        assertEquals(OpenGeneralizeActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("extra_price"));

        // Opens the service order straight through the API as this user, using the session row the
        // server holds for them, with service type 2.
        Map<String, Object> order = Listings.call("api/Tran_openService", "userId", user.get("id"),
                "sessionId", TestServer.get().findOne("session", "userId", user.get("id")).get("sessionId"), "serviceType", 2);
        // Marking the order paid is what makes the same entry lead to the list on the next click.
        Money.paid(TestServer.get(), (String) ((Map<?, ?>) order.get("data")).get("tranOrderId"));
        Listings.click(list.getChildAt(4));
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent generalize = shadow.getNextStartedActivity();
        assertEquals(GeneralizeListActivity.class.getName(), generalize.getComponent().getClassName());
        assertTrue(generalize.getBooleanExtra("canShare", false));
    }

    /** Logged out, 发圈推广 gets "not logged in" (code 2), which the app shows. */
    @Test
    public void promotionLoggedOutAsksToLogIn() {
        TestServer.get();
        MainActivity main = Screens.startMain();
        RecyclerView list = openPlaza(main);
        // Clearing earlier toasts means the latest toast read below can only come from this click.
        ShadowToast.reset();
        // The count is taken before the click, so the wait below ends on this click's request and
        // not on an earlier one.
        int asked = SocialTestData.served("api/Tran_openPriceAndUserExpireTime");
        Listings.click(list.getChildAt(4));
        TestServer.waitFor(() -> SocialTestData.served("api/Tran_openPriceAndUserExpireTime") > asked);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Besides the toast, nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
