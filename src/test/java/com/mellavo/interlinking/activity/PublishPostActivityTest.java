/*
 * Drives PublishPostActivity in Robolectric against the shared StubServer and checks what a
 * publish or an edit writes to the server's post table. Each test logs in during setUp, then opens
 * the screen through open(), which waits for the theme list request before anything is typed. From
 * there, pickTheme chooses a column from the popup list and publish taps the button, each running
 * pending main-looper work so the outcome can be asserted. Successful runs wait for the activity
 * to finish. The validation test expects the screen to stay open with no post stored.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmPost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publish or edit a post (PublishPostActivity). */
@RunWith(RobolectricTestRunner.class)
public class PublishPostActivityTest {
    /**
     * Shared stub backend; tests read its served request log and its post table to see what the
     * activity sent.
     */
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Logged-in user record; its id is how each test finds the posts this user created.
        user = TestServer.login();
    }

    private PublishPostActivity open(Intent intent) {
        PublishPostActivity activity = Robolectric.buildActivity(PublishPostActivity.class, intent).setup().get();
        // Waits until the theme list request has reached the server, then idles the main looper so
        // its response is applied before a test picks a theme or reads the theme label.
        TestServer.waitFor(() -> server.served.contains("api/Bbs_findThemeList"));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void pickTheme(PublishPostActivity activity, int position) {
        activity.findViewById(R.id.layout_theme).performClick();
        // The theme choices appear in a popup; the row at the given position of its rv_list is
        // clicked.
        Screens.clickRow((RecyclerView) Screens.latestPopup().getContentView().findViewById(R.id.rv_list), position);
        // Runs the click handler's queued work so the chosen theme is shown before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    private static void publish(PublishPostActivity activity) {
        activity.findViewById(R.id.btn_publish).performClick();
        // Idling here lets the validation toasts in checksTitleContentAndTheme be read right after
        // the tap.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void publishesPostWithThemeAndPictureForReview() {
        // As MineFragment opens it: no extras.
        final PublishPostActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class));
        ((EditText) activity.findViewById(R.id.title)).setText("我的第一篇自媒体");
        ((EditText) activity.findViewById(R.id.content)).setText("分享一下这个月做社群的心得。");
        // Row 1 of the popup is expected to show 营销干货 and to be saved as themeId 102 further down.
        pickTheme(activity, 1);
        assertEquals("营销干货", ((TextView) activity.findViewById(R.id.theme)).getText().toString());
        final RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_images);
        Screens.addPicture(images);
        // One added picture plus the cell that adds pictures makes two items; publishing before
        // this count is reached could send the post without its image.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);

        publish(activity);
        // The activity finishing is the signal that the publish request completed; the toast and
        // record checks depend on it.
        TestServer.waitFor(activity::isFinishing);

        assertEquals("发布成功", Screens.latestToast());
        Map<String, Object> post = server.findOne("post", "userId", user.get("id"));
        assertEquals("我的第一篇自媒体", post.get("subject"));
        assertEquals(102L, post.get("themeId"));
        // A new post is stored with isPass 0, the same value the edit test expects after a
        // rejected post is resubmitted.
        assertEquals(0L, post.get("isPass"));
        // The picture was uploaded first, so the post's image field holds a URL under the stub
        // server's files path rather than a local path.
        assertTrue(((String) post.get("image")).startsWith(server.getUrl() + "files/"));
    }

    @Test
    public void editsRejectedPostWhichWaitsForReviewAgain() {
        // Seeds a post with isPass 2 and an empty image so the screen opens in edit mode for a
        // post the test treats as not approved.
        Map<String, Object> record = server.insert("post", StubServer.map("userId", user.get("id"), "themeId", 103L,
                "subject", "旧标题", "content", "旧内容", "image", "", "isPass", 2L, "publictDate", "2024-03-08 10:00:00"));
        Gson gson = new Gson();
        // Round-trips the stored map through Gson to get the YmPost the screen receives as
        // EXTRA_POST, with the same field names the server uses.
        YmPost post = gson.fromJson(gson.toJson(record), YmPost.class);
        // As PostManagerFragment opens it for a post that is not approved.
        final PublishPostActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class)
                .putExtra(PublishPostActivity.EXTRA_POST, post));
        // themeId 103 is expected to be shown as 创业故事, so the label comes from the loaded theme
        // list rather than from the post itself.
        assertEquals("创业故事", ((TextView) activity.findViewById(R.id.theme)).getText().toString());
        assertEquals("旧内容", ((EditText) activity.findViewById(R.id.content)).getText().toString());
        // A post without images shows only the cell that adds one.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.content)).setText("改过的内容");

        publish(activity);
        TestServer.waitFor(activity::isFinishing);

        // Reads the same map that was inserted, so the edit is expected to update that record in
        // place.
        assertEquals("改过的内容", record.get("content"));
        assertEquals(0L, record.get("isPass"));
        // Only one post for the user means the edit updated the existing row instead of inserting
        // a second one.
        assertEquals(1, server.find("post", "userId", user.get("id")).size());
    }

    /**
     * Each step fixes the field the previous toast complained about, so the checks are reached in
     * order: title length, empty content, content length, and finally a missing theme.
     */
    @Test
    public void checksTitleContentAndTheme() {
        PublishPostActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class));
        EditText title = (EditText) activity.findViewById(R.id.title);
        EditText content = (EditText) activity.findViewById(R.id.content);

        // 126 characters, one more than the 125 the toast names as the maximum.
        title.setText(repeat("标", 126));
        content.setText("内容");
        publish(activity);
        assertEquals("标题最大长度为125个字符", Screens.latestToast());

        title.setText("标题");
        content.setText("");
        publish(activity);
        assertEquals("请输入自媒体内容", Screens.latestToast());

        // 1001 characters, one over the 1000-character content limit.
        content.setText(repeat("字", 1001));
        publish(activity);
        assertEquals("自媒体内容最大长度为1000个字符", Screens.latestToast());

        content.setText("内容");
        publish(activity);
        assertEquals("请选择自媒体的栏目", Screens.latestToast());

        // Every attempt failed validation, so the screen stays open and the post table has nothing
        // for this user.
        assertFalse(activity.isFinishing());
        assertTrue(server.find("post", "userId", user.get("id")).isEmpty());
    }

    /**
     * Builds the over-length inputs by concatenating s the given number of times; times 0 or less
     * gives an empty string.
     */
    private static String repeat(String s, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(s);
        }
        return sb.toString();
    }
}
