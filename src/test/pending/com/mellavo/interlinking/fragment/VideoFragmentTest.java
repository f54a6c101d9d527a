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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: browse and play videos by category in the 视频 tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void showsThemeTabsAndPlaysAVideoInPlace() {
        StubServer server = TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            if (main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof VideoFragment) {
                break;
            }
        }
        final ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("美食", pager.getAdapter().getPageTitle(2));
        assertEquals(4, GlobalConfig.videoThemeList.size());

        // 推荐 lists the passed videos, newest first.
        final ListView list = (ListView) pager.findViewById(R.id.mListView);
        TestServer.waitFor(() -> list.getAdapter().getCount() >= 4);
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
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(first.getVideoUrl(), shadowOf(player).getVideoURIString());
        assertTrue(server.served.contains("api/BbsVideo_homePageVideoPostList"));

        row.findViewById(R.id.info_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((YmVideoPost) detail.getSerializableExtra("post")).getId());
    }
}
