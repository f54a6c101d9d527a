/*
 * Opens YmPostDetailActivity on posts taken from the stub server's post list and checks what the
 * screen loads: header fields, the post page in the WebView, comments, and the top and bottom ad
 * pagers. post() fetches a post the way the feed would, and open() starts the screen with it. The
 * tests wait for the asynchronous loads before asserting. Further tests cover an author's approved
 * ad in the bottom place, a failed page load, commenting and lighting the new comment, and the
 * login gate on commenting.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.YmPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read a post with its comments and ads; comment on it and light a comment. */
@RunWith(RobolectricTestRunner.class)
public class YmPostDetailActivityTest {

    /** A post as the feed hands it on: the server's list entry found by the keyword. */
    static YmPost post(String keyWord) throws java.io.UnsupportedEncodingException {
        // The keyword is URL-encoded because it is Chinese text sent in a query string; the first
        // entry of data is taken, so a keyword with no match makes get(0) throw.
        Map<String, Object> answer = TestMoney.call("api/Bbs_findPostList", "pageNumber=1&keyWord=" + java.net.URLEncoder.encode(keyWord, "UTF-8"));
        Gson gson = new Gson();
        // Gson writes the map back to JSON and reads it as YmPost, turning the generic map into
        // the entity the activity expects.
        return gson.fromJson(gson.toJson(((List<?>) answer.get("data")).get(0)), YmPost.class);
    }

    static YmPostDetailActivity open(YmPost post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YmPostDetailActivity.class).putExtra("extra_post", post);
        // setup runs the full create, start and resume sequence, so loads started there are
        // already under way when the test begins waiting.
        return Robolectric.buildActivity(YmPostDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPostPageCommentsAndAds() throws Exception {
        StubServer server = TestServer.get();
        final YmPostDetailActivity activity = open(post("朋友圈"));
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.rv_list);
        final ViewPager bottomAds = (ViewPager) activity.findViewById(R.id.user_ad_pager);
        // All three loads are asynchronous: at least two comments, a bottom ad adapter and a
        // visible ad layout must be in place before any assertion.
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() >= 2 && bottomAds.getAdapter() != null
                && activity.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE);

        assertEquals("微商如何做好朋友圈营销", text(activity.getWindow().getDecorView(), R.id.tv_post_title));
        assertEquals("微商小编", text(activity.getWindow().getDecorView(), R.id.tv_creator_nick));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_review_num));
        assertEquals(GlobalConfig.SERVER_URL + "mobile/Bbs_postHtml?postId=701",
                shadowOf((WebView) activity.findViewById(R.id.container)).getLastLoadedUrl());
        // Newest comment first.
        assertEquals("谢谢支持，欢迎交流", text(Screens.row(comments, 0), R.id.tv_content));
        // The top banner (type 0 ads) and, as the author has no ad of their own, the bottom ads (type 3).
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.home_viewpager)).getAdapter().getCount());
        assertEquals(1, bottomAds.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_user_ad).getVisibility());
        // served records the API paths the stub server answered, showing that the post author's
        // own ad was asked for.
        assertTrue(server.served.contains("api/BbsPost_getUserAd"));
    }

    @Test
    public void authorsCheckedAdTakesTheBottomPlace() throws Exception {
        StubServer server = TestServer.get();
        // An approved ad (isCheck 1) for user 602; it is removed in finally so the row does not
        // outlive the test, even when an assertion fails.
        Map<String, Object> ad = server.insert("userAd", StubServer.map("userId", 602L, "image", server.getUrl() + "files/launch.png",
                "url", "http://shop.example/602", "isCheck", 1L, "remark", ""));
        try {
            final YmPostDetailActivity activity = open(post("三个月"));
            final ViewPager bottomAds = (ViewPager) activity.findViewById(R.id.user_ad_pager);
            TestServer.waitFor(() -> bottomAds.getAdapter() != null);
            // instantiateItem builds page 0 directly, so the click does not depend on the pager
            // having laid out its pages.
            View page = (View) bottomAds.getAdapter().instantiateItem(bottomAds, 0);
            page.findViewById(R.id.imageview).performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivityWithJs.class.getName(), link.getComponent().getClassName());
            assertEquals("http://shop.example/602", link.getStringExtra("webUrl"));
        } finally {
            server.table("userAd").remove(ad);
        }
    }

    @Test
    public void pageThatFailsToLoadClosesTheScreen() throws Exception {
        TestServer.get();
        YmPostDetailActivity activity = open(post("朋友圈"));
        WebView page = (WebView) activity.findViewById(R.id.container);
        // Simulates a failed load of the post page with error code -2; the screen must show the
        // toast and finish.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_CONNECTION_REFUSED",
                GlobalConfig.SERVER_URL + "mobile/Bbs_postHtml?postId=701");
        assertEquals("页面加载失败,请检查您的网络连接 !", Screens.latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commentsOnThePostAndLightsTheComment() throws Exception {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        final YmPostDetailActivity activity = open(post("辞职创业"));

        TestServer.click(activity, R.id.btn_comment);
        // The comment box is a popup window whose content view holds the text field and the send
        // button.
        View box = Screens.latestPopup().getContentView();
        ((EditText) box.findViewById(R.id.et_comment)).setText("说得太对了");
        box.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> "评论成功".equals(Screens.latestToast()));
        // The stored comment is looked up by the user's id; its postId of 705 is the post found by
        // 辞职创业, and the on-screen review count goes to 1.
        Map<String, Object> comment = server.findOne("comment", "userId", user.get("id"));
        assertEquals("说得太对了", comment.get("reContent"));
        assertEquals(705L, ((Number) comment.get("postId")).longValue());
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_review_num));

        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() >= 1 && Screens.row(comments, 0) != null);
        final TextView light = (TextView) Screens.row(comments, 0).findViewById(R.id.tv_zan_num);
        // Lighting the comment: wait until the button is selected, then its count reads 1, the
        // same comment map shows supportView 1, and exactly one light row links this user to the
        // comment.
        light.performClick();
        TestServer.waitFor(light::isSelected);
        assertEquals("1", light.getText().toString());
        assertEquals(1L, ((Number) comment.get("supportView")).longValue());
        assertEquals(1, server.find("light", "replayId", comment.get("id"), "userId", user.get("id")).size());
    }

    @Test
    public void commentingNeedsALogin() throws Exception {
        // This test has no login, so the comment button is expected to send the user to
        // LoginActivity instead of opening the box.
        TestServer.get();
        YmPostDetailActivity activity = open(post("辞职创业"));
        TestServer.click(activity, R.id.btn_comment);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
