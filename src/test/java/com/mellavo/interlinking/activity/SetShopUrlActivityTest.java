/*
 * Checks SetShopUrlActivity's external-shop path. After logging in, the test picks the
 * external-shop option and submits an address with no scheme. It expects a rejection toast with
 * the activity still open. It then submits an https address and expects the activity to finish
 * with RESULT_OK, carrying the shop type and URL in its result intent.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An external shop needs a valid address (CertificateManagerFragment layout_set_url). */
@RunWith(RobolectricTestRunner.class)
public class SetShopUrlActivityTest {

    @Test
    public void externalShopNeedsValidUrl() {
        TestServer.login();
        SetShopUrlActivity activity = Robolectric.buildActivity(SetShopUrlActivity.class).setup().get();
        // Selects the external-shop option before any address is typed.
        TestMoney.click(activity.findViewById(R.id.layout_out_shop));
        ((EditText) activity.findViewById(R.id.et_shop_url)).setText("shop.example.com");
        TestMoney.click(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入正确合法的外部店铺URL地址", Screens.latestToast());
        // The rejected address must leave the screen open so the user can correct it.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_shop_url)).setText("https://shop.example.com/a");
        TestMoney.click(activity.findViewById(R.id.btn_submit));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The expected shop type for the external path is 2; the 0 default is returned only if the
        // extra were absent.
        assertEquals(2, result.getIntExtra("extra_shop_type", 0));
        assertEquals("https://shop.example.com/a", result.getStringExtra("extra_shop_url"));
    }
}
