/*
 * Robolectric tests of the add-friend screen against the stub server. setUp logs in, creates a
 * second user with a unique nick, has that user report a position, and then builds the activity.
 * One test waits for the nearby list to fill and checks its first row. The other searches by the
 * nick and checks that tapping the single result opens that user's profile with the user's id.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.mellavo.interlinking.SocialTestData.call;
import static com.mellavo.interlinking.SocialTestData.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Find users to add, in AddFriendActivity (FriendFragment's "添加好友" opens it). */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
    private Map<String, Object> other;
    private AddFriendActivity activity;

    @Before
    public void setUp() {
        TestServer.login();
        // The server's new id makes the nick unique, so the nick search in
        // searchesByNickAndOpensProfile can expect exactly one hit.
        other = user("附近的小红" + TestServer.get().newId());
        // The other user's app reported its position.
        call(other, "api/Nearby_findNearbySearch", "longitude", 121.47, "latitude", 31.23);
        // The activity is built only after the position call, so the other user is already nearby
        // when the screen loads.
        activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
    }

    @Test
    public void listsNearbyUsers() {
        final RecyclerView near = (RecyclerView) activity.findViewById(R.id.rv_list_near);
        // The list fills from a server reply after setup, so the test polls instead of asserting
        // at once.
        TestServer.waitFor(() -> near.getAdapter().getItemCount() > 0);
        // clickRow hands back the row's view, whose friend_name must show the other user's nick.
        assertEquals(other.get("nick"), ((TextView) Screens.clickRow(near, 0).findViewById(R.id.friend_name)).getText().toString());
    }

    @Test
    public void searchesByNickAndOpensProfile() {
        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText((String) other.get("nick"));
        // Sends the keyboard's search action, as pressing the search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = (RecyclerView) activity.findViewById(R.id.rv_list_search);
        TestServer.waitFor(() -> found.getAdapter().getItemCount() == 1);
        Screens.clickRow(found, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // 0 is only the fallback default, so a missing extra fails against the user's id.
        assertEquals(other.get("id"), profile.getLongExtra(UserInfoActivity.OTHER_USER_ID, 0));
    }
}
