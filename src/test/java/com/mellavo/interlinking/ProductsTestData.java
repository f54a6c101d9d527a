package com.mellavo.interlinking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import stubserver.Money;
import stubserver.StubServer;

/** Product-center state for tests: the paid service, a shop and goods of a user. */
public final class ProductsTestData {

    /** Orders the product-center service (type 4) through the server and has billing confirm it. */
    public static void openService(Map<String, Object> user) {
        StubServer server = TestServer.get();
        Map<String, Object> session = server.findOne("session", "userId", user.get("id"));
        try {
            URL url = new URL(server.getUrl() + "api/Tran_openService?serviceType=4&userId=" + user.get("id")
                    + "&sessionId=" + session.get("sessionId"));
            Map<?, ?> answer = new Gson().fromJson(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8), Map.class);
            Money.paid(server, (String) ((Map<?, ?>) answer.get("data")).get("tranOrderId"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A shop of the user, as Shop_editShop leaves it. */
    public static Map<String, Object> shop(Map<String, Object> user) {
        StubServer server = TestServer.get();
        Map<String, Object> shop = server.insert("shop", StubServer.map("userId", user.get("id"), "shopName", "测试小店",
                "shopDesc", "测试", "image", "", "wxNum", "wx", "qrCode", "", "phoneNum", user.get("phoneNum"),
                "canOneBuy", 1L, "fixBuyNumber", 2L, "createTime", "2017-06-01 10:00:00"));
        user.put("shopId", shop.get("id"));
        user.put("provinceId", 3L);
        user.put("cityId", 301L);
        return shop;
    }

    /** A good of the shop, on sale (enable 1) or off the shelf (0). */
    public static Map<String, Object> good(Map<String, Object> shop, String name, long enable) {
        return TestServer.get().insert("good", StubServer.map("userId", shop.get("userId"), "shopId", shop.get("id"),
                "shopName", shop.get("shopName"), "typeId", 1L, "goodsName", name, "goodsDesc", name, "image", "",
                "goodImages", "", "price", 20.0, "cheapPrice", 10.0, "cheapPriceJson", new ArrayList<Object>(),
                "enable", enable, "pageView", 0L, "createTime", "2017-06-01 10:00:00", "visitors", new ArrayList<Object>()));
    }

    /** Lays the window out again, as the next frame would (lists show their new rows). */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The first view under root showing this text, or null. */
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
