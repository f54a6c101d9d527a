/*
 * Checks ProductCenterActivity against the stub server's seed data. The first test waits for
 * categories and goods to load, reads the product grid, counts two category pages in the ViewPager
 * and taps a category to reach ProductListActivity. With only a login, the right button reads 入驻.
 * The second test stores a shop owner's profile in preferences before launch, so the same button
 * reads 管理 and opens ProductCenterManagerActivity.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Browse the product center (opened from the plaza entry 300). */
@RunWith(RobolectricTestRunner.class)
public class ProductCenterActivityTest {

    @Test
    public void showsCategoriesAndProductsThenOpensACategory() {
        TestServer.login();
        ProductCenterActivity activity = Robolectric.buildActivity(ProductCenterActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // The seed's nine types make two pages of eight; the grid shows goods on sale of type 1.
        TestServer.waitFor(() -> MineApplication.mShopTypes != null && list.getAdapter().getItemCount() > 2);
        // Lays the list out so its rows exist as child views for the text searches.
        ProductsTestData.layout(list);
        assertNotNull(ProductsTestData.withText(list, "夏季碎花连衣裙"));
        // The two absence checks confirm that goods outside the shown type or not on sale are left
        // out of the grid.
        assertNull(ProductsTestData.withText(list, "真皮单肩包"));
        assertNull(ProductsTestData.withText(list, "手剥山核桃"));
        assertEquals("入驻", ((TextView) activity.findViewById(R.id.btn_right)).getText().toString());

        ViewPager pages = (ViewPager) activity.findViewById(R.id.container);
        assertEquals(2, pages.getAdapter().getCount());
        // The category label sits inside a page's RecyclerView. Walking up the parents finds that
        // list, and the loop relies on one existing above the label.
        View type = ProductsTestData.withText(pages, "鞋包");
        while (!(type instanceof RecyclerView)) {
            type = (View) type.getParent();
        }
        // Position 2 on that page is expected to be 鞋包, and the started intent carries that
        // ShopType under GOOD_TYPE.
        Screens.clickRow((RecyclerView) type, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("鞋包", ((ShopType) next.getSerializableExtra("GOOD_TYPE")).getTypeName());
    }

    @Test
    public void aShopOwnerManagesFromTheRightButton() {
        Map<String, Object> user = TestServer.login();
        ProductsTestData.shop(user);
        Gson gson = new Gson();
        // Round-trips the stub's profile map through Gson to get a UserInfo and saves it under
        // userInfo before launch. The label is checked right after setup, with no wait.
        PreferenceUtil.saveObject(RuntimeEnvironment.getApplication(), "userInfo",
                gson.fromJson(gson.toJson(Accounts.profile(user)), UserInfo.class));
        ProductCenterActivity activity = Robolectric.buildActivity(ProductCenterActivity.class).setup().get();
        assertEquals("管理", ((TextView) activity.findViewById(R.id.btn_right)).getText().toString());
        TestServer.click(activity, R.id.btn_right);
        assertEquals(ProductCenterManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
