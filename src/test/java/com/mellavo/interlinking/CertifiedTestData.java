package com.mellavo.interlinking;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Accounts;
import stubserver.Certified;
import stubserver.Money;
import stubserver.StubServer;

/** Certified-merchant state for tests, made through the server's own paths as the given user. */
public final class CertifiedTestData {

    /** Calls an api path as the user; returns the envelope. */
    public static Map<?, ?> call(Map<String, Object> user, String path, String query) {
        StubServer server = TestServer.get();
        Map<String, Object> session = server.findOne("session", "userId", user.get("id"));
        try {
            URL url = new URL(server.getUrl() + path + "?userId=" + user.get("id") + "&sessionId=" + session.get("sessionId")
                    + "&" + query);
            return new Gson().fromJson(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Orders the certification service (type 5) and has billing confirm it. */
    public static void openService(Map<String, Object> user) {
        Map<?, ?> order = (Map<?, ?>) call(user, "api/Tran_openService", "serviceType=5").get("data");
        Money.paid(TestServer.get(), (String) order.get("tranOrderId"));
    }

    /** The user's application, as AddCertificateActivity sends it; returns the server's record. */
    public static Map<String, Object> apply(Map<String, Object> user, String name, long type) {
        try {
            call(user, "api/CertifiedMicroBusiness_addInfo", "certifiedName=" + URLEncoder.encode(name, "UTF-8")
                    + "&content=" + URLEncoder.encode(name + "的简介", "UTF-8") + "&realName=" + URLEncoder.encode("张三", "UTF-8")
                    + "&identityNum=110101199003071233&personalImage=h.jpg&idFrontImage=f.jpg&idBackImage=b.jpg"
                    + "&certifiedImage=c1.jpg,c2.jpg&type=" + type);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return TestServer.get().findOne("certified", "userId", user.get("id"));
    }

    /** A new user (not the app's) with the service open and a passed certification. */
    public static Map<String, Object> merchant(String name, long type) {
        StubServer server = TestServer.get();
        Map<String, Object> user = Accounts.createUser(server, "139" + (10000000 + server.newId()), "123456");
        Accounts.login(server, user);
        openService(user);
        Map<String, Object> record = apply(user, name, type);
        Certified.review(server, (Long) record.get("id"), true, null);
        return record;
    }
}
