/*
 * Exercises ProductDetailActivity, which is launched with a product id under PRODUCT_ID and an
 * image URL on the stub server under img_url. One test checks the loaded fields, the visit count
 * and visitor list on the server row, and a friend request sent through the dialog. Another test
 * hands the running activity a new intent and expects the other product's data. A third opens an
 * id absent from the seed and checks the closing toast and the reload prompts. The last checks the
 * refusals for a seller without a WeChat QR code and for the viewer's own product.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** View a product and contact the seller (opened from a product list with its id and image). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    /**
     * Builds and sets up the activity; the server answers asynchronously, so callers wait for a
     * field before reading it.
     */
    private ProductDetailActivity open(long productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, productId);
        intent.putExtra("img_url", server.getUrl() + "files/launch.png");
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * Relies on the id naming a TextView in the layout.
     */
    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheProductAndSendsTheSellerAFriendRequest() {
        Map<String, Object> good = server.findOne("good", "id", 412);
        // Read before opening, because opening the screen increments pageView on this same row
        // map, which the later assertion reads again.
        final long views = ((Number) good.get("pageView")).longValue();
        final ProductDetailActivity activity = open(412);
        TestServer.waitFor(() -> "高腰牛仔短裤".equals(text(activity, R.id.tv_product_name)));
        assertEquals("小美服饰", text(activity, R.id.tv_shop_name));
        assertEquals("广东省 广州", text(activity, R.id.tv_city));
        assertEquals("弹力牛仔，显瘦", text(activity, R.id.tv_product_desc));
        // The price row is matched on its full text: the ￥ sign, 35.00, a line break, then the
        // quantity tier.
        assertNotNull(ProductsTestData.withText(activity.findViewById(R.id.rv_list_prices), "\uffe535.00\n5件以上"));
        // The visit is counted and the visitor listed.
        assertEquals(views + 1, ((Number) good.get("pageView")).longValue());
        // The first entry of the row's visitors list must be the current user.
        assertEquals(user.get("id"), ((Map<String, Object>) ((List<Object>) good.get("visitors")).get(0)).get("userId"));

        TestServer.click(activity, R.id.btn_add_local_friend);
        // The latest dialog is the friend-request one, and the first EditText in it takes the note
        // sent with the request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) TestMoney.find(dialog.getWindow().getDecorView(), EditText.class)).setText("想拿货");
        ProductsTestData.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        TestServer.waitFor(() -> "好友申请发送成功".equals(Screens.latestToast()));
        // The stored request is found by its sender and by 401, the user it is addressed to, and
        // must carry the typed note.
        assertEquals("想拿货", server.findOne("rosterApply", "userId", user.get("id"), "toUserId", 401L).get("askMark"));
    }

    /** Handed another product while open, the screen shows that product. */
    @Test
    public void aNewIntentShowsTheProductItNames() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.PRODUCT_ID, 412L).putExtra("img_url", server.getUrl() + "files/launch.png");
        // Keeps the controller so that a later intent can be delivered to the same instance.
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, first).setup();
        final ProductDetailActivity activity = controller.get();
        TestServer.waitFor(() -> "高腰牛仔短裤".equals(text(activity, R.id.tv_product_name)));

        // Copies the first intent, so img_url stays, and swaps only the id to 411.
        controller.newIntent(new Intent(first).putExtra(ProductDetailActivity.PRODUCT_ID, 411L));
        TestServer.waitFor(() -> "夏季碎花连衣裙".equals(text(activity, R.id.tv_product_name)));
        // Its two detail pictures replace the first product's one.
        final RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_images);
        // The count must come down to exactly two, so keeping the first product's picture
        // alongside the new ones would leave the wait unmet.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aMissingProductIsReportedAndClosedAndItsActionsWait() {
        // Id 999999 is not in the seed, so loading fails and the activity finishes itself.
        final ProductDetailActivity activity = open(999999);
        TestServer.waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("对不起，商品不存在或已删除"));
        // Nothing loaded: share, WeChat and phone ask for a reload.
        TestServer.click(activity, R.id.btn_share);
        // Clicks still reach a finishing activity, and each action shows its own toast because
        // nothing was loaded.
        assertTrue(ShadowToast.showedToast("分享信息获取失败，请刷新重试"));
        TestServer.click(activity, R.id.btn_add_wx_friend);
        assertTrue(ShadowToast.showedToast("添加微信好友失败，请刷新重试"));
        TestServer.click(activity, R.id.btn_tel);
        assertTrue(ShadowToast.showedToast("电话信息加载失败，请重新加载"));
    }

    @Test
    public void contactChecks() {
        // A seller without a WeChat QR code.
        final ProductDetailActivity other = open(414);
        TestServer.waitFor(() -> "手剥山核桃".equals(text(other, R.id.tv_product_name)));
        TestServer.click(other, R.id.btn_add_wx_friend);
        assertEquals("该店铺没有上传微信二维码无法添加好友", Screens.latestToast());

        // One's own product.
        Map<String, Object> mine = ProductsTestData.good(ProductsTestData.shop(user), "自家货", 1);
        // The user's new shop and good make a product whose seller is the viewer.
        final ProductDetailActivity own = open(((Number) mine.get("id")).longValue());
        TestServer.waitFor(() -> "自家货".equals(text(own, R.id.tv_product_name)));
        TestServer.click(own, R.id.btn_add_local_friend);
        assertEquals("无法添加自己好友", Screens.latestToast());
        // The refused request to oneself writes no rosterApply row.
        assertTrue(server.find("rosterApply", "userId", user.get("id")).isEmpty());
    }
}
