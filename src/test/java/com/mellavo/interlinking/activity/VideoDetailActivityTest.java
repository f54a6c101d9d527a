/*
 * Tests VideoDetailActivity with data from the stub server's video table. intent() copies a stored
 * video row, adds a user with the row's userId, and turns the map into the YmVideoPost extra
 * through Gson. controller() builds the activity through setup, and open() returns the built
 * activity. Lists are measured and laid out by hand inside each wait, so rows exist for
 * getChildCount and getChildAt. Tests that insert rows remove them in finally blocks, so the
 * seeded data does not outlive the test.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.SocialTestData;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.TagUtils;
import com.mellavo.interlinking.views.VideoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch a video and interact with it (a video row or a collection opens VideoDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private final StubServer server = TestServer.get();

    private VideoDetailActivity open(long videoId) {
        return controller(videoId).get();
    }

    private ActivityController<VideoDetailActivity> controller(long videoId) {
        return Robolectric.buildActivity(VideoDetailActivity.class, intent(videoId)).setup();
    }

    private Intent intent(long videoId) {
        Map<String, Object> record = server.findOne("video", "id", videoId);
        // Copied into a new map, so adding user leaves the stored row unchanged.
        Map<String, Object> view = new java.util.LinkedHashMap<>(record);
        view.put("user", StubServer.map("id", record.get("userId"), "nick", "视频小编"));
        Gson gson = new Gson();
        // Serializing the map and parsing it as YmVideoPost keeps only the fields that match the
        // entity's names.
        return new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("post", gson.fromJson(gson.toJson(view), YmVideoPost.class));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        return laidOut(list, 1600);
    }

    private static RecyclerView laidOut(RecyclerView list, int height) {
        // Exact 480-pixel width and the given height. A taller list lays out more rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    @Test
    public void playsCountsViewsLikesCommentsLightsAndCollects() {
        Map<String, Object> user = TestServer.login();
        Map<String, Object> video = server.findOne("video", "id", 900103L);
        // Baseline counts read from the live row, so each later wait compares against them plus
        // one.
        long views = ((Number) video.get("pageView")).longValue();
        long likes = ((Number) video.get("supportView")).longValue();
        VideoDetailActivity activity = open(900103L);

        VideoView player = (VideoView) ((VideoPlayView) activity.findViewById(R.id.video_play_view)).getChildAt(0);
        // The VideoView starts at once, with the row's videoUrl.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(video.get("videoUrl"), shadowOf(player).getVideoURIString());
        // Opening the screen adds one view on the server.
        TestServer.waitFor(() -> ((Number) video.get("pageView")).longValue() == views + 1);
        // Recommended: the newest videos of the same theme.
        RecyclerView recommended = (RecyclerView) activity.findViewById(R.id.lv_support);
        TestServer.waitFor(() -> laidOut(recommended).getChildCount() >= 2);

        TestServer.click(activity.findViewById(R.id.btn_support));
        TestServer.waitFor(() -> ((Number) video.get("supportView")).longValue() == likes + 1);
        // The like count on the button updates to the server's new count.
        TestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.btn_support)).getText().toString().equals("" + (likes + 1)));

        TestServer.click(activity.findViewById(R.id.btn_comment));
        // The comment button opens a popup whose input and send button post the comment.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.et_comment)).setText("拍得真好");
        box.getContentView().findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> replay = server.findOne("videoReplay", "postId", 900103L, "userId", user.get("id"));
        assertEquals("拍得真好", replay.get("reContent"));

        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.lv_comments);
        TestServer.waitFor(() -> laidOut(comments).getChildCount() > 0
                && comments.getChildAt(0).findViewById(R.id.tv_zan_num) != null);
        comments.getChildAt(0).findViewById(R.id.tv_zan_num).performClick();
        // Liking the newest comment row raises the stored replay's supportView from 0 to 1.
        TestServer.waitFor(() -> ((Number) replay.get("supportView")).longValue() == 1);

        TestServer.click(activity.findViewById(R.id.btn_collect));
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A video collection is stored with type 3 and the video id as postId, and the button
        // turns selected.
        assertNotNull(server.findOne("collection", "userId", user.get("id"), "type", 3L, "postId", 900103L));
        assertTrue(activity.findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void commentWhenLoggedOutOpensLogin() {
        // Clearing the stored userId and sessionId makes the screen treat the user as logged out,
        // so commenting opens LoginActivity instead.
        PreferenceUtil.saveLongValue(RuntimeEnvironment.getApplication(), "userId", 0L);
        PreferenceUtil.saveStringValue(RuntimeEnvironment.getApplication(), "sessionId", "");
        VideoDetailActivity activity = open(900102L);

        TestServer.click(activity.findViewById(R.id.btn_comment));

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A video of another type (videoType 1) plays as a page in the WebView, with the fullscreen script. */
    @Test
    public void webVideoPlaysInWebView() {
        // videoType 1 makes the screen use the WebView. videoUrl points at a page served by the
        // stub server.
        Map<String, Object> web = server.insert("video", StubServer.map("themeId", 3L, "userId", 900001L,
                "subject", "网页视频", "publictDate", "2000-01-01 10:00:00", "videoImage", "", "videoUrl",
                server.getUrl() + "files/web_video.html", "videoType", 1L, "fileLength", 10L, "pageView", 0L,
                "replayView", 0L, "supportView", 0L, "unSupportView", 0L, "isPass", 1L));
        try {
            ActivityController<VideoDetailActivity> controller = controller((Long) web.get("id"));
            VideoDetailActivity activity = controller.get();

            WebView page = (WebView) activity.findViewById(R.id.video_play_web_view);
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.video_play_view).getVisibility());
            ShadowWebView shadow = shadowOf(page);
            assertEquals(web.get("videoUrl"), shadow.getLastLoadedUrl());
            assertNotNull(shadow.getJavascriptInterface("onClick"));
            // The shadow WebView does not load pages itself, so page-finished is fired by hand.
            // The screen then loads the TagUtils script for that URL.
            shadow.getWebViewClient().onPageFinished(page, (String) web.get("videoUrl"));
            assertEquals(TagUtils.getJs((String) web.get("videoUrl")), shadow.getLastLoadedUrl());

            // Leaving the screen pauses the page, and closing it empties the page.
            controller.pause();
            assertTrue(shadow.wasOnPauseCalled());
            controller.stop().destroy();
            assertEquals("", shadow.getLastLoadData().data);
        } finally {
            server.table("video").remove(web);
        }
    }

    /**
     * The open screen handed another post, after its player failed, shows that post, and a tap on
     * a recommendation opens it once.
     */
    @Test
    public void anotherPostReplacesTheShownOne() {
        ActivityController<VideoDetailActivity> controller = controller(900101L);
        VideoDetailActivity activity = controller.get();
        VideoView player = (VideoView) ((VideoPlayView) activity.findViewById(R.id.video_play_view)).getChildAt(0);
        // Fires the player's error listener before the new intent, so the screen has already
        // failed to play when the second post arrives.
        shadowOf(player).getOnErrorListener().onError(null, 1, 0);

        // Delivers the second post to the same activity. Its title replaces the first one's.
        controller.newIntent(intent(900102L));
        assertEquals("三分钟学会凉拌黄瓜", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
        RecyclerView recommended = (RecyclerView) activity.findViewById(R.id.lv_support);
        TestServer.waitFor(() -> laidOut(recommended).getChildCount() >= 1);
        Screens.clickRow(recommended, 0);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Exactly one activity is started for the tap; a second check finds none.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A full page of comments asks for the next, and the empty page after it ends the list. */
    @Test
    public void commentsEndAfterTheLastPage() {
        List<Map<String, Object>> added = new ArrayList<>();
        // Ten comments make one full page.
        for (int i = 0; i < 10; i++) {
            added.add(server.insert("videoReplay", StubServer.map("postId", 900104L, "userId", 900001L,
                    "reContent", "评论" + i, "supportView", 0L, "publictDate", "2017-07-01 10:00:00")));
        }
        try {
            // Baseline count of requests to the comment endpoint. Two more requests mean the first
            // page and the next one were both fetched.
            final int served = SocialTestData.served("api/BbsVideo_getVideoPostReplayList");
            RecyclerView comments = (RecyclerView) open(900104L).findViewById(R.id.lv_comments);
            // Tall enough for the ten rows and the load-more row after them.
            TestServer.waitFor(() -> laidOut(comments, 3000).getChildCount() > 0
                    && SocialTestData.served("api/BbsVideo_getVideoPostReplayList") >= served + 2);
            // The second page is empty, so the list stays at the ten comments.
            TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 10);
        } finally {
            server.table("videoReplay").removeAll(added);
        }
    }

    /** From a video: the share menu's 投诉 opens the video report, which the server records. */
    @Test
    public void reportFromShareMenuFilesVideoComplaint() {
        Map<String, Object> user = TestServer.login();
        VideoDetailActivity activity = open(900101L);

        TestServer.click(activity.findViewById(R.id.btn_share));
        RecyclerView buttons = (RecyclerView) Screens.latestPopup().getContentView().findViewById(R.id.rv_btn);
        // Each entry takes its content's width: 投诉 shows without scrolling.
        Screens.clickRow(buttons, 2);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformActivity.class.getName(), report.getComponent().getClassName());

        // Builds InformActivity from the intent the share menu started.
        InformActivity inform = Robolectric.buildActivity(InformActivity.class, report).setup().get();
        RecyclerView reasons = (RecyclerView) inform.findViewById(R.id.lv_inform_reasons);
        TestServer.waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        // No complaint exists before the reason is picked and sent.
        assertNull(server.findOne("complain", "userId", user.get("id")));
        Screens.clickRow(reasons, 0);
        inform.findViewById(R.id.btn_inform).performClick();
        TestServer.waitFor(inform::isFinishing);

        Map<String, Object> complaint = server.findOne("complain", "userId", user.get("id"));
        // Picking the first reason stores a complaint of kind video with this video's postId and
        // type 1.
        assertEquals("video", complaint.get("kind"));
        assertEquals(900101L, complaint.get("postId"));
        assertEquals(1L, complaint.get("type"));
    }
}
