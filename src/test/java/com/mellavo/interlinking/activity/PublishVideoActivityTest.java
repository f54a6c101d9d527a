/*
 * Exercises PublishVideoActivity: picking a video file, choosing a category and publishing, with
 * the StubServer receiving the uploads and the video record. setUp copies the server's video
 * themes into GlobalConfig and grants the camera and storage permissions before the activity is
 * built, so each test starts from a ready screen. videoInPicker writes a sized file into a
 * temporary folder and, when readable, registers its duration, size and a frame with the
 * Robolectric media shadow. pickVideo then runs the picker activity for real and hands its result
 * back to the screen. The tests cover a full publish, validation order, the 30 MB limit,
 * unreadable files and an ended session.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.YmVideoTheme;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a video (VideoManagerActivity's "发表" opens PublishVideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {
    /**
     * Gives each test a fresh folder for the clip file, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private Map<String, Object> user;
    /**
     * Built once in setUp so every test starts on a freshly created screen.
     */
    private PublishVideoActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        // The themes as the video tab leaves them in GlobalConfig.
        Gson gson = new Gson();
        // Converts the server's videoTheme rows into YmVideoTheme objects via a Gson round trip so
        // field names match what the server serves.
        List<YmVideoTheme> themes = gson.fromJson(gson.toJson(server.find("videoTheme")),
                new TypeToken<List<YmVideoTheme>>() {
                }.getType());
        // The category popup is filled from this static list, so it must be set before the
        // activity is created.
        GlobalConfig.videoThemeList = themes;
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so tapping the cover leads to the picker rather than a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
    }

    /** A video file in the picker's folder, with the length and frame the device would read from it. */
    private File videoInPicker(long bytes, boolean readable) throws IOException {
        // A new subfolder per call keeps the file name clip.mp4 without clashing with an earlier
        // call in the same test.
        File video = new File(folder.newFolder(), "clip.mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // Only the length matters; setLength produces a file of exactly that many bytes, which
            // the size check and the upload assertion rely on.
            file.setLength(bytes);
        }
        // Records the clip's folder in the picker.dir system property, which is set before the
        // picker runs.
        System.setProperty("picker.dir", video.getParent());
        if (readable) {
            String path = video.getAbsolutePath();
            // Duration 65432 ms; the publish test expects fileLength 65, the whole seconds of it.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "65432");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            // Registers a 640x360 frame at half the duration, in microseconds as getFrameAtTime
            // takes time (65432 * 1000 / 2 = 32716000), so a cover can be taken there.
            ShadowMediaMetadataRetriever.addFrame(path, 65432 * 1000L / 2, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        }
        return video;
    }

    /** Taps the cover: the picker hands back its file and the screen reads it. */
    private void pickVideo() {
        // Tapping the cover is what starts the picker for a result.
        TestServer.click(activity.findViewById(R.id.iv_video_image));
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Runs the real picker activity with the intent the screen sent, so its result code and
        // intent are the ones the picker produces.
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, open).setup().get();
        // Delivers the picker's result to the screen as onActivityResult would, completing the
        // pick synchronously.
        shadowOf(activity).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void chooseTheme(int position) {
        TestServer.click(activity.findViewById(R.id.layout_video_theme));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.rv_list);
        // A RecyclerView creates no child views until measured and laid out, so without this
        // getChildAt(position) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).performClick();
    }

    @Test
    public void publishesPickedVideoWithCover() throws IOException {
        videoInPicker(2048, true);
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("我的第一个视频");
        // Row 1 is expected to be saved as themeId 2.
        chooseTheme(1);
        pickVideo();

        TestServer.click(activity.findViewById(R.id.btn_publish));
        TestServer.waitFor(() -> activity.isFinishing());

        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> video = server.findOne("video", "subject", "我的第一个视频");
        assertEquals(2L, video.get("themeId"));
        assertEquals(user.get("id"), video.get("userId"));
        assertEquals(0L, video.get("isPass"));
        // 65 comes from the 65432 ms duration registered in videoInPicker.
        assertEquals(65L, video.get("fileLength"));
        // The video and its cover were uploaded and are served back.
        String videoUrl = (String) video.get("videoUrl");
        String cover = (String) video.get("videoImage");
        // The file is found by the last path segment of its URL; 2048 bytes matches the size
        // written, so the whole video was uploaded.
        assertEquals(2048, server.files.get(videoUrl.substring(videoUrl.lastIndexOf('/') + 1)).length);
        // Any non-empty cover upload passes; its exact bytes depend on the frame encoding.
        assertTrue(server.files.get(cover.substring(cover.lastIndexOf('/') + 1)).length > 0);
    }

    /**
     * Each tap fixes one more field, so the toasts show the checks run title first, then category,
     * then file.
     */
    @Test
    public void checksTitleThemeAndFileInOrder() throws IOException {
        View publish = activity.findViewById(R.id.btn_publish);
        TestServer.click(publish);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_video_title)).setText("标题");
        TestServer.click(publish);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        chooseTheme(0);
        TestServer.click(publish);
        assertEquals("请选择视频文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesVideoOver30MegabytesBeforeUploading() throws IOException {
        // 31457281 bytes, one byte over 30 * 1024 * 1024.
        videoInPicker(30L * 1024 * 1024 + 1, true);
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("太大的视频");
        chooseTheme(0);
        pickVideo();
        // Upload count before publishing; an unchanged count afterwards shows the size check
        // stopped the request before any upload.
        int uploads = server.table("upload").size();

        TestServer.click(activity.findViewById(R.id.btn_publish));

        assertEquals("上传的视频文件不得大于30MB", ShadowToast.getTextOfLatestToast());
        assertEquals(uploads, server.table("upload").size());
    }

    @Test
    public void unreadableVideoIsReported() throws IOException {
        // Not readable: no metadata or frame is registered, so reading the picked file fails.
        videoInPicker(1024, false);
        pickVideo();
        assertEquals("文件读取失败", ShadowToast.getTextOfLatestToast());
    }

    /** A video whose frame cannot be read is not kept: publishing asks for a video, uploads nothing and publishes nothing. */
    @Test
    public void unreadableVideoIsNotPublished() throws IOException {
        // Removes any temp.png in external storage so the test starts without that file.
        new File(Environment.getExternalStorageDirectory(), "pictures/temp.png").delete();
        videoInPicker(1024, false);
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("没有封面");
        chooseTheme(0);
        pickVideo();
        // Counts video uploads before publishing so the assertion below shows none was added.
        int videos = server.find("upload", "kind", "video").size();

        TestServer.click(activity.findViewById(R.id.btn_publish));

        // The unreadable pick left no video selected, so validation reports a missing file.
        assertEquals("请选择视频文件", ShadowToast.getTextOfLatestToast());
        assertEquals(videos, server.find("upload", "kind", "video").size());
        assertEquals(null, server.findOne("video", "subject", "没有封面"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void publishFailsWhenTheSessionHasEnded() throws IOException {
        videoInPicker(2048, true);
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("会话已结束");
        chooseTheme(0);
        pickVideo();
        // Deleting the user's sessions makes the publish request run against an ended session.
        server.table("session").removeAll(server.find("session", "userId", user.get("id")));

        TestServer.click(activity.findViewById(R.id.btn_publish));
        // The failure toast comes after the request completes, so the test waits for it instead of
        // checking at once.
        TestServer.waitFor(() -> "发表视频失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(null, server.findOne("video", "subject", "会话已结束"));
        // No video was stored and the screen stays open for another try.
        assertTrue(!activity.isFinishing());
    }
}
