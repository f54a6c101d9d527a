/*
 * Tests the add-product screen, started with a type extra: 2 opens the import-by-address form and
 * 0 the manual form. The import test tries an empty address, text that is not an address, and an
 * address on another host; the save test fills the form one field per click and checks which field
 * each toast asks for next. Checks that stay on the client are asserted right after the click,
 * while the foreign-host import waits for the server's reply.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The import address and the product form (InsertProductActivity). */
@RunWith(RobolectricTestRunner.class)
public class InsertProductActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private InsertProductActivity start(int type) {
        // The type extra picks which form the activity shows.
        return Robolectric.buildActivity(InsertProductActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void importNeedsAnAddressOnThisMachine() {
        final InsertProductActivity activity = start(2);
        EditText url = (EditText) activity.findViewById(R.id.et_import_url);
        View importButton = activity.findViewById(R.id.btn_import);

        TestServer.click(importButton);
        assertEquals("请先输入商品网址", ShadowToast.getTextOfLatestToast());

        url.setText("淘宝上的茶叶");
        TestServer.click(importButton);
        assertEquals("请检查输入商品网址是否正确，或者格式是否正确", ShadowToast.getTextOfLatestToast());

        // A page elsewhere is not read.
        url.setText("http://shop.example.com/item.html");
        TestServer.click(importButton);
        TestServer.waitFor(() -> "无法读取该网址的商品信息".equals(ShadowToast.getTextOfLatestToast()));
        // A failed import leaves the product details panel hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_product_info).getVisibility());
    }

    @Test
    public void saveChecksEachFieldInOrder() {
        InsertProductActivity activity = start(0);
        View publish = activity.findViewById(R.id.btn_publish_product);
        // Each step is {expected toast, field to fill before the click}; the first fills nothing,
        // so the order checked is description, name, price, address, and the last click still
        // lacks a picture.
        String[][] steps = {
                {"请输入商品的详细说明", null},
                {"请输入商品的名称", "desc"},
                {"请输入商品的价格", "name"},
                {"请输入商品的具体地址", "price"},
                {"请输入商品的图片", "url"},
        };
        for (String[] step : steps) {
            if ("desc".equals(step[1])) {
                ((EditText) activity.findViewById(R.id.et_product_desc)).setText("说明");
            } else if ("name".equals(step[1])) {
                ((EditText) activity.findViewById(R.id.et_product_name)).setText("名称");
            } else if ("price".equals(step[1])) {
                ((EditText) activity.findViewById(R.id.et_product_price)).setText("9.9");
            } else if ("url".equals(step[1])) {
                ((EditText) activity.findViewById(R.id.et_product_url)).setText("http://127.0.0.1/x.html");
            }
            TestServer.click(publish);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // No step supplies a picture, so the server must hold no linkedGood row for this user.
        assertTrue(server.find("linkedGood", "userId", user.get("id")).isEmpty());
    }
}
