/*
 * Opens the screen that holds the conversation list and the friend list, each in its own fragment
 * of a ViewPager. It checks both lists against data set up on the stub server and in the local
 * Realm store. Every test first logs me in through the IM login helper, then adds its users,
 * friendships or messages before opening the screen, so the first loads see them. Lists are found
 * through their fragments' views and read row by row. Deletions are checked both on screen and in
 * the server's friend table or the local DAOs.
 */
package com.mellavo.interlinking.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.SocialTestData;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.fragment.FriendFragment;
import com.mellavo.interlinking.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.SocialTestData.fragment;
import static com.mellavo.interlinking.SocialTestData.friends;
import static com.mellavo.interlinking.SocialTestData.friendsOnServer;
import static com.mellavo.interlinking.SocialTestData.imSend;
import static com.mellavo.interlinking.SocialTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Conversations and friends, as MineFragment's and NewsFrament's message buttons open them. */
@RunWith(RobolectricTestRunner.class)
public class FriendMessageActivityTest {
    private StubServer server;
    private Map<String, Object> me;
    private Map<String, Object> other;

    @Before
    public void setUp() {
        server = TestServer.get();
        me = TestServer.login();
        other = user("小红");
        SocialTestData.imLogin(me);
    }

    private FriendMessageActivity open() {
        return Robolectric.buildActivity(FriendMessageActivity.class).setup().get();
    }

    private static RecyclerView conversations(FriendMessageActivity activity) {
        // Each fragment is found by class in the activity, and its list by id within that
        // fragment's view, since the two lists live in separate fragments.
        return (RecyclerView) fragment(activity, MessageFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private static RecyclerView friendList(FriendMessageActivity activity) {
        return (RecyclerView) fragment(activity, FriendFragment.class).getView().findViewById(R.id.rv_list);
    }

    private static View row(RecyclerView list) {
        // Returns the first row as Screens.clickRow hands it back; the tests read labels from it
        // and find its 删除 action there.
        return Screens.clickRow(list, 0);
    }

    @Test
    public void showsConversationsAndFriends() {
        // The friendship is set up and 小红 sends 在吗 over IM before the screen opens. The one
        // conversation row shows her nick and that text.
        friendsOnServer(me, other);
        imSend(other, me, "在吗");
        final FriendMessageActivity activity = open();
        TestServer.waitFor(() -> conversations(activity).getAdapter().getItemCount() == 1);
        View conversation = row(conversations(activity));
        assertEquals("小红", ((TextView) conversation.findViewById(R.id.nick)).getText().toString());
        assertEquals("在吗", ((TextView) conversation.findViewById(R.id.message)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        TestServer.waitFor(() -> friendList(activity).getAdapter().getItemCount() == 1);
        View friend = row(friendList(activity));
        assertEquals("小红", ((TextView) friend.findViewById(R.id.friend_name)).getText().toString());
    }

    /** The swiped row's friend is deleted; rows are drawn sorted by name, not in the stored order. */
    @Test
    public void deletesSwipedFriend() {
        Map<String, Object> florist = user("花店小周");
        Map<String, Object> tea = user("茶叶老陈");
        // florist is added first and tea second, yet the first drawn row is 茶叶老陈, so tea is the
        // friend deleted.
        friends(me, florist);
        friends(me, tea);
        final FriendMessageActivity activity = open();
        TestServer.waitFor(() -> friendList(activity).getAdapter().getItemCount() == 2);
        View first = row(friendList(activity));
        assertEquals("茶叶老陈", ((TextView) first.findViewById(R.id.friend_name)).getText().toString());
        SocialTestData.withText(first, "删除").performClick();
        TestServer.waitFor(() -> friendList(activity).getAdapter().getItemCount() == 1);
        // The friendship is gone in both directions on the server. The local friend store drops
        // only tea, and the one row left is 花店小周.
        assertNull(server.findOne("friend", "userId", me.get("id"), "friendId", tea.get("id")));
        assertNull(server.findOne("friend", "userId", tea.get("id"), "friendId", me.get("id")));
        assertFalse(new FriendInfoDao(RealmDBManager.getRealm()).isFriend((Long) tea.get("id")));
        assertTrue(new FriendInfoDao(RealmDBManager.getRealm()).isFriend((Long) florist.get("id")));
        assertEquals("花店小周", ((TextView) row(friendList(activity)).findViewById(R.id.friend_name)).getText().toString());
    }

    /** A friend without a nick is listed first, and the friends after it still show. */
    @Test
    public void listsFriendsAfterOneWithoutNick() {
        // The friend with an empty nick is added before 小红. Row 1 is read with Screens.row to show
        // the later friend is still drawn.
        friends(me, user(""));
        friends(me, other);
        final FriendMessageActivity activity = open();
        TestServer.waitFor(() -> friendList(activity).getAdapter().getItemCount() == 2);
        View second = Screens.row(friendList(activity), 1);
        assertEquals("小红", ((TextView) second.findViewById(R.id.friend_name)).getText().toString());
    }

    @Test
    public void deletesConversation() {
        // No friendship is set up here; the IM message alone gives the one conversation row.
        imSend(other, me, "在吗");
        final FriendMessageActivity activity = open();
        TestServer.waitFor(() -> conversations(activity).getAdapter().getItemCount() == 1);
        SocialTestData.withText(row(conversations(activity)), "删除").performClick();
        // Deletion is checked at once, with no wait: the local conversation store is empty and the
        // list view is hidden.
        assertTrue(new ConversationDao(RealmDBManager.getRealm()).getConversationList().isEmpty());
        assertEquals(View.GONE, conversations(activity).getVisibility());
    }
}
