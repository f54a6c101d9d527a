/*
 * Tests UserInfoActivity opened for a given user id. setUp gets the stub server, logs in the
 * current user and creates a second user. open() builds the activity and waits until the nickname
 * header is filled, which marks the profile as loaded. Tests then use the tab fragments in the
 * container ViewPager, the send and subscribe buttons and the top-right menu, checking toasts,
 * started intents and server rows. Posts and videos are seeded by copying an existing server row
 * and giving the copy to the second user.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.fragment.UserInfoFragment;
import com.mellavo.interlinking.fragment.UserMediaFragment;
import com.mellavo.interlinking.fragment.UserVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.Screens.latestToast;
import static com.mellavo.interlinking.SocialTestData.dialogButton;
import static com.mellavo.interlinking.SocialTestData.dialogInput;
import static com.mellavo.interlinking.SocialTestData.fragment;
import static com.mellavo.interlinking.SocialTestData.friends;
import static com.mellavo.interlinking.SocialTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, as AddFriendActivity and the detail screens open it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private StubServer server;
    private Map<String, Object> me;
    private Map<String, Object> other;

    @Before
    public void setUp() {
        server = TestServer.get();
        me = TestServer.login();
        other = user("小红");
    }

    private UserInfoActivity open(Object userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.OTHER_USER_ID, (Long) userId);
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The nickname text appearing is the sign that the profile load has finished.
        TestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.user_nick)).getText().length() > 0);
        return activity;
    }

    private static RecyclerView list(android.support.v4.app.Fragment fragment) {
        // The posts and videos fragments both list into R.id.rv_list.
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
    }

    /** The header, the user's approved posts and videos. */
    @Test
    public void showsProfilePostsAndVideos() {
        // The row is copied so the stored post is untouched. Its id is dropped so insert can
        // assign a new one, and the copy keeps every other field of the source row.
        Map<String, Object> post = new HashMap<>(server.findOne("post", "id", 701L));
        post.remove("id");
        post.put("userId", other.get("id"));
        post.put("subject", "小红的第一篇");
        server.insert("post", post);
        Map<String, Object> video = new HashMap<>(server.findOne("video", "id", 900101L));
        video.remove("id");
        video.put("userId", other.get("id"));
        server.insert("video", video);

        final UserInfoActivity activity = open(other.get("id"));
        assertEquals("小红", ((TextView) activity.findViewById(R.id.user_nick)).getText().toString());
        assertEquals("微商号：" + other.get("id"), ((TextView) activity.findViewById(R.id.user_id)).getText().toString());
        final UserMediaFragment posts = fragment(activity, UserMediaFragment.class);
        // The posts fragment is ready as soon as open returns. The videos fragment is read only
        // after the pager moves to page 2 and at least three fragments exist.
        TestServer.waitFor(() -> list(posts).getAdapter().getItemCount() == 1);

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        TestServer.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        final UserVideoFragment videos = fragment(activity, UserVideoFragment.class);
        TestServer.waitFor(() -> list(videos).getAdapter().getItemCount() == 1);
    }

    /** Not friends - a friend request with the remark typed. */
    @Test
    public void sendsFriendRequest() {
        UserInfoActivity activity = open(other.get("id"));
        UserInfoFragment info = fragment(activity, UserInfoFragment.class);
        TextView send = (TextView) info.getView().findViewById(R.id.btn_send);
        assertEquals("添加好友", send.getText().toString());

        // The click opens a remark dialog; its input gets the remark, and 确定 sends the request.
        TestServer.click(send);
        dialogInput().setText("我是小明");
        dialogButton("确定");
        TestServer.waitFor(() -> "好友申请发送成功".equals(latestToast()));
        Map<String, Object> apply = server.findOne("rosterApply", "userId", me.get("id"), "toUserId", other.get("id"));
        assertEquals("我是小明", apply.get("askMark"));
        // A new request is stored with status 0 and the typed remark as askMark.
        assertEquals(0L, apply.get("status"));
    }

    /** Already friends - the button opens the chat with this user. */
    @Test
    public void friendOpensChat() {
        // The friendship is seeded before opening, because the button text is already set when the
        // profile loads.
        friends(me, other);
        UserInfoActivity activity = open(other.get("id"));
        TextView send = (TextView) fragment(activity, UserInfoFragment.class).getView().findViewById(R.id.btn_send);
        assertEquals("发消息", send.getText().toString());
        TestServer.click(send);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // getLongExtra is boxed to Long here, so it equals the id from the user map.
        assertEquals(other.get("id"), chat.getLongExtra("otherUserId", 0));
    }

    /** Own profile; a request the server refuses (already friends elsewhere). */
    @Test
    public void friendRequestChecks() {
        UserInfoActivity own = open(me.get("id"));
        TestServer.click(fragment(own, UserInfoFragment.class).getView().findViewById(R.id.btn_send));
        assertEquals("无法添加自己好友", latestToast());
        // On the user's own profile, only a toast shows and no CustomDialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.mellavo.interlinking.views.CustomDialog);

        // A friend row is inserted only on the server. The profile still opens the request dialog,
        // but the server refuses: a failure toast shows and no rosterApply row is written.
        server.insert("friend", StubServer.map("userId", me.get("id"), "friendId", other.get("id")));
        UserInfoActivity activity = open(other.get("id"));
        TestServer.click(fragment(activity, UserInfoFragment.class).getView().findViewById(R.id.btn_send));
        dialogButton("确定");
        TestServer.waitFor(() -> "好友申请发送失败".equals(latestToast()));
        assertNull(server.findOne("rosterApply", "userId", me.get("id"), "toUserId", other.get("id")));
    }

    /** Follow from the profile; the button turns to "已订阅" and the server keeps the follow. */
    @Test
    public void followsUser() {
        final UserInfoActivity activity = open(other.get("id"));
        final TextView subscribe = (TextView) activity.findViewById(R.id.btn_subscribe);
        assertEquals("订阅", subscribe.getText().toString());
        TestServer.click(subscribe);
        // Waits for the selected state before checking the button's new text and the subscribe row
        // on the server.
        TestServer.waitFor(() -> subscribe.isSelected());
        assertEquals("已订阅", subscribe.getText().toString());
        assertNotNull(server.findOne("subscribe", "userId", me.get("id"), "subUserId", other.get("id")));
    }

    /** Deleting someone who is not a friend. */
    @Test
    public void deleteNotFriend() {
        UserInfoActivity activity = open(other.get("id"));
        TestServer.click(activity.findViewById(R.id.right_imbt));
        // right_imbt opens a popup menu, and its delete entry checks friendship before doing
        // anything.
        com.mellavo.interlinking.Screens.latestPopup().getContentView().findViewById(R.id.btn_delete).performClick();
        assertEquals("你们还不是好友，无法删除", latestToast());
    }
}
