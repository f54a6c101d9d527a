/*
 * Covers both tabs of SubscribeActivity in one test. Before the activity is built, the logged-in
 * user follows one new user, and a second new user follows them, both through
 * api/Subscribe_addSubscribe on the stub server. Each tab's list must then hold exactly that one
 * user by nickname. Unfollowing from the first tab then empties that list and deletes the
 * subscribe row on the server.
 */
package com.mellavo.interlinking.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.SocialTestData;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.fragment.MineSubscriberFragment;
import com.mellavo.interlinking.fragment.SubscriberMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.SocialTestData.call;
import static com.mellavo.interlinking.SocialTestData.fragment;
import static com.mellavo.interlinking.SocialTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My follows and my fans, in SubscribeActivity (MineFragment's "订阅" opens it); unfollow by swipe. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Test
    public void listsFollowsAndFansAndUnfollows() {
        StubServer server = TestServer.get();
        Map<String, Object> me = TestServer.login();
        Map<String, Object> followed = user("我关注的");
        Map<String, Object> fan = user("我的粉丝");
        assertEquals(StubServer.OK, call(me, "api/Subscribe_addSubscribe", "subUserId", followed.get("id")));
        // Sent as the fan's own session, so the logged-in user gains one follower.
        assertEquals(StubServer.OK, call(fan, "api/Subscribe_addSubscribe", "subUserId", me.get("id")));

        final SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // The follows tab lists into R.id.recycler_view, while the fans tab uses R.id.rv_list.
        final RecyclerView follows = (RecyclerView) fragment(activity, MineSubscriberFragment.class).getView()
                .findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> follows.getAdapter().getItemCount() == 1);
        assertEquals("我关注的", ((TextView) Screens.clickRow(follows, 0).findViewById(R.id.nick)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        // The fans list is looked up only after the pager has moved to its second page.
        final RecyclerView fans = (RecyclerView) fragment(activity, SubscriberMeFragment.class).getView().findViewById(R.id.rv_list);
        TestServer.waitFor(() -> fans.getAdapter().getItemCount() == 1);
        assertEquals("我的粉丝", ((TextView) Screens.clickRow(fans, 0).findViewById(R.id.nick)).getText().toString());

        // Clicks the 删除 view found in the first follows row. Success shows in both the adapter
        // count and the subscribe table.
        SocialTestData.withText(Screens.clickRow(follows, 0), "删除").performClick();
        TestServer.waitFor(() -> follows.getAdapter().getItemCount() == 0);
        assertNull(server.findOne("subscribe", "userId", me.get("id"), "subUserId", followed.get("id")));
    }
}
