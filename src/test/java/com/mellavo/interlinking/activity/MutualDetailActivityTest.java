/*
 * Opens the mutual-fans detail screen for one listing id and checks what it shows and what it
 * records on the test server. The id comes either from a listing published for the test or from
 * the seed data. The first test checks the shown fields, the view count and view record, the
 * WeChat-id copy, and the missing group QR code. The second checks that an expired listing is
 * refused and that the buttons then do nothing useful.
 */
package com.mellavo.interlinking.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** View a mutual-fans listing, copy its WeChat id. */
@RunWith(RobolectricTestRunner.class)
public class MutualDetailActivityTest {

    /**
     * Builds and fully starts the activity with the listing id under extra_mutual_id, the same
     * extra that the list screen puts on its detail intent.
     */
    private static MutualDetailActivity open(long id) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MutualDetailActivity.class).putExtra("extra_mutual_id", id);
        return Robolectric.buildActivity(MutualDetailActivity.class, start).setup().get();
    }

    @Test
    public void showsListingRecordsTheVisitAndCopiesWeChatId() {
        StubServer server = TestServer.get();
        // A logged-in viewer makes the visit attributable, so a microPowderView row for this
        // viewer and listing is expected.
        Map<String, Object> viewer = TestServer.login();
        long id = Listings.publish(Listings.newUser(), "北京阿亮", 1, 101, true);
        MutualDetailActivity activity = open(id);
        final TextView nick = (TextView) activity.findViewById(R.id.tv_user_nick);
        // Loading is asynchronous. Once the nick appears the listing has arrived, and the other
        // fields can be read without waiting.
        TestServer.waitFor(() -> "北京阿亮".equals(nick.getText().toString()));
        assertEquals("北京市", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("北京阿亮的互粉", ((TextView) activity.findViewById(R.id.tv_mutual_title)).getText().toString());
        Map<String, Object> listing = server.findOne("microPowder", "id", id);
        // A freshly published listing has no earlier visits, so this single open gives a pageView
        // of 1.
        assertEquals(1L, ((Number) listing.get("pageView")).longValue());
        assertNotNull(server.findOne("microPowderView", "microPowderId", id, "userId", viewer.get("id")));

        Listings.click(activity.findViewById(R.id.btn_copy_wx));
        assertEquals("复制成功 !", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the listing's WeChat id, which for this published listing is its
        // nick prefixed with wx_.
        assertEquals("wx_北京阿亮", clipboard.getText().toString());

        // No group QR code was uploaded.
        Listings.click(activity.findViewById(R.id.btn_select_wx_group_img));
        assertEquals("该用户没有上传微信群二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredListingIsNotShownAndButtonsWait() {
        StubServer server = TestServer.get();
        // The seed listing whose paid period has ended.
        long id = (Long) server.findOne("microPowder", "nick", "杭州小美").get("id");
        MutualDetailActivity activity = open(id);
        // The server refuses the expired listing, so the screen shows its not-found-or-expired
        // toast and never fills its fields.
        TestServer.waitFor(() -> "该互粉信息不存在或已过期".equals(ShadowToast.getTextOfLatestToast()));
        Listings.click(activity.findViewById(R.id.btn_copy_wx));
        // With no listing loaded, copy only shows a try-again-later toast, and the nick stays
        // empty.
        assertEquals("互粉信息未加载成功，请稍后操作！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_user_nick)).getText().toString());
    }
}
