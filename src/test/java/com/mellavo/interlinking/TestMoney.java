package com.mellavo.interlinking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Money;

/**
 * For the money tests: calls of the stand-in server's own paths as the logged-in user, the billing
 * service's confirmation of an order (Money.paid), and finding views by their text.
 */
public final class TestMoney {

    /** GETs an api path as the logged-in user; returns the envelope. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(String path, String query) {
        Context context = RuntimeEnvironment.getApplication();
        try {
            URL url = new URL(TestServer.get().getUrl() + path + "?userId=" + PreferenceUtil.readLongValue(context, "userId")
                    + "&sessionId=" + PreferenceUtil.readStringValue(context, "sessionId") + (query.isEmpty() ? "" : "&" + query));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Orders through an api path (e.g. Tran_openService) and has billing confirm the order paid. */
    @SuppressWarnings("unchecked")
    public static void buyPaid(String path, String query) {
        Map<String, Object> data = (Map<String, Object>) call(path, query).get("data");
        Money.paid(TestServer.get(), (String) data.get("tranOrderId"));
    }

    /** An unpaid order of the server as the app reads it. */
    public static TranOrder tranOrder(Map<String, Object> order) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(order), TranOrder.class);
    }

    /** The logged-in user's orders with the given description, newest last. */
    public static java.util.List<Map<String, Object>> orders(Map<String, Object> user, String desc) {
        return TestServer.get().find("order", "userId", user.get("id"), "tranSimpleDesc", desc);
    }

    /** Clicks a view and runs the main looper (ButterKnife takes no second click until it has run). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view under root showing exactly this text, or null. */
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

    /** The first view under root of the given class, or null. */
    public static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
