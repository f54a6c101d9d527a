/*
 * Opens ProductListActivity for one category and checks the title, that the list holds only that
 * category's goods, and that tapping the first row starts ProductDetailActivity with product id
 * 415. The category is built by round-tripping the seed's shopType row 6 through Gson into a
 * ShopType.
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
import com.mellavo.interlinking.entity.ShopType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Browse the products of a category (opened from a category of the product center). */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @Test
    public void listsTheCategorysGoodsOnSaleAndOpensOne() {
        // The category as the server lists it (Shop_getShopTypes).
        Gson gson = new Gson();
        // Going through Gson turns the stub's map into the same entity type the app parses from
        // server replies.
        ShopType food = gson.fromJson(gson.toJson(TestServer.get().findOne("shopType", "id", 6)), ShopType.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra(ProductListActivity.GOOD_TYPE, food);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // The title comes from the category in the intent and is available right after setup,
        // without waiting.
        assertEquals("食品", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Waits until both seeded goods of this category have arrived.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        ProductsTestData.layout(list);
        assertNotNull(ProductsTestData.withText(list, "手剥山核桃"));
        assertNotNull(ProductsTestData.withText(list, "杭州藕粉"));
        // A good from another category must be absent.
        assertNull(ProductsTestData.withText(list, "夏季碎花连衣裙"));

        Screens.clickRow(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of throwing.
        assertEquals(415L, next.getLongExtra(ProductDetailActivity.PRODUCT_ID, 0));
    }
}
