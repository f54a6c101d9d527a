/*
 * Tests the splash screen built in setUp. It checks that the skip button appears once the launch
 * image has been fetched from the stub server and that tapping it starts MainActivity and
 * finishes; that the timer alone does the same; and that leaving before the timer fires starts
 * nothing.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.view.View;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open the app. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private StubServer server;
    private ActivityController<LoadingActivity> controller;
    private LoadingActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        // The controller is kept so the leaving test can drive pause, stop and destroy on the same
        // activity.
        controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void showsLaunchImageThenSkipOpensMain() {
        final View skip = activity.findViewById(R.id.btn_next);
        TestServer.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // server.served lists the paths the stub server answered, so this waits for the launch
        // image request.
        TestServer.waitFor(() -> server.served.contains("files/launch.png"));

        skip.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timerOpensMainWithoutSkip() throws InterruptedException {
        // The timer thread posts after 1 s; the post itself waits 3 s on the main looper.
        Thread.sleep(1300);
        // Advancing the main looper clock by 3 s runs the delayed post at once instead of waiting
        // in real time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Leaving the splash before its timer fires opens no main screen afterwards. */
    @Test
    public void leavingBeforeTimerOpensNothing() throws InterruptedException {
        activity.onBackPressed();
        // Running the full teardown after the back press means no pending post may reach a
        // destroyed screen and start anything.
        controller.pause().stop().destroy();

        Thread.sleep(1300);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // A null next activity means nothing was started after the screen was left.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
