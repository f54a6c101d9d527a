/*
 * Drives PostManagerActivity under Robolectric against the shared stub server. setUp logs a user
 * in and inserts three of that user's posts with isPass 1, 0 and 2, and the tests select tabs 0, 1
 * and 2 to find each post alone on its page. The tests delete the approved post through the
 * long-press dialog, check that a row on the rejected tab opens PublishPostActivity for result
 * with that post attached, and check that a returned result reloads the rejected page. page blocks
 * until the chosen page has a bound first row, and only then are views read.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmPost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Manage my posts by review state (approved, pending, rejected) and delete one. */
@RunWith(RobolectricTestRunner.class)
public class PostManagerActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    /**
     * Kept so the delete test can check that this exact row map is gone from the post table.
     */
    private Map<String, Object> approvedPost;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        approvedPost = post("我的第一篇", 1L);
        post("等待审核的文章", 0L);
        post("没通过的文章", 2L);
    }

    /**
     * Inserts one post for the logged-in user in theme 101 and returns the stored row. In these
     * tests isPass decides the tab: 1 appears on tab 0, 0 on tab 1 and 2 on tab 2. The content is
     * the subject with a full stop appended.
     */
    private Map<String, Object> post(String subject, long isPass) {
        return server.insert("post", StubServer.map("themeId", 101L, "userId", user.get("id"), "subject", subject,
                "content", subject + "。", "image", "", "rocomImage", "", "isRecommend", 0L, "pageView", 0L,
                "replayView", 0L, "publictDate", "2024-01-01 10:00:00", "isPass", isPass));
    }

    /**
     * Selects the tab, then waits until the ViewPager's current list exists, has at least one
     * adapter item and has a bound row 0, because pages fill asynchronously. A tab with no rows
     * never satisfies this wait.
     */
    private static RecyclerView page(PostManagerActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.recycler_tab_layout)).getTabAt(tab).select();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        TestServer.waitFor(() -> Screens.pageList(pager) != null && Screens.pageList(pager).getAdapter().getItemCount() >= 1
                && Screens.row(Screens.pageList(pager), 0) != null);
        return Screens.pageList(pager);
    }

    /**
     * Reads only row 0's title; callers pass a list from page, so that row is already bound.
     */
    private static String title(RecyclerView list) {
        return ((TextView) Screens.row(list, 0).findViewById(R.id.tv_post_title)).getText().toString();
    }

    @Test
    public void deletesAnApprovedPost() {
        PostManagerActivity activity = Robolectric.buildActivity(PostManagerActivity.class).setup().get();
        final RecyclerView approved = page(activity, 0);
        assertEquals("我的第一篇", title(approved));

        // A long press opens a confirm dialog, and its message and confirm button are found by
        // their text inside the dialog's window.
        Screens.longClickRow(approved, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(TestMoney.withText(dialog.getWindow().getDecorView(), "您确定要删除该自媒体信息吗？"));
        TestMoney.click(TestMoney.withText(dialog.getWindow().getDecorView(), "确定"));
        // The delete reply arrives asynchronously, so the server checks wait until the approved
        // page holds no items.
        TestServer.waitFor(() -> approved.getAdapter().getItemCount() == 0);
        assertFalse(server.table("post").contains(approvedPost));
        // Three posts were inserted and one was deleted, so the pending and rejected posts leave
        // two.
        assertEquals(2, server.find("post", "userId", user.get("id")).size());
    }

    @Test
    public void pendingAndRejectedPostsOpenForEditing() {
        PostManagerActivity activity = Robolectric.buildActivity(PostManagerActivity.class).setup().get();
        assertEquals("等待审核的文章", title(page(activity, 1)));
        RecyclerView rejected = page(activity, 2);
        assertEquals("没通过的文章", title(rejected));

        Screens.clickRow(rejected, 0);
        // A rejected row starts the editor for result, so the intent is taken from the
        // started-for-result queue and carries a serialized YmPost under EXTRA_POST.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PublishPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("没通过的文章", ((YmPost) edit.getSerializableExtra("EXTRA_POST")).getSubject());
    }

    /** Once the only rejected post is edited and back in review, 未通过 empties and says it has none. */
    @Test
    public void rejectedPageEmptiesAfterItsOnlyPostIsEdited() {
        PostManagerActivity activity = Robolectric.buildActivity(PostManagerActivity.class).setup().get();
        RecyclerView rejected = page(activity, 2);
        Screens.clickRow(rejected, 0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Moves the rejected row back to isPass 0 on the server before the result is delivered, so
        // the reload finds no rejected post.
        server.findOne("post", "userId", user.get("id"), "isPass", 2L).put("isPass", 0L);
        // Delivering RESULT_OK for the editor's intent triggers the reload; the data intent is
        // null here.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> ((BaseQuickAdapter<?>) rejected.getAdapter()).getData().isEmpty());
        // With empty adapter data a row 0 still exists, and it is the view showing the 暂无自媒体 text.
        assertNotNull(TestMoney.withText(Screens.row(rejected, 0), "暂无自媒体"));
    }
}
