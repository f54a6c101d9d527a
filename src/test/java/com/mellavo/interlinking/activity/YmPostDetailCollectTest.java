/*
 * Builds a YmPost from stored post 701 with its author attached, opens the detail screen with it
 * and taps collect twice. The first tap must select the button, show 收藏成功 and store one collection
 * of type 0. The second tap must send no further collect request.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.Screens.latestToast;
import static com.mellavo.interlinking.SocialTestData.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Collect a post from its detail screen (opened by the feed with extra_post). */
@RunWith(RobolectricTestRunner.class)
public class YmPostDetailCollectTest {

    @Test
    public void collectsPostOnce() {
        StubServer server = TestServer.get();
        Map<String, Object> me = TestServer.login();
        Gson gson = new Gson();
        // The post as the feed hands it on: with its author.
        Map<String, Object> record = new java.util.HashMap<>(server.findOne("post", "id", 701L));
        record.put("user", server.findOne("user", "id", record.get("userId")));
        YmPost post = gson.fromJson(gson.toJson(record), YmPost.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YmPostDetailActivity.class).putExtra("extra_post", post);
        YmPostDetailActivity activity = Robolectric.buildActivity(YmPostDetailActivity.class, intent).setup().get();

        final View collect = activity.findViewById(R.id.btn_collect);
        TestServer.click(collect);
        TestServer.waitFor(() -> collect.isSelected());
        assertEquals("收藏成功", latestToast());
        assertEquals(1, server.find("collection", "userId", me.get("id"), "type", 0L).size());

        // Already collected: a second tap sends nothing.
        int calls = served("api/BbsPost_collectPost");
        TestServer.click(collect);
        TestServer.waitFor(() -> true);
        assertEquals(calls, served("api/BbsPost_collectPost"));
        assertTrue(collect.isSelected());
    }
}
