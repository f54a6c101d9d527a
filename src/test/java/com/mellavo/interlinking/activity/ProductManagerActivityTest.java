/*
 * Tests the linked-product manager and its InsertProductActivity editor against the stub server.
 * open launches the manager and waits until the server has served the good-list request.
 * nextEditor takes the editor intent sent with request 202 and builds the editor from it, and
 * returnFrom hands the editor's result code and data back to the manager, after which the tests
 * wait for the list to refresh. The tests import a product from a page the stub server serves,
 * then edit a stored product and delete it through the row's swipe menu, checking the linkedGood
 * table at each step.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage linked products (ProductManagerActivity, opened from the special-sale manager). */
@RunWith(RobolectricTestRunner.class)
public class ProductManagerActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    /**
     * Set by open, which each test calls before using the other helpers.
     */
    private ProductManagerActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
    }

    private void open() {
        activity = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
        // served holds the request paths the stub has answered, so this waits until the list
        // request has reached it.
        TestServer.waitFor(() -> server.served.contains("api/Good_getGoodList"));
    }

    /** The list measured and laid out on a 480x1600 screen, so its rows exist. */
    public static RecyclerView laidOut(Activity activity, int id) {
        // Measures with EXACTLY specs and lays the list out at the origin so RecyclerView creates
        // child rows. Callers invoke it on every poll, so adapter changes get a fresh layout pass.
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Starts the InsertProductActivity the manager asked for (request 202). */
    private InsertProductActivity nextEditor() {
        // Takes rather than peeks, so each call consumes one started editor and the next call sees
        // the following one.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(202, next.requestCode);
        // Builds the editor from the manager's own intent, so it starts with the same extras the
        // manager sent.
        return Robolectric.buildActivity(InsertProductActivity.class, next.intent).setup().get();
    }

    /** Hands the editor's result back to the manager, as the system would on its finish. */
    private void returnFrom(InsertProductActivity editor) {
        // setClass names the editor class on the returned intent, so Robolectric can match it to
        // the intent the manager started and find the request code.
        shadowOf(activity).receiveResult(editor.getIntent().setClass(activity, InsertProductActivity.class),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void importsAProductFromAPageOnThisMachine() {
        // Serves a small HTML page with Open Graph title, description, image and price tags.
        // putFile returns the page's address, which is typed into the editor as the import URL.
        String page = server.putFile("tea.html", ("<html><head><title>x</title>"
                + "<meta property=\"og:title\" content=\"明前龙井\">"
                + "<meta property=\"og:description\" content=\"西湖产区，250克\">"
                + "<meta property=\"og:image\" content=\"" + server.getUrl() + "files/launch.png\">"
                + "<meta property=\"product:price:amount\" content=\"168.5\"></head></html>").getBytes(StandardCharsets.UTF_8));
        open();

        TestServer.click(activity.findViewById(R.id.btn_import_product));
        final InsertProductActivity editor = nextEditor();
        assertEquals("导入商品", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_import_url)).setText(page);
        TestServer.click(editor.findViewById(R.id.btn_import));
        // The product fields become visible once the page has been fetched and parsed.
        TestServer.waitFor(() -> editor.findViewById(R.id.layout_product_info).getVisibility() == View.VISIBLE);
        assertEquals("明前龙井", ((EditText) editor.findViewById(R.id.et_product_name)).getText().toString());
        // The price field shows the og price exactly as written in the page, 168.5.
        assertEquals("168.5", ((EditText) editor.findViewById(R.id.et_product_price)).getText().toString());

        TestServer.click(editor.findViewById(R.id.btn_publish_product));
        TestServer.waitFor(editor::isFinishing);

        Map<String, Object> good = server.findOne("linkedGood", "userId", user.get("id"));
        assertEquals("明前龙井", good.get("goodsName"));
        assertEquals("西湖产区，250克", good.get("goodsDesc"));
        // The literal is boxed to a Double, so the stored price must be a Double equal to 168.5,
        // not a string or a float.
        assertEquals(168.5, good.get("price"));
        assertEquals(page, good.get("url"));
        returnFrom(editor);
        // The new row appears only after the result has been returned to the manager.
        TestServer.waitFor(() -> laidOut(activity, R.id.recycler_view).getChildCount() == 1);
        assertTrue(rowText(0).contains("明前龙井"));
    }

    @Test
    public void editsThenDeletesAProduct() {
        server.insert("linkedGood", StubServer.map("userId", user.get("id"), "goodsName", "旧名字", "goodsDesc", "说明",
                "price", 10.0, "image", server.getUrl() + "files/launch.png", "url", "http://127.0.0.1/a.html"));
        open();
        TestServer.waitFor(() -> laidOut(activity, R.id.recycler_view).getChildCount() == 1);

        ViewGroup row = (ViewGroup) laidOut(activity, R.id.recycler_view).getChildAt(0);
        // The click listener may sit on the row or on its first child, as in a swipe-menu row, and
        // one of them must handle the click.
        assertTrue(row.performClick() || row.getChildAt(0).performClick());
        InsertProductActivity editor = nextEditor();
        assertEquals("更新商品", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_product_name)).setText("新名字");
        ((EditText) editor.findViewById(R.id.et_product_price)).setText("12.5");
        TestServer.click(editor.findViewById(R.id.btn_publish_product));
        TestServer.waitFor(editor::isFinishing);
        Map<String, Object> good = server.findOne("linkedGood", "userId", user.get("id"));
        assertEquals("新名字", good.get("goodsName"));
        assertEquals(12.5, good.get("price"));
        returnFrom(editor);
        // The list reloads after the result and then shows the new name.
        TestServer.waitFor(() -> rowText(0).contains("新名字"));

        // The row's swipe menu: "删除".
        menuButton(0, "删除").performClick();
        // Waits for the row to vanish, then checks that the server row is gone too.
        TestServer.waitFor(() -> laidOut(activity, R.id.recycler_view).getChildCount() == 0);
        assertNull(server.findOne("linkedGood", "userId", user.get("id")));
    }

    /**
     * Returns an empty string while the row does not exist, so wait conditions keep polling
     * instead of throwing.
     */
    private String rowText(int position) {
        View row = laidOut(activity, R.id.recycler_view).getChildAt(position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString();
    }

    /**
     * Searches only the row's direct children for a TextView whose text is exactly equal, and
     * fails the test when none matches.
     */
    private View menuButton(int position, String text) {
        ViewGroup row = (ViewGroup) laidOut(activity, R.id.recycler_view).getChildAt(position);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && text.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no menu button " + text);
    }
}
