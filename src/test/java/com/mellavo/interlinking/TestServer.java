package com.mellavo.interlinking;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Accounts;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * One stand-in server for the test run, on the loopback port server.url names (the build reserves
 * a free one); server.url points the app at it.
 * Also waits for the app's requests, which answer on the main looper.
 */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            // The build reserves the port and points server.url at it before any app class reads it.
            String url = System.getProperty("server.url", "http://127.0.0.1:0/");
            try {
                server = new StubServer(java.net.URI.create(url).getPort()).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", server.getUrl());
        }
        return server;
    }

    /**
     * A new account on the server, logged in the way LoginActivity leaves the app: userId,
     * sessionId, userName and userInfo in the preferences. Returns the server's user record.
     */
    public static Map<String, Object> login() {
        StubServer server = get();
        Map<String, Object> user = Accounts.createUser(server, "138" + (10000000 + server.newId()), "123456");
        Map<String, Object> login = Accounts.login(server, user);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtil.saveLongValue(context, "userId", (Long) login.get("id"));
        PreferenceUtil.saveStringValue(context, "sessionId", (String) login.get("sessionId"));
        PreferenceUtil.saveStringValue(context, "userName", (String) login.get("userName"));
        Gson gson = new Gson();
        PreferenceUtil.saveObject(context, "userInfo", gson.fromJson(gson.toJson(Accounts.profile(user)), UserInfo.class));
        return user;
    }

    /**
     * A tap through butterknife's DebouncingOnClickListener, whose shared "enabled" flag is set
     * back by a message on the main looper; a looper reset between tests can drop that message.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the image captcha the app asked for and returns its code, as a person reads it off
     * the picture. Call server.captchas.clear() before the screen asks, so it is the only one.
     */
    public static String imageCaptchaCode() {
        final Map<String, String> captchas = get().captchas;
        final String[] token = new String[1];
        waitFor(() -> {
            synchronized (captchas) {
                for (String key : captchas.keySet()) {
                    if (!key.matches("\\d+")) {
                        token[0] = key;
                    }
                }
            }
            return token[0] != null && get().served.contains("files/captcha_" + token[0] + ".png");
        });
        return captchas.get(token[0]);
    }

    /** Clicks the view and runs the main looper (toasts show once it runs). */
    public static void click(android.app.Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * The tab fragments are process-wide singletons holding their first activity's views; a test
     * that builds MainActivity starts from new ones, as a new process would.
     */
    public static void freshTabs() {
        try {
            for (String name : new String[]{"NewsFrament", "VideoFragment", "PlazaFragment", "SpecialFragment", "MineFragment"}) {
                Class<?> tab = Class.forName("com.mellavo.interlinking.fragment." + name);
                for (java.lang.reflect.Field field : tab.getDeclaredFields()) {
                    if (field.getType() == tab && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        java.lang.reflect.Constructor<?> constructor = tab.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        field.set(null, name.equals("NewsFrament") ? null : constructor.newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The answer reaches the main thread a moment after the server has sent it.
            for (int i = 0; i < 5; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
