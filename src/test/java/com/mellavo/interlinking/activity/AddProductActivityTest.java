/*
 * Robolectric tests of publishing a shop product. setUp logs a user in, opens the shop service and
 * a shop, then builds the activity and waits for the product types to load. Helpers fill text
 * fields, pick the first type from its popup, fill the first wholesale-price row and hand an image
 * straight to the activity's photo callback, and they click views with the main looper idled
 * around each click. One test publishes a full product and checks the stored record, one walks the
 * validation messages in the order the activity checks them, and one checks that an incomplete
 * wholesale row is left out of a product that is still saved.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.application.MineApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a shop product with images, prices and wholesale prices. */
@RunWith(RobolectricTestRunner.class)
public class AddProductActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private AddProductActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        ProductsTestData.openService(user);
        ProductsTestData.shop(user);
        // The list is emptied before the activity is built, so the wait below passes only once the
        // activity has loaded types itself; a list left over from an earlier test would satisfy it
        // at once.
        MineApplication.mShopTypes = new ArrayList<>();
        activity = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        TestServer.waitFor(() -> !MineApplication.mShopTypes.isEmpty());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void pickFirstType() {
        click(R.id.product_type_select);
        // The type picker is a popup window, not part of the activity's view tree, so its list is
        // reached through the application's latest popup.
        RecyclerView types = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_list);
        // Runs before getChildAt, which only returns rows that have been laid out.
        ProductsTestData.layout(types);
        types.getChildAt(0).performClick();
    }

    private void wholesale(String desc, String price) {
        // Only the first row is written, so a second call overwrites the first call's values, as
        // checksInputs does when it replaces 35 with 45.
        RecyclerView prices = (RecyclerView) activity.findViewById(R.id.rv_list_prices);
        ProductsTestData.layout(prices);
        ((EditText) prices.getChildAt(0).findViewById(R.id.et_price_desc)).setText(desc);
        ((EditText) prices.getChildAt(0).findViewById(R.id.et_price)).setText(price);
    }

    private void pickImage() throws IOException {
        File file = File.createTempFile("product", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Copies the stub server's launch.png bytes into a real file, because the activity is
            // given a path, not bytes.
            out.write(server.files.get("launch.png"));
        }
        ArrayList<TImage> images = new ArrayList<>();
        images.add(TImage.of(file.getAbsolutePath()));
        // Calls the photo library's success callback directly, skipping the camera or gallery
        // screen.
        activity.takeSuccess(TResult.of(images));
    }

    /** Butterknife takes a click only after the main looper ran since the last one. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Idling again lets any work the click posted to the main looper run before the caller
        // checks toasts or state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit() {
        click(R.id.tv_right);
    }

    @Test
    public void publishesProduct() throws IOException {
        type(R.id.et_product_name, "羊毛围巾");
        type(R.id.et_product_desc, "纯羊毛，三色");
        type(R.id.mine_original_price_edit, "80");
        type(R.id.mine_cheap_price, "40");
        pickFirstType();
        wholesale("5条以上", "45");
        pickImage();

        submit();

        // Publishing goes through the server, so the test waits for the activity to finish before
        // it reads the toast and the result code.
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> good = server.findOne("good", "userId", user.get("id"), "goodsName", "羊毛围巾");
        // The first row of the type popup is the type with id 1 here.
        assertEquals(1L, ((Number) good.get("typeId")).longValue());
        assertEquals(80.0, ((Number) good.get("price")).doubleValue(), 0);
        assertEquals(40.0, ((Number) good.get("cheapPrice")).doubleValue(), 0);
        // The saved image URL lies under the stub server's files path, which shows the upload ran
        // before the product was saved.
        assertTrue(((String) good.get("goodImages")).startsWith(server.getUrl() + "files/"));
        List<?> prices = (List<?>) good.get("cheapPriceJson");
        assertEquals("5条以上", ((Map<?, ?>) prices.get(0)).get("desc"));
        assertEquals(45.0, ((Number) ((Map<?, ?>) prices.get(0)).get("price")).doubleValue(), 0);
    }

    @Test
    public void checksInputs() throws IOException {
        // Counted first, so the last assertion can prove that no rejected submit created a
        // product.
        int goods = server.find("good", "userId", user.get("id")).size();
        submit();
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());

        type(R.id.et_product_name, "羊毛围巾");
        type(R.id.et_product_desc, "纯羊毛");
        type(R.id.mine_original_price_edit, "30");
        // With the name now present, a cheap price of 40 above the original 30 trips the next
        // check.
        type(R.id.mine_cheap_price, "40");
        submit();
        assertEquals("商品最低价不能高于原价", ShadowToast.getTextOfLatestToast());

        // Changing only the original price to 80 makes 40 valid and moves the check on to the
        // missing type.
        type(R.id.mine_original_price_edit, "80");
        submit();
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());

        pickFirstType();
        // A wholesale price of 35 is below the cheap price of 40.
        wholesale("5条以上", "35");
        submit();
        assertEquals("拿货价不能低于最低价", ShadowToast.getTextOfLatestToast());

        wholesale("5条以上", "45");
        submit();
        // With every other field valid, the only failure left is the missing image.
        assertEquals("请至少上传一张商品图片", ShadowToast.getTextOfLatestToast());
        assertEquals(goods, server.find("good", "userId", user.get("id")).size());
    }

    /** A wholesale row with a description but no price shows the incompleteness message and is not sent. */
    @Test
    public void dropsWholesaleRowWithoutPrice() throws IOException {
        type(R.id.et_product_name, "羊毛围巾");
        type(R.id.et_product_desc, "纯羊毛");
        type(R.id.mine_original_price_edit, "80");
        type(R.id.mine_cheap_price, "40");
        pickFirstType();
        wholesale("5条以上", "");
        pickImage();

        submit();

        // showedToast is used instead of the latest toast because another toast may be shown after
        // this one.
        assertTrue(ShadowToast.showedToast("请填写完整的拿货价"));
        TestServer.waitFor(() -> activity.isFinishing());
        Map<String, Object> good = server.findOne("good", "userId", user.get("id"), "goodsName", "羊毛围巾");
        // The product is still saved, only without the incomplete row.
        assertTrue(((List<?>) good.get("cheapPriceJson")).isEmpty());
    }
}
