/*
 * Tests ShopManagerActivity, the form that edits the user's shop. start builds the page and waits
 * until the shop has loaded. uploadLogo stages a picture and runs the logo picker until the upload
 * is stored. The QR code comes back from QrCodeActivity and the city comes back from the area page
 * as results fed in by the test. One test fills every field and saves. Another clears fields one
 * by one to check the order of the save checks.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit my shop settings with logo, QR code, phone and city (from the product-center management page). */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private ShopManagerActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        // The service is opened in setUp so every test starts with shop editing allowed.
        ProductsTestData.openService(user);
    }

    @After
    public void tearDown() {
        // Clears picker.dir after every test, whatever set it, so a staged picture does not carry
        // over.
        System.clearProperty("picker.dir");
    }

    private void start() {
        activity = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        // The shop has loaded once the mixed-batch count shows.
        TestServer.waitFor(() -> text(R.id.min_num_edit).length() > 0);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Stages a picture, opens the logo popup, picks the photo item, and waits until the private
     * shopImage field, read by reflection, holds an address.
     */
    private void uploadLogo() {
        Screens.pictureToPick();
        TestServer.click(activity, R.id.layout_shop_logo);
        TestServer.click(Screens.latestPopup().getContentView().findViewById(R.id.item_popupwindows_photo));
        TestServer.waitFor(() -> !TextUtils.isEmpty(ReflectionHelpers.getField(activity, "shopImage")));
    }

    /**
     * Taps save and checks the latest toast at once, since the form checks here run before any
     * request.
     */
    private void saveSays(String toast) {
        TestServer.click(activity, R.id.btn_save);
        assertEquals(toast, Screens.latestToast());
    }

    @Test
    public void setsUpANewShop() {
        start();
        uploadLogo();

        // The QR code is picked and uploaded on its own page, which hands back its address.
        TestServer.click(activity, R.id.layout_qr_code);
        // The QR page is started for a result; its intent is reused to build that page and to
        // deliver its result back.
        Intent qrIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        final QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, qrIntent).setup().get();
        TestServer.click(qr, R.id.iv_qr_code);
        TestServer.click(Screens.latestPopup().getContentView().findViewById(R.id.item_popupwindows_photo));
        TestServer.click(qr, R.id.btn_save);
        TestServer.waitFor(qr::isFinishing);
        // Hands the QR page's own result intent back to the shop form, as returning from it would.
        shadowOf(activity).receiveResult(qrIntent, Activity.RESULT_OK, shadowOf(qr).getResultIntent());

        TestServer.click(activity, R.id.layout_area);
        // Stands in for the area picker's result with city 401 and province 4 and their names.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("cityId", 401L).putExtra("provinceId", 4L)
                        .putExtra("cityName", "杭州").putExtra("provinceName", "浙江省"));
        type(R.id.shop_name_edit, "阿杭茶叶");
        type(R.id.wx_num_edit, "ahang");
        type(R.id.tel_num_edit, "13912345678");
        type(R.id.shop_desc_edit, "龙井批发");
        type(R.id.min_num_edit, "5");

        TestServer.click(activity, R.id.btn_save);
        TestServer.waitFor(activity::isFinishing);
        assertEquals("修改成功！", Screens.latestToast());
        Map<String, Object> shop = server.findOne("shop", "userId", user.get("id"));
        assertEquals("阿杭茶叶", shop.get("shopName"));
        assertEquals(5L, ((Number) shop.get("fixBuyNumber")).longValue());
        assertTrue(((String) shop.get("image")).startsWith(server.getUrl()));
        assertTrue(((String) shop.get("qrCode")).startsWith(server.getUrl()));
        // Saving moves the city id onto the user's server row, not only onto the shop.
        assertEquals(401L, ((Number) user.get("cityId")).longValue());
        UserInfo saved = PreferenceUtil.readObject(RuntimeEnvironment.getApplication(), "userInfo");
        // The user info saved locally now carries the id of the new shop row.
        assertEquals(((Number) shop.get("id")).longValue(), saved.getShopId());
    }

    @Test
    public void qrCodePageNeedsAPicture() {
        // Saving with no picture chosen is refused with a toast.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        TestServer.click(qr, R.id.btn_save);
        assertEquals("请选择二维码再上传", Screens.latestToast());
    }

    @Test
    public void checksTheFormInOrder() {
        // An existing shop pre-fills the form; provinceId 0 leaves the area unset, so the area
        // check is reached last.
        Map<String, Object> shop = ProductsTestData.shop(user);
        user.put("provinceId", 0L);
        start();
        saveSays("请上传店铺LOGO");
        uploadLogo();
        saveSays("请上传二维码");
        TestServer.click(activity, R.id.layout_qr_code);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(QrCodeActivity.QR_CODE, server.getUrl() + "files/launch.png"));
        type(R.id.shop_name_edit, "");
        saveSays("请填写店铺名称");
        type(R.id.shop_name_edit, "新名字");
        type(R.id.wx_num_edit, "");
        saveSays("请填写微信号");
        type(R.id.wx_num_edit, "wx");
        type(R.id.tel_num_edit, "");
        saveSays("请填写手机号码");
        // Five digits fail the phone number check, while a full 11-digit number passes.
        type(R.id.tel_num_edit, "12345");
        saveSays("请填写正确的手机号码");
        type(R.id.tel_num_edit, "13912345678");
        type(R.id.shop_desc_edit, "");
        saveSays("请填写店铺介绍");
        type(R.id.shop_desc_edit, "介绍");
        type(R.id.min_num_edit, "");
        saveSays("请填写多少件以上支持混批");
        type(R.id.min_num_edit, "2");
        saveSays("请选择地区");
        // The shop name is unchanged because every save in this test was refused.
        assertEquals("测试小店", shop.get("shopName"));
    }
}
