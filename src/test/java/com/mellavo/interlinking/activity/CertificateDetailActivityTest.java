/*
 * Robolectric tests of a certified merchant's page, which is opened with the record id and the
 * owner's user id as extras. open waits until the merchant's name appears, which means the record
 * has loaded, and text reads a TextView. One test checks the header, the view counter, the two
 * tabs and the goods in the products tab, and that following stores a subscription and raises the
 * follower count on the next visit. The other checks that owners cannot add themselves as a friend
 * from their own page.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.CertifiedTestData;
import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import stubserver.Certified;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** View a certified merchant with its articles and products (CertificateFragment row). */
@RunWith(RobolectricTestRunner.class)
public class CertificateDetailActivityTest {
    private StubServer server;
    private Map<String, Object> viewer;
    private CertificateDetailActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        viewer = TestServer.login();
    }

    private void open(Map<String, Object> record) {
        // As CertificateDetailActivity.startAction(context, view, id, userId) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateDetailActivity.class)
                .putExtra("extra_id", (Long) record.get("id")).putExtra("extra_user_id", (Long) record.get("userId"));
        activity = Robolectric.buildActivity(CertificateDetailActivity.class, intent).setup().get();
        // Polled because the record loads from the server after setup.
        TestServer.waitFor(() -> record.get("certifiedName").equals(text(R.id.tv_certificate_name)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMerchantWithProductsAndFollows() {
        Map<String, Object> record = CertifiedTestData.merchant("详情-手工皂", 5);
        Map<String, Object> owner = server.findOne("user", "id", record.get("userId"));
        ProductsTestData.good(ProductsTestData.shop(owner), "薰衣草手工皂", 1);
        open(record);

        assertEquals(owner.get("nick"), text(R.id.tv_shop_name));
        assertEquals("详情-手工皂的简介", text(R.id.tv_certificate_desc));
        // One view from this visit and no followers yet.
        assertEquals("收藏 0 · 浏览 1", text(R.id.tv_fans_num));
        // The record map shows the page view the server counted for this visit.
        assertEquals(1L, record.get("pageView"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.recycler_tab_layout);
        assertEquals("Ta的文章", tabs.getTabAt(0).getText().toString());
        assertEquals("Ta的产品", tabs.getTabAt(1).getText().toString());

        // The products tab lists the merchant's goods.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        // Selecting the page and idling the looper lets the pager create the products fragment.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // instantiateItem returns the fragment the pager already made for position 1, so its view
        // is the one on screen.
        final RecyclerView goods = (RecyclerView) ((android.support.v4.app.Fragment) ((FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 1)).getView().findViewById(R.id.rv_list);
        // The adapter and its data both arrive later, so the wait checks the adapter for null
        // first.
        TestServer.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?>) goods.getAdapter()).getData();
        assertEquals("薰衣草手工皂", ((YmProduct) data.get(0)).getGoodsName());

        TestMoney.click(activity.findViewById(R.id.btn_attention));
        TestServer.waitFor(() -> activity.findViewById(R.id.btn_attention).isSelected());
        assertNotNull(server.findOne("subscribe", "userId", viewer.get("id"), "subUserId", record.get("userId")));
        // The merchant now has one follower.
        open(record);
        assertEquals("收藏 1 · 浏览 2", text(R.id.tv_fans_num));
    }

    @Test
    public void cannotAddOneselfAsFriend() {
        CertifiedTestData.openService(viewer);
        Map<String, Object> record = CertifiedTestData.apply(viewer, "详情-我自己", 2);
        // Approved so that the viewer's own certificate can be opened like any merchant's.
        Certified.review(server, (Long) record.get("id"), true, null);
        open(record);
        TestMoney.click(activity.findViewById(R.id.btn_add_wx_friend));
        assertEquals("无法添加自己好友", Screens.latestToast());
        // No friend request was created from the viewer.
        assertTrue(server.find("rosterApply", "userId", viewer.get("id")).isEmpty());
    }
}
