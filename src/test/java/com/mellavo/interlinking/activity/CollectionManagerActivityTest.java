/*
 * Collects a forum post and a video post for the logged-in user through the stub server's API. It
 * then opens the collection list and checks the list's order, the video's detail link, and
 * deletion from a row's menu. A second test, with no collections, checks the empty state.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.SocialTestData;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmVideoPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static com.mellavo.interlinking.SocialTestData.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collections (MineFragment's "收藏" opens CollectionManagerActivity): open one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionManagerActivityTest {

    @Test
    public void listsOpensAndDeletesCollections() {
        StubServer server = TestServer.get();
        Map<String, Object> me = TestServer.login();
        // Both collects go through the API before the screen opens, so the list's first load
        // already has two entries.
        assertEquals(StubServer.OK, call(me, "api/BbsPost_collectPost", "postId", 701));
        assertEquals(StubServer.OK, call(me, "api/BbsVideoPost_collectVideoPost", "postId", 900101));

        CollectionManagerActivity activity = Robolectric.buildActivity(CollectionManagerActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Newest first: the video opens its detail screen.
        Screens.clickRow(list, 0);
        // Row 0 is the video collected second. Its click starts VideoDetailActivity with the post
        // as a serialized YmVideoPost whose id is 900101.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(900101L, ((YmVideoPost) video.getSerializableExtra("post")).getId().longValue());

        // Row 1, the forum post, is deleted through its 删除 action. The server then keeps one
        // collection for the user, the video's, which carries type 3.
        SocialTestData.withText(Screens.clickRow(list, 1), "删除").performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.find("collection", "userId", me.get("id")).size());
        assertEquals(3L, server.find("collection", "userId", me.get("id")).get(0).get("type"));
    }

    @Test
    public void emptyList() {
        TestServer.login();
        CollectionManagerActivity activity = Robolectric.buildActivity(CollectionManagerActivity.class).setup().get();
        final TextView empty = (TextView) activity.findViewById(R.id.empty_name);
        TestServer.waitFor(() -> "暂无收藏".equals(empty.getText().toString()));
        // With no entries the 暂无收藏 text is shown and the swipe layout holding the list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.swipeLayout).getVisibility());
    }
}
