/*
 * Opens ProductDetailActivity with id 999999, which is absent from the seed, and an empty image
 * URL, then checks that the collect button shows 收藏失败，请重试 and stores no collection row for the
 * user.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.Screens.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Collecting a product that did not load (ProductDetailActivity.startAction with its id). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailSocialTest {

    @Test
    public void productNotLoaded() {
        StubServer server = TestServer.get();
        Map<String, Object> me = TestServer.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.PRODUCT_ID, 999999L).putExtra("img_url", "");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The condition is true at once, so the test waits on no particular reply before clicking.
        TestServer.waitFor(() -> true);

        TestServer.click(activity, R.id.btn_collect_product);
        assertEquals("收藏失败，请重试", latestToast());
        // Checks the server as well, so a toast shown over a stored collection would still fail
        // the test.
        assertTrue(server.find("collection", "userId", me.get("id")).isEmpty());
    }
}
