/*
 * Opens MainActivity on its last tab and checks where the Me tab's buttons lead, first logged out
 * and then logged in. opened() clicks a view and returns the class of the activity that click
 * started, so each check reads only its own intent. While logged out, the profile and wallet
 * entries go to LoginActivity and settings opens directly. After login, the tab shows the user's
 * nick and id, and every button in the table opens its own screen.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.activity.CollectionManagerActivity;
import com.mellavo.interlinking.activity.FriendMessageActivity;
import com.mellavo.interlinking.activity.LoginActivity;
import com.mellavo.interlinking.activity.MineInfoActivity;
import com.mellavo.interlinking.activity.PostManagerActivity;
import com.mellavo.interlinking.activity.ProductCenterManagerActivity;
import com.mellavo.interlinking.activity.PublishPostActivity;
import com.mellavo.interlinking.activity.SetUserAdActivity;
import com.mellavo.interlinking.activity.SettingActivity;
import com.mellavo.interlinking.activity.SpecialManagerActivity;
import com.mellavo.interlinking.activity.SubscribeActivity;
import com.mellavo.interlinking.activity.VideoManagerActivity;
import com.mellavo.interlinking.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (last of MainActivity's tabs) shows the user and opens each screen, or LoginActivity when logged out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static String opened(MainActivity activity, int button) {
        TestServer.click(activity.findViewById(button));
        // getNextStartedActivity takes the intent off Robolectric's queue and returns null when
        // nothing was started, in which case the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensScreensByLoginState() {
        TestServer.freshTabs();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        // The Me tab is the last one, at index tabCount - 1; idling the main looper runs the work
        // queued by the tab switch before any view is read.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        ShadowLooper.idleMainLooper();

        assertEquals("一键登录", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.layout_user_info));
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.btn_mine_wallet));
        assertEquals(SettingActivity.class.getName(), opened(activity, R.id.btn_setting));

        // Pausing and resuming after login runs the lifecycle again, so the tab can show the
        // logged-in user's nick and id.
        Map<String, Object> user = TestServer.login();
        controller.pause().resume();
        assertEquals(user.get("nick"), ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(String.valueOf(user.get("id")), ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        // Each row pairs a view id with the activity it must open; the friends and message buttons
        // both lead to FriendMessageActivity.
        Object[][] buttons = {
                {R.id.layout_user_info, MineInfoActivity.class},
                {R.id.btn_mine_wallet, WalletActivity.class},
                {R.id.btn_friends, FriendMessageActivity.class},
                {R.id.btn_message, FriendMessageActivity.class},
                {R.id.btn_collection, CollectionManagerActivity.class},
                {R.id.btn_subscribe, SubscribeActivity.class},
                {R.id.btn_go_publish, PublishPostActivity.class},
                {R.id.btn_ad_manager, SetUserAdActivity.class},
                {R.id.btn_post_manager, PostManagerActivity.class},
                {R.id.btn_video_manager, VideoManagerActivity.class},
                {R.id.btn_special_manager, SpecialManagerActivity.class},
                {R.id.btn_good_manager, ProductCenterManagerActivity.class},
        };
        for (Object[] button : buttons) {
            assertEquals(((Class<?>) button[1]).getName(), opened(activity, (Integer) button[0]));
        }
    }
}
