/*
 * Drives the first tab of the main screen under Robolectric against the test server. Each test
 * starts the screen and polls with TestServer.waitFor until asynchronous loads land. It then reads
 * rows through posts and title and checks the intents the screen records instead of launching.
 * posts blocks until the pager's current page holds a list with enough rows, so every title call
 * after it reads rows that exist. The Realm selected-channel list and GlobalConfig outlive each
 * test, so the channel test resets the selection to an empty list before it ends.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.activity.ChannelActivity;
import com.mellavo.interlinking.activity.PublishVideoActivity;
import com.mellavo.interlinking.activity.VideoManagerActivity;
import com.mellavo.interlinking.activity.YmPostDetailActivity;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.YmThemeDao;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.entity.YmTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The post feed by channel in the 头条 tab, the first tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsFramentTest {

    @Test
    public void showsRecommendedFeedThenAChannelAndOpensAPost() {
        // Called only for its effect before the screen starts, with no log-in; the returned server
        // is not kept.
        TestServer.get();
        MainActivity main = Screens.startMain();
        assertEquals("头条", ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).getText().toString());

        // 推荐 first, then the server's channels in their order.
        final TabLayout channels = (TabLayout) main.findViewById(R.id.recycler_tab_layout);
        // Channel tabs arrive after a server round trip, so the count is polled; 6 is 推荐 plus the
        // channels the server returns.
        TestServer.waitFor(() -> channels.getTabCount() == 6);
        assertEquals("推荐", channels.getTabAt(0).getText().toString());
        assertEquals("营销干货", channels.getTabAt(2).getText().toString());
        final ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        // 7 is the row count posts waits for on the current page before the first title is read.
        assertEquals("春季护肤好物推荐", title(posts(pager, 7), 0));

        // The channel screen opened from the feed hands back the channel picked (its place among the
        // channels); the feed turns to it.
        TestServer.click(main, R.id.btn_more_channel);
        // The more-channel button starts ChannelActivity for a result, which Robolectric records
        // instead of launching.
        ShadowActivity.IntentForResult channel = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChannelActivity.class.getName(), channel.intent.getComponent().getClassName());
        // Only the lower 16 bits hold the request code, because a request started from a support
        // Fragment carries the fragment's index in the upper bits.
        assertEquals(1001, channel.requestCode & 0xffff);
        // The result is delivered to main by hand. Channel position 1 turns the pager to item 2
        // because 推荐 sits at page 0, so the page is position + 1.
        shadowOf(main).receiveResult(channel.intent, Activity.RESULT_OK, new Intent().putExtra("select_position", 1));
        assertEquals(2, pager.getCurrentItem());
        // The 2 here is the minimum row count, not a page index; posts always reads the pager's
        // current page.
        RecyclerView channelPosts = posts(pager, 2);
        assertEquals("直播带货入门指南", title(channelPosts, 0));
        assertEquals("社群运营的五个关键点", title(channelPosts, 1));

        // Row 1 of this channel is the post whose id the detail intent must carry (703).
        Screens.clickRow(channelPosts, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(YmPostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post travels as a Serializable under extra_post, so the id is read back from the
        // deserialized entity.
        assertEquals(703L, (long) ((YmPost) detail.getSerializableExtra("extra_post")).getId());
    }

    /**
     * Back on 头条 after 我的, the posts show again and a row opens its post; meanwhile 视频, beside
     * 头条, has loaded the categories that 我的 → 视频管理 → 发表 offers.
     */
    @Test
    public void tabsKeepTheirContentAndVideoCategoriesAreReady() {
        TestServer.login();
        MainActivity main = Screens.startMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        // Waiting for the feed before leaving the tab means the later check on return is about
        // content kept, not a first load.
        posts(pager, 7);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        // Tab 4 is the one whose button leads to 视频管理. Idling the main looper runs the posted
        // fragment switch before any view is looked up.
        tabs.getTabAt(4).select();
        ShadowLooper.idleMainLooper();

        // The categories are filled into the static GlobalConfig list by the 视频 page kept beside
        // 头条, so the test polls that list rather than any view.
        TestServer.waitFor(() -> !GlobalConfig.videoThemeList.isEmpty());
        TestServer.click(main.findViewById(R.id.btn_video_manager));
        // Each started screen is built from the intent the previous one recorded, since
        // Robolectric starts nothing on its own.
        Activity videos = Robolectric.buildActivity(VideoManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.click(videos.findViewById(R.id.tv_right));
        Activity publish = Robolectric.buildActivity(PublishVideoActivity.class, shadowOf(videos).getNextStartedActivity()).setup().get();
        TestServer.click(publish.findViewById(R.id.layout_video_theme));
        RecyclerView themes = (RecyclerView) Screens.latestPopup().getContentView().findViewById(R.id.rv_list);
        // The popup must offer one row per row of the server's videoTheme table.
        assertEquals(TestServer.get().find("videoTheme").size(), themes.getAdapter().getItemCount());

        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        RecyclerView feed = posts(pager, 7);
        assertEquals("春季护肤好物推荐", title(feed, 0));
        Screens.clickRow(feed, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(YmPostDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** Left with back and opened again while the process lives, the main screen shows the posts on 头条. */
    @Test
    public void mainScreenStartedAgainShowsThePosts() {
        TestServer.get();
        TestServer.freshTabs();
        // A controller is kept so this first instance can be taken through its whole lifecycle
        // below.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewPager firstPager = (ViewPager) first.get().findViewById(R.id.container);
        posts(firstPager, 7);
        // The first instance is fully destroyed before the second is built, so the second starts
        // in the same process with static state left over.
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) again.findViewById(R.id.container);
        assertEquals("春季护肤好物推荐", title(posts(pager, 7), 0));
    }

    /** After a channel is taken out, the channel page now in its place shows that channel's own posts. */
    @Test
    public void channelPageShowsItsOwnPostsAfterTheChannelsChange() {
        TestServer.get();
        MainActivity main = Screens.startMain();
        final TabLayout channels = (TabLayout) main.findViewById(R.id.recycler_tab_layout);
        TestServer.waitFor(() -> channels.getTabCount() == 6);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        posts(pager, 7);

        TestServer.click(main, R.id.btn_more_channel);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
        RecyclerView mine = (RecyclerView) channel.findViewById(R.id.rv_my_channel);
        // Per the test's description, a long-click and then a click on the first row takes that
        // channel out. The screen's own result code and intent are then handed back to main below.
        Screens.longClickRow(mine, 0);
        Screens.clickRow(mine, 0);
        shadowOf(main).receiveResult(open, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        // With the first channel gone, 营销干货, which sat at tab 2, now sits at tab 1.
        assertEquals("营销干货", channels.getTabAt(1).getText().toString());
        // The page now in the removed channel's place must show 营销干货's first post, which is the
        // same post the first test saw on that channel's page.
        assertEquals("直播带货入门指南", title(posts(pager, 2), 0));
        // Back to every channel shown, for the other tests.
        new YmThemeDao(RealmDBManager.getRealm()).saveSelectThemeList(new ArrayList<YmTheme>());
    }

    /** Waits until the pager's current page lists at least this many posts, and returns that list. */
    private static RecyclerView posts(ViewPager pager, int atLeast) {
        // Screens.pageList is null until the current page's view exists, so it is checked before
        // its adapter is read. Each poll looks it up again.
        TestServer.waitFor(() -> Screens.pageList(pager) != null && Screens.pageList(pager).getAdapter().getItemCount() >= atLeast);
        return Screens.pageList(pager);
    }

    /**
     * Reads the post title of the row at position, using the row view Screens.row returns for that
     * list.
     */
    static String title(RecyclerView list, int position) {
        View row = Screens.row(list, position);
        return ((TextView) row.findViewById(R.id.tv_post_title)).getText().toString();
    }
}
