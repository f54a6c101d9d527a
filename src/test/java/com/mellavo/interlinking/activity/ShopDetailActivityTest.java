/*
 * Covers ShopDetailActivity for a logged-in user. fromProduct reaches the page the way the product
 * page does, by loading a product, tapping its shop button and building the activity from the
 * intent that the product page started. open builds the page directly from a shop map turned into
 * a YmShop extra. The tests check the listed goods and contact numbers, collecting the shop, a
 * missing shop, and the rules for adding friends.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View a shop (opened from a product page's shop row). */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    /** The shop page as the product page opens it, with the shop it loaded. */
    private ShopDetailActivity fromProduct(long productId) {
        // Waits for the product page's shop name before tapping, so the go-shop intent is built
        // from a loaded product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, productId);
        final ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> ((TextView) product.findViewById(R.id.tv_shop_name)).getText().length() > 0);
        TestServer.click(product, R.id.btn_go_shop);
        return Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(product).getNextStartedActivity()).setup().get();
    }

    private static ShopDetailActivity open(Map<String, Object> shop) {
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        // Round-trips the map through Gson JSON so a plain server row becomes the YmShop entity
        // the extra carries.
        intent.putExtra(ShopDetailActivity.SHOP_ID, gson.fromJson(gson.toJson(shop), YmShop.class));
        return Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheShopAndItsGoodsOnSaleAndCollectsIt() {
        // Product 411 comes from the stub server's seed data.
        final ShopDetailActivity activity = fromProduct(411);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // More than two items means header rows plus goods have loaded.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 2);
        // Lays out the list so withText can search the row views.
        ProductsTestData.layout(list);
        assertNotNull(ProductsTestData.withText(list, "小美服饰"));
        assertNotNull(ProductsTestData.withText(list, "高腰牛仔短裤"));
        assertNull(ProductsTestData.withText(list, "真皮单肩包"));
        // The WeChat and shop numbers arrive in a row of the list, so the test waits for that text
        // too.
        TestServer.waitFor(() -> "微信号：xiaomei401 微商号：401".equals(
                ((TextView) list.findViewById(R.id.tv_wx_num)).getText().toString()));

        list.findViewById(R.id.fab).performClick();
        TestServer.waitFor(() -> "收藏成功".equals(Screens.latestToast()));
        // Collecting the shop stores exactly one collection row of type 2 for this user.
        assertEquals(1, server.find("collection", "userId", user.get("id"), "type", 2).size());
    }

    @Test
    public void aMissingShopIsReportedAndClosed() {
        // Id 999999 has no shop row on the server and the image is empty.
        final ShopDetailActivity activity = open(StubServer.map("id", 999999L, "image", ""));
        TestServer.click(activity, R.id.btn_add_local_friend);
        assertEquals("店铺不存在，无法添加好友", Screens.latestToast());
        // Besides the add-friend toast, the page then closes, and a toast saying the shop does not
        // exist or was deleted must have been shown.
        TestServer.waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("对不起，店铺不存在或已删除"));
    }

    @Test
    public void contactChecks() {
        // A shop without a WeChat QR code.
        ShopDetailActivity other = open(server.findOne("shop", "id", 402));
        TestServer.click(other, R.id.btn_add_wx_friend);
        assertEquals("该店铺没有上传微信二维码无法添加好友", Screens.latestToast());

        // One's own shop.
        ShopDetailActivity own = open(ProductsTestData.shop(user));
        TestServer.click(own, R.id.btn_add_local_friend);
        assertEquals("无法添加自己好友", Screens.latestToast());
        // Neither refusal leaves a friend request row for this user.
        assertTrue(server.find("rosterApply", "userId", user.get("id")).isEmpty());
    }
}
