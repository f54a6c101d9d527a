/*
 * Calls PushDemoReceiver.onReceive directly with intents shaped like Getui broadcasts. Action
 * 10001 carries a JSON payload as UTF-8 bytes, and 10002 carries a client id. Posted notifications
 * are read back from Robolectric's NotificationManager shadow, and their PendingIntents are
 * checked for the intents they would start. setUp stores user id 77 in preferences, which the
 * receiver compares with a payload's userId.
 */
package com.mellavo.interlinking.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Getui push reaches PushDemoReceiver, which posts a notification that opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {
    private Context context;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 77 matches the userId in the first test's payload; the 78 in pushKinds does not, so that
        // push shows nothing.
        PreferenceUtil.saveLongValue(context, "userId", 77L);
    }

    private void push(String payload) {
        Intent intent = new Intent();
        intent.putExtra("action", 10001);
        // The payload goes in as a byte array, as a transparent message would arrive, encoded in
        // UTF-8 so the Chinese text survives.
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        new PushDemoReceiver().onReceive(context, intent);
    }

    private Notification last() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Takes the most recently posted notification; this throws if none was posted.
        return all.get(all.size() - 1);
    }

    @Test
    public void pushForMeOpensNamedScreenOverMain() {
        push("{\"title\":\"微商\",\"description\":\"好友申请\",\"custom_content\":{\"userId\":77,"
                + "\"Activity\":{\"name\":\"FriendMessageActivity\"}}}");

        Notification notification = last();
        assertEquals("好友申请", shadowOf(notification).getContentText().toString());
        // The saved intents form a stack: main first, then the named screen, so going back from
        // that screen lands on main.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        // The payload names the screen by its simple name, and the receiver resolves it inside the
        // app's activity package.
        assertEquals("com.mellavo.interlinking.activity.FriendMessageActivity", intents[1].getComponent().getClassName());
    }

    @Test
    public void pushKinds() {
        // No custom content: the app's main screen.
        push("{\"title\":\"t\",\"description\":\"main\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(last().contentIntent).getSavedIntent().getComponent().getClassName());
        // open_type 1: the page at url.
        push("{\"title\":\"t\",\"description\":\"web\",\"open_type\":1,\"url\":\"http://example.com/a\"}");
        Intent view = shadowOf(last().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/a", view.getDataString());
        // A push for another user shows nothing.
        int shown = shadowOf(notifications).getAllNotifications().size();
        push("{\"title\":\"t\",\"description\":\"other\",\"custom_content\":{\"userId\":78,\"Activity\":{\"name\":\"FriendMessageActivity\"}}}");
        assertEquals(shown, shadowOf(notifications).getAllNotifications().size());
        // The client id is kept.
        Intent cid = new Intent();
        cid.putExtra("action", 10002);
        cid.putExtra("clientid", "cid-1");
        new PushDemoReceiver().onReceive(context, cid);
        // The client id is stored under the preference key channelId.
        assertTrue("cid-1".equals(PreferenceUtil.readStringValue(context, "channelId")));
    }
}
