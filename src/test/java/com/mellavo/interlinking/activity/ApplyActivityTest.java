/*
 * Robolectric tests of answering a friend request. setUp logs me in to the server and to IM, has a
 * second user send me a request, then opens the screen and waits for its one row. Agreeing must
 * set the request's status to 1, create friend records in both directions and, through the IM
 * push, put the user into the local Realm friends. Refusing must set the status to 2, remove the
 * row and create no friendship.
 */
package com.mellavo.interlinking.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.SocialTestData;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.RealmDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.Screens.latestToast;
import static com.mellavo.interlinking.SocialTestData.call;
import static com.mellavo.interlinking.SocialTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Friend requests sent to me, in ApplyActivity (FriendFragment's "新的朋友" opens it). */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {
    private StubServer server;
    private Map<String, Object> me;
    private Map<String, Object> other;
    private ApplyActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestServer.get();
        me = TestServer.login();
        // The IM login lets the push that agreeMakesFriends waits on reach this device.
        SocialTestData.imLogin(me);
        other = user("小红");
        // The request is sent before the activity is built, so the screen's first load already
        // contains it.
        assertEquals(StubServer.OK, call(other, "api/Contact_rosterApply", "otherUserId", me.get("id"), "askMark", "我是小红"));
        activity = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void agreeMakesFriends() {
        View row = Screens.clickRow(list, 0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        row.findViewById(R.id.btn_agree).performClick();
        // The toast appears once the server has answered, so the server checks that follow run
        // after the change.
        TestServer.waitFor(() -> "已添加".equals(latestToast()));
        assertEquals(1L, server.findOne("rosterApply", "userId", other.get("id"), "toUserId", me.get("id")).get("status"));
        assertNotNull(server.findOne("friend", "userId", me.get("id"), "friendId", other.get("id")));
        assertNotNull(server.findOne("friend", "userId", other.get("id"), "friendId", me.get("id")));
        // The IM "became friends" push makes the app fetch its friends.
        final FriendInfoDao friends = new FriendInfoDao(RealmDBManager.getRealm());
        // Polled because the local friend list is filled only after the push arrives and the
        // friends are fetched.
        TestServer.waitFor(() -> friends.isFriend((Long) other.get("id")));
    }

    @Test
    public void refuseRemovesRequest() {
        // The refuse button is found by its text on the row.
        SocialTestData.withText(Screens.clickRow(list, 0), "拒绝").performClick();
        TestServer.waitFor(() -> "已拒绝".equals(latestToast()));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(2L, server.findOne("rosterApply", "userId", other.get("id"), "toUserId", me.get("id")).get("status"));
        assertNull(server.findOne("friend", "userId", me.get("id"), "friendId", other.get("id")));
        // The local Realm friends must not gain the refused user either.
        assertFalse(new FriendInfoDao(RealmDBManager.getRealm()).isFriend((Long) other.get("id")));
    }
}
