/*
 * Tests the report screen opened the way the post and video detail screens open it: an intent with
 * postId and, for videos, type 1. open builds the activity and waits for the reasons list to load
 * from the stub server, because rows are clicked by position. Each test submits and then reads
 * what the server stored in its complain table for the logged-in user, or, when the server
 * refuses, checks the screen stays open.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Report a post or a video (InformActivity, opened from the post or video detail). */
@RunWith(RobolectricTestRunner.class)
public class InformActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        // The returned map is the server's user row; its id is how the tests find the complaints
        // this user filed.
        user = TestServer.login();
    }

    private InformActivity open(Intent intent) {
        final InformActivity activity = Robolectric.buildActivity(InformActivity.class, intent).setup().get();
        final RecyclerView reasons = (RecyclerView) activity.findViewById(R.id.lv_inform_reasons);
        // The reasons load asynchronously, so no row can be clicked until the count is above zero.
        TestServer.waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void reportsPostWithReasonTextAndPicture() {
        // As YmPostDetailActivity opens it: the post's id only.
        final InformActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), InformActivity.class)
                .putExtra("postId", 701L));
        RecyclerView reasons = (RecyclerView) activity.findViewById(R.id.lv_inform_reasons);
        // Posts get five reasons here and videos four, so the count also shows which reason list
        // was loaded.
        assertEquals(5, reasons.getAdapter().getItemCount());
        // Row 1 is the second reason, stored below as complainTypeId 2.
        Screens.clickRow(reasons, 1);
        ((EditText) activity.findViewById(R.id.et_disc)).setText("标题党，内容全是广告");
        final RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_images);
        Screens.addPicture(images);
        // Waits until the images grid holds two items, so the picture is in place before
        // submitting.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btn_inform).performClick();
        TestServer.waitFor(activity::isFinishing);

        // Screens.latestToast is read after waitFor, since the success toast comes after the
        // server reply.
        assertEquals("举报成功", Screens.latestToast());
        List<Map<String, Object>> complaints = server.find("complain", "userId", user.get("id"));
        assertEquals(1, complaints.size());
        Map<String, Object> complaint = complaints.get(0);
        assertEquals("post", complaint.get("kind"));
        assertEquals(701L, complaint.get("postId"));
        assertEquals(2L, complaint.get("complainTypeId"));
        assertEquals("标题党，内容全是广告", complaint.get("comText"));
        // The picture is uploaded first, so the complaint stores an address under the stub
        // server's files path.
        assertTrue(((String) complaint.get("images")).startsWith(server.getUrl() + "files/"));
    }

    @Test
    public void videoReportNeedsAReasonAndUsesVideoReasons() {
        // As VideoDetailActivity opens it: the video's id and type 1.
        final InformActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), InformActivity.class)
                .putExtra("postId", 5001L).putExtra("type", 1));
        RecyclerView reasons = (RecyclerView) activity.findViewById(R.id.lv_inform_reasons);
        assertEquals(4, reasons.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_inform).performClick();
        // An empty reason is caught before any request, so the toast is asserted right after the
        // click without waiting.
        assertEquals("举报原因不能为空", Screens.latestToast());
        assertFalse(activity.isFinishing());

        Screens.clickRow(reasons, 0);
        // Runs the work the row click posted to the main looper, so the selection is in place
        // before the second submit.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_inform).performClick();
        TestServer.waitFor(activity::isFinishing);

        Map<String, Object> complaint = server.findOne("complain", "userId", user.get("id"));
        assertEquals("video", complaint.get("kind"));
        assertEquals(5001L, complaint.get("postId"));
        assertEquals(1L, complaint.get("type"));
        // The first video reason has id 11, apart from the post reasons, which start at 1.
        assertEquals(11L, complaint.get("complainTypeId"));
    }

    /** A refused report leaves the screen open with its button ready for another try. */
    @Test
    public void refusedReportCanBeSentAgain() {
        final InformActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), InformActivity.class)
                .putExtra("postId", 701L));
        Screens.clickRow((RecyclerView) activity.findViewById(R.id.lv_inform_reasons), 0);
        // The reason has been withdrawn on the server since the list was loaded.
        Map<String, Object> reason = server.findOne("complainType", "id", 1L);
        // Removing reason 1 after it was chosen makes the server refuse the report.
        server.table("complainType").remove(reason);
        try {
            activity.findViewById(R.id.btn_inform).performClick();
            // The button turning enabled again marks that the refusal has been handled.
            TestServer.waitFor(() -> activity.findViewById(R.id.btn_inform).isEnabled());
            assertFalse(activity.isFinishing());
        } finally {
            // The server is shared by all tests, so the reason is restored even when an assertion
            // fails.
            server.table("complainType").add(reason);
        }
    }
}
