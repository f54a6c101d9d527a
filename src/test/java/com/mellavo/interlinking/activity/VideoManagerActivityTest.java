/*
 * Drives VideoManagerActivity against the stub server. Each test logs in, inserts video rows owned
 * by that user, starts the activity and waits for its lists to fill. The first test reads the
 * top-level rv_list, deletes its one approved video through the long-press dialog and checks the
 * header button. The second selects tabs 1 and 2 and finds each tab's list through the fragment
 * manager, and the third checks paging by scrolling. listOf and withText return null rather than
 * throw, so they can sit inside wait conditions.
 */
package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.fragment.MineVideoManagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Manage my videos (MineFragment's "视频管理" opens VideoManagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerActivityTest {

    @Test
    public void listsApprovedVideoAndDeletesItAfterConfirming() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        // One approved video (isPass 1) for the logged-in user; the returned row is kept so its id
        // can be looked up after the delete.
        Map<String, Object> mine = server.insert("video", StubServer.map("themeId", 1L, "userId", user.get("id"),
                "subject", "审核通过的视频", "publictDate", "2017-07-01 10:00:00", "videoImage", "", "videoUrl",
                server.getUrl() + "files/none.mp4", "videoType", 0L, "fileLength", 10L, "pageView", 0L,
                "replayView", 0L, "supportView", 0L, "unSupportView", 0L, "isPass", 1L));
        VideoManagerActivity activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Rows only exist after a layout pass, so the condition measures and lays out the list at
        // 480 by 800 itself before asking for a child with a title view.
        TestServer.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_post_title) != null;
        });
        assertEquals("审核通过的视频", ((TextView) list.getChildAt(0).findViewById(R.id.tv_post_title)).getText().toString());

        // The long press is expected to raise a confirm dialog; getLatestDialog returns the most
        // recently shown one, and withText finds its 确定 button by label.
        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        // The delete completes only after a server round trip, so wait until the row is gone
        // before asserting.
        TestServer.waitFor(() -> server.findOne("video", "id", mine.get("id")) == null);
        assertNull(server.findOne("video", "id", mine.get("id")));

        TestServer.click(activity.findViewById(R.id.tv_right));
        assertEquals(PublishVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 审核中 and 未通过 tabs list my videos in review and refused; a tap opens the video. */
    @Test
    public void pendingAndRejectedTabsListTheirVideosAndOpenThem() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        long[] ids = new long[3];
        // Inserts one video per review state 0, 1 and 2, storing each id at the index equal to its
        // state, so ids[2] is the refused video titled 状态2.
        for (int isPass = 0; isPass <= 2; isPass++) {
            ids[isPass] = (Long) server.insert("video", StubServer.map("themeId", 1L, "userId", user.get("id"),
                    "subject", "状态" + isPass, "publictDate", "2017-07-01 10:00:00", "videoImage", "", "videoUrl",
                    server.getUrl() + "files/none.mp4", "videoType", 0L, "fileLength", 10L, "pageView", 0L,
                    "replayView", 0L, "supportView", 0L, "unSupportView", 0L, "isPass", (long) isPass)).get("id");
        }
        VideoManagerActivity activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.recycler_tab_layout);

        for (int tab = 1; tab <= 2; tab++) {
            tabs.getTabAt(tab).select();
            // Tab 1 maps to state 0 and tab 2 to state 2; for tab 2 the expected title is 状态2 and
            // the expected id is ids[2].
            final int isPass = tab == 1 ? 0 : 2;
            // A one-element array lets the wait lambda hand the found list back out, since a
            // lambda cannot assign a local variable.
            final RecyclerView[] list = new RecyclerView[1];
            TestServer.waitFor(() -> {
                // listOf is null until that tab's fragment has a view, so the lookup is redone on
                // every check.
                list[0] = listOf(activity, isPass);
                return list[0] != null && list[0].getAdapter().getItemCount() > 0
                        && ((com.chad.library.adapter.base.BaseQuickAdapter) list[0].getAdapter()).getData().size() > 0;
            });
            View row = Screens.clickRow(list[0], 0);
            assertEquals("状态" + isPass, ((TextView) row.findViewById(R.id.tv_post_title)).getText().toString());
            // Exactly one item confirms the tab shows only its own state out of the three inserted
            // videos.
            assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter) list[0].getAdapter()).getData().size());
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(ids[isPass], ((YmVideoPost) detail.getSerializableExtra("post")).getId().longValue());
        }
    }

    /** With more than a page of my videos, scrolling to the end of the list shows the next page's video too. */
    @Test
    public void scrollingToTheEndShowsTheNextPage() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        // Eleven videos, i from 0 to 10, so the wait below holds only once more than ten items are
        // in the adapter.
        for (int i = 0; i <= 10; i++) {
            server.insert("video", StubServer.map("themeId", 1L, "userId", user.get("id"),
                    "subject", "视频" + i, "publictDate", "2017-07-01 10:00:00", "videoImage", "", "videoUrl",
                    server.getUrl() + "files/none.mp4", "videoType", 0L, "fileLength", 10L, "pageView", 0L,
                    "replayView", 0L, "supportView", 0L, "unSupportView", 0L, "isPass", 1L));
        }
        VideoManagerActivity activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 10);
        // Scrolling to the last position should bring the next page in; the wait then looks for
        // 视频0 among the laid-out rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> Listings.withText(Listings.laidOut(list), "视频0") != null);
    }

    /** The list of the manager's page for videos in the given review state, once that page has a view. */
    private static RecyclerView listOf(VideoManagerActivity activity, int isPass) {
        // Matches a MineVideoManagerFragment whose view exists and whose IS_PASS argument equals
        // the requested state; returns null otherwise so callers can keep waiting.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineVideoManagerFragment && page.getView() != null
                    && page.getArguments().getInt(MineVideoManagerFragment.IS_PASS) == isPass) {
                return (RecyclerView) page.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * string exactly; returns null when none matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
