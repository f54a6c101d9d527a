/*
 * Runs the app under Robolectric from its loading screen onward and prints the visible text of
 * every screen it reaches. start() builds the loading activity, gives the server's answers time to
 * arrive, and runs the main looper. It then repeatedly takes the intent the current screen started
 * and builds that activity from it, until a screen starts none. print and collect walk each
 * window's view tree depth-first and skip hidden subtrees.
 */
package com.mellavo.interlinking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server, starts the manifest's launcher
 * activity and follows the app from screen to screen, printing each one. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // TestServer.get() starts the server on first use and rewrites server.url, so it has to
        // run before any activity is built.
        StubServer server = TestServer.get();
        System.out.println("stand-in server at " + server.getUrl());
        Activity screen = Robolectric.buildActivity(com.mellavo.interlinking.activity.LoadingActivity.class).setup().get();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        print(screen);
        // Advancing the looper clock three seconds runs messages posted with a delay, so a screen
        // that moves on after a timer has started its next activity by now.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity hands each started intent back once; null ends the walk.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // Passing the intent keeps its extras; asSubclass throws if the named class is not an
            // Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            print(screen);
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE hides its children too, so its whole subtree is
        // skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; two labels print as " [A] [B]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
