/*
 * Tests SpecialEditActivity, which writes or edits an article built from item rows in a
 * RecyclerView. setUp pays the special-sale service order and seeds one linked good. start opens
 * the editor as new or for an existing article id. addItem, texts and setFirst act on the laid-out
 * rows: they tap the footer popup, read texts, and type into fields. The tests check the article
 * and its items stored on the stub server, the form checks, and that an expired service blocks
 * publishing.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Money;
import stubserver.Special;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Write or edit a special-sale article (SpecialEditActivity, from the special-sale manager). */
@RunWith(RobolectricTestRunner.class)
public class SpecialEditActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private Map<String, Object> good;
    private SpecialEditActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        // Opens and pays the special-sale service order, so publishing is allowed unless a test
        // expires it.
        Money.paid(server, (String) Special.openOrder(server, user).get("tranOrderId"));
        // The one linked good the product picker will list.
        good = server.insert("linkedGood", StubServer.map("userId", user.get("id"), "goodsName", "手工皂", "goodsDesc", "说明",
                "price", 25.0, "image", server.getUrl() + "files/launch.png", "url", "http://127.0.0.1/soap.html"));
    }

    /**
     * An id of 0 opens a blank editor, and any other id is passed as weiTalkId to load that
     * article for editing.
     */
    private void start(long weiTalkId) {
        Intent intent = new Intent();
        if (weiTalkId != 0) {
            intent.putExtra("weiTalkId", weiTalkId);
        }
        activity = Robolectric.buildActivity(SpecialEditActivity.class, intent).setup().get();
    }

    private RecyclerView list() {
        // Reuses ProductManagerActivityTest.laidOut to get the list with its rows laid out.
        return ProductManagerActivityTest.laidOut(activity, R.id.rv_list);
    }

    /** Taps the footer ("add an item") and picks the popup's button. */
    private void addItem(int button) {
        RecyclerView list = list();
        // The footer row holds the footer view.
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // The popup opened by the footer tap holds the add-text and add-product buttons.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
    }

    /**
     * Collects the text of the view with this id from each laid-out row in row order, skipping
     * rows that lack it.
     */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Types into the first row that has this id; throwing when none has it makes a missing row
     * fail the test plainly.
     */
    private void setFirst(int id, String text) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                ((EditText) view).setText(text);
                return;
            }
        }
        throw new AssertionError("no view to type in");
    }

    @Test
    public void publishesTextAndLinkedProduct() {
        start(0);
        // A new article shows the publish title, and an edited one shows the edit title.
        assertEquals("发表说说", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        setFirst(R.id.et_title, "周末特卖");
        addItem(R.id.btn_add_text);
        setFirst(R.id.tv_content, "全场八折");

        // The product comes from my products, opened as a picker.
        addItem(R.id.btn_add_product);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The product list is opened with type 1, its picker mode.
        assertEquals(1, pick.intent.getIntExtra("type", 0));
        final Activity picker = Robolectric.buildActivity(ProductManagerActivity.class, pick.intent).setup().get();
        TestServer.waitFor(() -> ProductManagerActivityTest.laidOut(picker, R.id.recycler_view).getChildCount() == 1);
        ViewGroup row = (ViewGroup) ProductManagerActivityTest.laidOut(picker, R.id.recycler_view).getChildAt(0);
        // Accepts the click from either the row or its first child, whichever one handles it.
        assertTrue(row.performClick() || row.getChildAt(0).performClick());
        // Forwards the picker's result code and intent to the editor, as returning from it would.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, texts(R.id.tv_product_name).size());
        assertEquals("手工皂", texts(R.id.tv_product_name).get(0));

        // tv_right is the publish action in the title bar.
        TestServer.click(activity.findViewById(R.id.tv_right));
        TestServer.waitFor(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> weiTalk = server.findOne("weiTalk", "userId", user.get("id"));
        assertEquals("周末特卖", weiTalk.get("title"));
        // A new article is stored with isPass 0, waiting for review.
        assertEquals(0L, weiTalk.get("isPass"));
        List<Map<String, Object>> infos = (List<Map<String, Object>>) weiTalk.get("weiTalkInfos");
        assertEquals(2, infos.size());
        assertEquals("全场八折", infos.get(0).get("value"));
        // The product item is stored as type 3 with a JSON value carrying the good's id.
        assertEquals(3L, infos.get(1).get("type"));
        assertTrue(((String) infos.get(1).get("value")).contains("\"goodId\":" + good.get("id")));
    }

    @Test
    public void editingLoadsTheArticleAndSendsItBackToReview() {
        // Seeds a passed article (isPass 1) with one text item and one product item pointing at
        // the linked good.
        Map<String, Object> weiTalk = server.insert("weiTalk", StubServer.map("userId", user.get("id"), "title", "旧标题",
                "image", "", "isPass", 1L, "pageView", 0L, "supportView", "0", "publictDate", "2017-03-01 10:00:00",
                "isRef", 0L, "createTime", 0L, "topTime", 0L, "weiTalkInfos", new ArrayList<>(java.util.Arrays.asList(
                        StubServer.map("type", 1L, "value", "正文"),
                        StubServer.map("type", 3L, "value", "{\"goodId\":" + good.get("id") + "}")))));
        start((Long) weiTalk.get("id"));
        assertEquals("修改说说", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The product name appears only after the article and its good have loaded, so the wait is
        // on that.
        TestServer.waitFor(() -> texts(R.id.tv_product_name).contains("手工皂"));
        assertEquals("旧标题", texts(R.id.et_title).get(0));
        assertEquals("正文", texts(R.id.tv_content).get(0));

        setFirst(R.id.et_title, "新标题");
        TestServer.click(activity.findViewById(R.id.tv_right));
        TestServer.waitFor(activity::isFinishing);

        assertEquals("新标题", weiTalk.get("title"));
        // Saving an edit puts isPass back to 0 and keeps both items.
        assertEquals(0L, weiTalk.get("isPass"));
        assertEquals(2, ((List<?>) weiTalk.get("weiTalkInfos")).size());
    }

    @Test
    public void needsTitleAndContent() {
        start(0);
        // With an empty title, the title check fires first; with a title but no text item, the
        // content check follows.
        TestServer.click(activity.findViewById(R.id.tv_right));
        assertEquals("请编辑说说标题", ShadowToast.getTextOfLatestToast());

        setFirst(R.id.et_title, "只有标题");
        TestServer.click(activity.findViewById(R.id.tv_right));
        assertEquals("请编辑说说内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void publishingNeedsARunningService() {
        // Sets the service's expiry one second in the past.
        Special.service(server, user).put("expire", System.currentTimeMillis() - 1000);
        start(0);
        setFirst(R.id.et_title, "过期后发表");
        addItem(R.id.btn_add_text);
        setFirst(R.id.tv_content, "内容");
        // Records how many requests were served so far, so only requests made after publishing are
        // searched.
        int served = server.served.size();

        TestServer.click(activity.findViewById(R.id.tv_right));
        // The insert request must have reached the server even though no article may be created.
        TestServer.waitFor(() -> server.served.subList(served, server.served.size()).contains("api/WeiTalk_insertWeiTalk"));

        assertFalse(activity.isFinishing());
        // The expired service leaves the editor open and stores no article with that title.
        assertEquals(null, server.findOne("weiTalk", "title", "过期后发表"));
    }
}
