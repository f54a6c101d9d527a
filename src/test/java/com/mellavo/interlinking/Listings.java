package com.mellavo.interlinking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.entity.MicroPowder;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.Accounts;
import stubserver.Money;
import stubserver.StubServer;

/**
 * Mutual-fans listings made through the stand-in server's own paths, and small view helpers for
 * the plaza tests.
 */
public final class Listings {
    private static final Gson GSON = new Gson();

    /** Calls a server path with the given name/value pairs and returns its envelope. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(String path, Object... nameValues) {
        StringBuilder query = new StringBuilder();
        try {
            for (int i = 0; i < nameValues.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().getUrl() + path + query).openConnection();
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(in, Map.class);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user's listing in the city, through MicroPowder_submitPub; paid: its period bought and paid for. */
    public static long publish(Map<String, Object> owner, String nick, long provinceId, long cityId, boolean paid) {
        String sessionId = session(owner);
        Map<String, Object> answer = call("api/MicroPowder_submitPub", "userId", owner.get("id"), "sessionId", sessionId,
                "image", "head.png", "nick", nick, "provinceId", provinceId, "cityId", cityId, "wxNum", "wx_" + nick,
                "qrCode", "qr.png", "groupQrCode", "", "title", nick + "的互粉", "content", "互粉互赞", "openingType", 1);
        long id = ((Number) ((Map<?, ?>) answer.get("data")).get("id")).longValue();
        if (paid) {
            pay(owner, id);
        }
        return id;
    }

    /** Opens the listing's period (Tran_openService) and has billing confirm the order (test code only). */
    public static void pay(Map<String, Object> owner, long id) {
        Map<String, Object> order = call("api/Tran_openService", "userId", owner.get("id"), "sessionId", session(owner),
                "serviceType", 22, "id", id);
        Money.paid(TestServer.get(), (String) ((Map<?, ?>) order.get("data")).get("tranOrderId"));
    }

    public static Map<String, Object> newUser() {
        StubServer server = TestServer.get();
        return Accounts.createUser(server, "137" + (10000000 + server.newId()), "123456");
    }

    private static String session(Map<String, Object> user) {
        Map<String, Object> session = TestServer.get().findOne("session", "userId", user.get("id"));
        return session != null ? (String) session.get("sessionId") : (String) Accounts.login(TestServer.get(), user).get("sessionId");
    }

    /** A user's listings as the app reads them (MicroPowder_getData with userId). */
    public static List<MicroPowder> of(Map<String, Object> owner) {
        Object data = call("api/MicroPowder_getData", "userId", owner.get("id")).get("data");
        return GSON.fromJson(GSON.toJson(data), new com.google.gson.reflect.TypeToken<List<MicroPowder>>() {
        }.getType());
    }

    /** Lays the list out on a phone-sized area so its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Clicks a view. ButterKnife's click guard (one click per frame, shared by all views) is opened
     * first: an earlier click whose re-opening post never ran (its screen gone) would leave it shut
     * and swallow this click.
     */
    public static void click(View view) {
        openClickGuard();
        view.performClick();
        // Left open for whatever runs next, in case this screen goes before the guard's re-opening post runs.
        openClickGuard();
    }

    private static void openClickGuard() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
