package com.mellavo.interlinking.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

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

/** Job 22: manage my videos (MineFragment's "视频管理" opens VideoManagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerActivityTest {

    @Test
    public void listsApprovedVideoAndDeletesItAfterConfirming() {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        Map<String, Object> mine = server.insert("video", StubServer.map("themeId", 1L, "userId", user.get("id"),
                "subject", "审核通过的视频", "publictDate", "2017-07-01 10:00:00", "videoImage", "", "videoUrl",
                server.getUrl() + "files/none.mp4", "videoType", 0L, "fileLength", 10L, "pageView", 0L,
                "replayView", 0L, "supportView", 0L, "unSupportView", 0L, "isPass", 1L));
        VideoManagerActivity activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_post_title) != null;
        });
        assertEquals("审核通过的视频", ((TextView) list.getChildAt(0).findViewById(R.id.tv_post_title)).getText().toString());

        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        TestServer.waitFor(() -> server.findOne("video", "id", mine.get("id")) == null);
        assertNull(server.findOne("video", "id", mine.get("id")));

        PublishVideoActivityTest.click(activity.findViewById(R.id.tv_right));
        assertEquals(PublishVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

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
