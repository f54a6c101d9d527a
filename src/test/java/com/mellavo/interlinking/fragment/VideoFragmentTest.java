/*
 * Opens the 视频 tab on a main screen kept in a field so that the @After method can close it.
 * videoTab waits for five pages, which are 推荐 and the four themes in GlobalConfig. recommended and
 * rowOf search the pager's attached pages for a ListView and measure and lay it out at 480 by 4000
 * so that rows exist as child views. Tests click play and info inside a row and check the
 * VideoView shadow's state and the started intents. The second test adds a row to the server's
 * video table and removes it in finally.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.activity.VideoDetailActivity;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.views.VideoPlayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse and play videos by category in the 视频 tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    /**
     * Set by startMain; it stays null in a test that never starts the screen, which closeMain
     * checks.
     */
    private ActivityController<MainActivity> controller;

    /** Leaves the main screen as the back key does, so the next test's one takes over the tab fragments. */
    @After
    public void closeMain() {
        if (controller != null) {
            // finish() marks the activity as finishing; driving the controller to destroy alone
            // does not.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
    }

    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Opens the app's main screen and its 视频 tab; returns the tab's theme pager once themes are in. */
    private static ViewPager videoTab(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("视频".equals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        ShadowLooper.idleMainLooper();
        // Item 1 of the outer pager is the 视频 page, so this confirms the label matched.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_content)).getCurrentItem());
        // 头条, kept beside it, has a pager of the same id.
        final ViewPager pager = (ViewPager) VideoFragment.newInstance().getView().findViewById(R.id.container);
        // 5 pages are 推荐 plus the four themes that the first test also counts in
        // GlobalConfig.videoThemeList.
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        return pager;
    }

    /** The list of the 推荐 page (all passed videos) once it has loaded. */
    private static ListView recommended(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.mListView);
            // Other theme pages also hold an mListView. The first list with at least 4 items is
            // taken as 推荐, which lists every passed video.
            if (list != null && list.getAdapter().getCount() >= 4) {
                return list;
            }
        }
        return null;
    }

    /** The row of the video in a list of the pager's pages, laid out. */
    private static View rowOf(ViewPager pager, long videoId) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.mListView);
            // The list null check is part of the loop condition, so a page without mListView is
            // skipped.
            for (int j = 0; list != null && j < list.getAdapter().getCount(); j++) {
                Object item = list.getAdapter().getItem(j);
                if (item instanceof YmVideoPost && ((YmVideoPost) item).getId() == videoId) {
                    // A ListView creates row views only when laid out; the 4000-pixel height
                    // leaves room for many rows at once.
                    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 480, 4000);
                    // Children are numbered from the first visible row, so the child index is the
                    // adapter position minus getFirstVisiblePosition; with position 2 and first
                    // visible 0, this gives child 2.
                    return list.getChildAt(j - list.getFirstVisiblePosition());
                }
            }
        }
        return null;
    }

    @Test
    public void showsThemeTabsAndPlaysAVideoInPlace() {
        StubServer server = TestServer.get();
        MainActivity main = startMain();
        final ViewPager pager = videoTab(main);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("美食", pager.getAdapter().getPageTitle(2));
        assertEquals(4, GlobalConfig.videoThemeList.size());

        // 推荐 lists the passed videos, newest first.
        final ListView[] lists = new ListView[1];
        // A one-element array lets the lambda hand the found list out, since a captured local must
        // be effectively final.
        TestServer.waitFor(() -> (lists[0] = recommended(pager)) != null);
        ListView list = lists[0];
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        YmVideoPost first = (YmVideoPost) list.getAdapter().getItem(0);
        View row = list.getChildAt(0);
        assertEquals(first.getSubject(), ((TextView) row.findViewById(R.id.item_video_tv_title)).getText().toString());

        row.findViewById(R.id.play_btn).performClick();
        VideoPlayView playView = (VideoPlayView) row.findViewById(R.id.video_play_view);
        assertEquals(View.VISIBLE, playView.getVisibility());
        VideoView player = (VideoView) playView.getChildAt(0);
        // Playing in place shows the row's play view, starts its VideoView and points it at the
        // post's own URL.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(first.getVideoUrl(), shadowOf(player).getVideoURIString());
        // served records the API paths the server has answered.
        assertTrue(server.served.contains("api/BbsVideo_homePageVideoPostList"));

        row.findViewById(R.id.info_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((YmVideoPost) detail.getSerializableExtra("post")).getId());
    }

    /** A video of another type (videoType 1) is not played in the list: its play button opens the detail screen. */
    @Test
    public void webVideoRowOpensDetail() {
        StubServer server = TestServer.get();
        // The row is passed (isPass 1) with videoType 1 under theme 3; insert returns the stored
        // map, which includes the assigned id.
        Map<String, Object> web = server.insert("video", StubServer.map("themeId", 3L, "userId", 900001L,
                "subject", "网页视频", "publictDate", "2000-01-01 10:00:00", "videoImage", "", "videoUrl",
                server.getUrl() + "files/web_video.html", "videoType", 1L, "fileLength", 10L, "pageView", 0L,
                "replayView", 0L, "supportView", 0L, "unSupportView", 0L, "isPass", 1L));
        try {
            MainActivity main = startMain();
            final ViewPager pager = videoTab(main);
            assertEquals("旅行", pager.getAdapter().getPageTitle(3));
            // Page 3 is 旅行, the page for theme 3; making it current lets it load and lay out.
            pager.setCurrentItem(3);
            final long id = (Long) web.get("id");
            TestServer.waitFor(() -> rowOf(pager, id) != null);
            View row = rowOf(pager, id);
            assertEquals("网页视频", ((TextView) row.findViewById(R.id.item_video_tv_title)).getText().toString());

            row.findViewById(R.id.play_btn).performClick();

            // For this type, the play view stays GONE and the detail screen starts instead.
            assertEquals(View.GONE, row.findViewById(R.id.video_play_view).getVisibility());
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(id, ((YmVideoPost) detail.getSerializableExtra("post")).getId().longValue());
        } finally {
            // Removing the row in finally keeps it out of the other tests, even when an assertion
            // fails.
            server.table("video").remove(web);
        }
    }
}
