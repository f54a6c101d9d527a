/*
 * Robolectric tests of the certified-merchant browser, a tab pager of merchant lists. open notes
 * how many requests the stub server has served, builds the activity, and waits for the
 * record-by-user call after that point and for the pager adapter. rows selects a tab, lets the
 * pager make its fragment and waits until that tab has data; names reads the certified names from
 * it. The tests check which merchants each tab shows and in what order, that a row opens the
 * detail page with the record and owner ids, and that the manager, search and help buttons start
 * their screens.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.CertifiedTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.adapter.CertificateAdapter;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.fragment.CertificateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse certified merchants by type (PlazaFragment entry 301 opens CertificateListActivity). */
@RunWith(RobolectricTestRunner.class)
public class CertificateListActivityTest {
    private StubServer server;
    private CertificateListActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private void open() {
        // Only requests after this index count, so calls from setup or an earlier opening cannot
        // satisfy the wait.
        int before = server.served.size();
        activity = Robolectric.buildActivity(CertificateListActivity.class).setup().get();
        // The wait ends only when that request has been served for this opening and the pager has
        // its adapter, so the tabs exist.
        TestServer.waitFor(() -> server.served.subList(before, server.served.size()).contains("api/CertifiedMicroBusiness_getRecordByUserId")
                && ((ViewPager) activity.findViewById(R.id.container)).getAdapter() != null);
    }

    /** The list of the tab at position, once it has loaded. */
    private RecyclerView rows(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        // instantiateItem returns the fragment the pager already created for that position.
        final CertificateFragment page = (CertificateFragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        final RecyclerView rows = (RecyclerView) page.getView().findViewById(R.id.rv_list);
        // rows therefore returns only once the tab shows at least one merchant; the tests create
        // merchants first, so each tab they read has one.
        TestServer.waitFor(() -> !((CertificateAdapter) rows.getAdapter()).getData().isEmpty());
        return rows;
    }

    private List<String> names(int position) {
        List<String> names = new ArrayList<>();
        for (CertifiedInfo info : ((CertificateAdapter) rows(position).getAdapter()).getData()) {
            names.add(info.getCertifiedName());
        }
        return names;
    }

    @Test
    public void browsesPassedMerchantsByTypeNewestTopFirst() {
        Map<String, Object> clothes = CertifiedTestData.merchant("浏览-服装店", 1);
        CertifiedTestData.merchant("浏览-美妆店", 2);
        Map<String, Object> waiting = CertifiedTestData.merchant("浏览-待审核", 1);
        // Marking it unchecked after it is created keeps it out of the all tab, as the assertion
        // below shows.
        waiting.put("isChecked", 0);
        // The clothes shop's owner puts it on top.
        Map<String, Object> owner = server.findOne("user", "id", clothes.get("userId"));
        // The owner's free refresh tops the clothes shop, so it leads the all tab even though the
        // beauty shop was created after it.
        CertifiedTestData.call(owner, "api/Tran_refreshFree", "serviceType=5&id=" + clothes.get("id"));
        // The owner's call is made first; the screen is then opened under this later login.
        TestServer.login();
        open();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.recycler_tab_layout);
        // Six tabs, the first being the all tab.
        assertEquals(6, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("服装鞋包", tabs.getTabAt(1).getText().toString());
        // This login has no certificate, so the manager button shows the apply label.
        assertEquals("我要认证", ((TextView) activity.findViewById(R.id.btn_manager)).getText().toString());

        List<String> all = names(0);
        assertEquals("浏览-服装店", all.get(0));
        assertTrue(all.contains("浏览-美妆店"));
        assertFalse(all.contains("浏览-待审核"));
        List<String> clothing = names(1);
        assertTrue(clothing.contains("浏览-服装店"));
        assertFalse(clothing.contains("浏览-美妆店"));

        // A row opens the merchant's page with its id and owner.
        Screens.clickRow(rows(1), clothing.indexOf("浏览-服装店"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(clothes.get("id"), detail.getLongExtra("extra_id", 0));
        assertEquals(clothes.get("userId"), detail.getLongExtra("extra_user_id", 0));
    }

    @Test
    public void managerButtonShowsOwnApplicationAndButtonsOpenTheirScreens() {
        CertifiedTestData.merchant("浏览-家居店", 5);
        Map<String, Object> user = TestServer.login();
        CertifiedTestData.openService(user);
        // With an application of their own, the user's manager button switches to the manage
        // label, which the next line waits for.
        CertifiedTestData.apply(user, "我的小店", 3);
        open();
        TestServer.waitFor(() -> "管理".equals(((TextView) activity.findViewById(R.id.btn_manager)).getText().toString()));

        TestMoney.click(activity.findViewById(R.id.btn_manager));
        assertEquals(CertificateManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The search field opens the search screen instead of taking input here.
        TestMoney.click(activity.findViewById(R.id.et_search));
        assertEquals(SearchCertificateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestMoney.click(activity.findViewById(R.id.btn_right));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityWithJs.class.getName(), web.getComponent().getClassName());
        assertEquals("认证微商介绍", web.getStringExtra("webTitle"));
        // The help page URL is built from the stub server's base URL.
        assertEquals(server.getUrl() + "mobile/certifiedMicroBusiness_intro.html", web.getStringExtra("webUrl"));
    }
}
