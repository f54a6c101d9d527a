/*
 * Drives the chat screen against the stub server. Every test logs in as one user, makes a second
 * user a friend, opens the chat by the friend's id and waits for the screen's startup requests
 * before acting. Tests send text, pictures, locations and video clips through the screen's buttons
 * or faked activity results. They read the outcome from the message list's adapter data, from
 * toasts and from the stub server's tables. One test switches to the friend's login and opens the
 * reverse chat to see the same messages from the other side, and voice input is driven with
 * synthetic touch events and a moved system clock.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.IMMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.mellavo.interlinking.Screens.latestToast;
import static com.mellavo.interlinking.SocialTestData.friends;
import static com.mellavo.interlinking.SocialTestData.loginAs;
import static com.mellavo.interlinking.SocialTestData.served;
import static com.mellavo.interlinking.SocialTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a friend, opened as MessageFragment and UserInfoFragment open it (extra otherUserId). */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {
    /**
     * Holds the files the tests hand back as recordings; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private Map<String, Object> me;
    private Map<String, Object> other;

    @Before
    public void setUp() {
        // The friendship and the login are in place before any test opens a chat, so the screen's
        // first requests already see them.
        server = TestServer.get();
        me = TestServer.login();
        other = user("小红");
        friends(me, other);
        loginAs(me);
    }

    /** Opens the chat with the user and waits until the IM conversation and the history have loaded. */
    private ChattingActivity open(Map<String, Object> with) {
        return open(with, "api/Contact_thirdReadChat");
    }

    /** Opens the chat and waits for its IM account request and a request to the path given. */
    private ChattingActivity open(Map<String, Object> with, final String last) {
        // Both counts are taken before the activity is built, so the wait below passes only on
        // requests made by this opening. Requests left from an earlier open in the same test do
        // not count.
        final int accounts = served("api/Contact_otherImAccountInfo");
        final int reads = served(last);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra(ChattingActivity.FRIEND_ID, (Long) with.get("id"));
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        TestServer.waitFor(() -> served("api/Contact_otherImAccountInfo") > accounts && served(last) > reads);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<IMMessage> messages(Activity chat) {
        // The adapter's data list is read directly, so counts and fields come from what the screen
        // holds rather than from drawn rows. The newest message sits at index 0, as the tests
        // below show.
        return ((BaseQuickAdapter<IMMessage>) ((RecyclerView) chat.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    private static void sendText(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_message)).setText(text);
        // The text is set before the click because the send button is shown only while the field
        // holds text.
        TestServer.click(chat, R.id.btn_send);
    }

    @Test
    public void sendsTextAndImageThatReachFriend() {
        final ChattingActivity chat = open(other);
        sendText(chat, "你好");
        // Each send is awaited before the next, so the list order is fixed: the text first, then
        // the picture.
        TestServer.waitFor(() -> messages(chat).size() == 1);
        Screens.pictureToPick();
        TestServer.click(chat, R.id.btn_more_image);
        TestServer.waitFor(() -> messages(chat).size() == 2);
        // With two messages, index 0 is the later picture, type 2. Its link points at a file the
        // stub server stored under files/, and the text send left the input field empty.
        assertEquals(2, messages(chat).get(0).getMsgType().intValue());
        assertTrue(messages(chat).get(0).getResLink().startsWith(server.getUrl() + "files/"));
        assertEquals("", ((EditText) chat.findViewById(R.id.input_message)).getText().toString());
        // The local conversation list now holds the friend as its first entry.
        assertEquals(other.get("id"), new ConversationDao(RealmDBManager.getRealm()).getConversationList().get(0).getUserId());

        // The friend opens the chat on their device: both messages, taken over into their history.
        loginAs(other);
        // open(me) now runs as the friend, so its counters and wait start over for the reverse
        // chat, where index 1 is the older text and index 0 the picture.
        final ChattingActivity theirs = open(me);
        TestServer.waitFor(() -> messages(theirs).size() == 2);
        assertEquals("你好", messages(theirs).get(1).getStanza());
        assertEquals(2, messages(theirs).get(0).getMsgType().intValue());
        // The server keeps both messages as rows owned by the friend, with me as the other user.
        assertEquals(2, server.find("chatMessage", "ownerId", other.get("id"), "otherUserId", me.get("id")).size());
    }

    /** No IM conversation (the friend's account is gone): "消息发送失败". */
    @Test
    public void sendWithoutConversationFails() {
        server.table("user").remove(other);
        // With the friend's user row gone, this open waits for the history list request rather
        // than the default one. Loading ends with the 用户不存在 toast.
        ChattingActivity chat = open(other, "api/Contact_historyMsgList");
        TestServer.waitFor(() -> "用户不存在".equals(latestToast()));
        sendText(chat, "在吗");
        // The failure shows at once, checked without a wait, and nothing reaches the list.
        assertEquals("消息发送失败", latestToast());
        assertTrue(messages(chat).isEmpty());
    }

    /** Location and video results: no position, an empty recording; a position is sent as "[位置]". */
    @Test
    public void locationAndVideoChecks() throws Exception {
        final ChattingActivity chat = open(other);
        TestServer.click(chat, R.id.btn_more_location);
        // The location button starts a picker for result with mode 1. The same intent is fed back
        // twice below with different result data.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("mode", 0));
        // An empty address is refused with a toast and adds no message.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", ""));
        assertEquals("无法获取到您的位置信息！", latestToast());

        // Coordinates with an address make one message of type 5, whose stanza carries the address
        // text.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", 31.23)
                .putExtra("longitude", 121.47).putExtra("address", "人民广场"));
        TestServer.waitFor(() -> messages(chat).size() == 1);
        assertEquals(5, messages(chat).get(0).getMsgType().intValue());
        assertTrue(messages(chat).get(0).getStanza().contains("人民广场"));

        File empty = folder.newFile("empty.mp4");
        Intent record = new Intent(chat, RecordVideoActivity.class);
        // The chat itself starts the recorder intent with request code 10002, so receiveResult can
        // match it. An empty file handed back under videoPath then gets the 请先录制视频 toast.
        chat.startActivityForResult(record, 10002);
        shadowOf(chat).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("videoPath", empty.getAbsolutePath()));
        assertEquals("请先录制视频", latestToast());
    }

    /** The send button shows only while the field holds text; the more button otherwise. */
    @Test
    public void emptyFieldOffersNoSend() {
        ChattingActivity chat = open(other);
        EditText input = (EditText) chat.findViewById(R.id.input_message);
        // Before any typing, only the more button shows. One character brings the send button up,
        // and clearing the field hides it again.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_more_input).getVisibility());
        input.setText("在");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        input.setText("");
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
    }

    /** 小视频: the recorder opens; the clip it hands back is sent as a short-video message. */
    @Test
    public void recordedVideoIsSent() throws Exception {
        final ChattingActivity chat = open(other);
        // The recording, camera and storage permissions are granted before the tap, and the button
        // then starts RecordVideoActivity for result.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.click(chat, R.id.btn_more_video);
        ShadowActivity.IntentForResult record = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(RecordVideoActivity.class.getName(), record.intent.getComponent().getClassName());
        // The recorder is built from the very intent the chat started and stays open on it.
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, record.intent).setup().get();
        assertFalse(recorder.isFinishing());

        File clip = folder.newFile("clip.mp4");
        // 2048 zero bytes make this clip non-empty, unlike the empty file the screen refused
        // above. resTime 3 comes back as the message's duration.
        Files.write(clip.toPath(), new byte[2048]);
        shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra("videoPath", clip.getAbsolutePath()).putExtra("resTime", 3));
        TestServer.waitFor(() -> messages(chat).size() == 1);
        // The clip is sent as type 4 with its 3-second duration and an uploaded files/ link.
        assertEquals(4, messages(chat).get(0).getMsgType().intValue());
        assertEquals(3, messages(chat).get(0).getResTime().intValue());
        assertTrue(messages(chat).get(0).getResLink().startsWith(server.getUrl() + "files/"));
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both the current uptime. x is fixed at 10 and the meta
        // state at 0, so only the action and y vary between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /** Voice: held for two seconds, a slide up of more than 100 px drops the recording. */
    @Test
    public void voiceSlideUpCancels() {
        ChattingActivity chat = open(other);
        // Speak mode brings up btn_speak. The sound upload count is taken before the press so that
        // any new upload would show.
        TestServer.click(chat, R.id.btn_switch_speak);
        View speak = chat.findViewById(R.id.btn_speak);
        int uploads = served("YmUpload_soundFile");
        // Pressed at y 300, held 2 s on the moved clock, then moved to y 150: a 150 px slide up,
        // past the 100 px limit, so the status shows cancel_audio_2.
        touch(speak, MotionEvent.ACTION_DOWN, 300);
        ShadowSystemClock.advanceBy(2, TimeUnit.SECONDS);
        touch(speak, MotionEvent.ACTION_MOVE, 150);
        assertEquals(chat.getString(R.string.cancel_audio_2), ((TextView) chat.findViewById(R.id.audio_status)).getText().toString());
        // Released where the slide ended, the recording is dropped: the upload count stays the
        // same and no message is added.
        touch(speak, MotionEvent.ACTION_UP, 150);
        TestServer.waitFor(() -> true);
        assertEquals(uploads, served("YmUpload_soundFile"));
        assertTrue(messages(chat).isEmpty());
    }
}
