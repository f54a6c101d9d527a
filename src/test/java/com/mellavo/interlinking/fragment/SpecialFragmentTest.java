/*
 * Opens the 特卖 tab of a logged-in main screen and finds a passed sale by its title among the list
 * rows after the header. It checks the web page the sale opens. It then follows the header twice:
 * to the opening screen while the service is not open, and to the manager once an opening order is
 * paid and the activity has been paused and resumed. The controller is kept so that pause and
 * resume can be driven.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.activity.OpenSpecialActivity;
import com.mellavo.interlinking.activity.SpecialManagerActivity;
import com.mellavo.interlinking.activity.WebActivityWithJs;
import com.mellavo.interlinking.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.Money;
import stubserver.Special;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browse special sales in the 特卖 tab and open one; the header leads to opening or managing. */
@RunWith(RobolectricTestRunner.class)
public class SpecialFragmentTest {

    @Test
    public void listsPassedSalesAndOpensOneThenTheOpeningScreen() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        TestServer.freshTabs();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        // The tab is chosen by its label; the loop has no break, so a later tab with the same
        // label would win.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("特卖".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        ShadowLooper.idleMainLooper();
        // The pages kept beside it have lists of the same id.
        final View tab = SpecialFragment.newInstance().getView();
        // The header's text 入驻特卖商城 shows that the service is not yet open; polling lays the list
        // out again on each try until the header row exists.
        TestServer.waitFor(() -> {
            TextView header = (TextView) Listings.laidOut((RecyclerView) tab.findViewById(R.id.rv_list)).findViewById(R.id.btn_special_manager);
            return header != null && "入驻特卖商城".equals(header.getText().toString());
        });
        final TextView manager = (TextView) tab.findViewById(R.id.btn_special_manager);
        RecyclerView list = Listings.laidOut((RecyclerView) tab.findViewById(R.id.rv_list));
        // After the header, the passed sales (other tests may have added newer ones).
        View sale = null;
        // The scan starts at child 1 to skip the header and stops at the first match. If no row
        // matches, sale stays null and the next line throws.
        for (int i = 1; i < list.getChildCount() && sale == null; i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_post_title);
            sale = title != null && "古法红糖 买二送一".equals(title.getText().toString()) ? list.getChildAt(i) : null;
        }
        assertEquals("特卖小铺", ((TextView) sale.findViewById(R.id.tv_nick)).getText().toString());

        sale.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivityWithJs.class.getName(), page.getComponent().getClassName());
        // The page address is GlobalConfig.WEI_TALK_URL followed by special/ and the sale's id
        // (512) with .html.
        assertEquals(GlobalConfig.WEI_TALK_URL + "special/512.html", page.getStringExtra("webUrl"));
        assertEquals("老师傅熬制的手工红糖。", page.getStringExtra("shareContent"));

        // Without the service the header opens it; once paid, it leads to the manager.
        tab.findViewById(R.id.layout_special_manager).performClick();
        assertEquals(OpenSpecialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Special.openOrder places the opening order for this user, and Money.paid settles it.
        Money.paid(server, (String) Special.openOrder(server, user).get("tranOrderId"));
        // The activity goes through pause and resume. The header is then polled until it reads
        // 特卖管理 before being clicked again.
        controller.pause().resume();
        TestServer.waitFor(() -> "特卖管理".equals(manager.getText().toString()));
        tab.findViewById(R.id.layout_special_manager).performClick();
        assertEquals(SpecialManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
