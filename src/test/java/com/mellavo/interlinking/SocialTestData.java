package com.mellavo.interlinking;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.alibaba.mobileim.conversation.YWConversationServiceImpl;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.Gson;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.CustomMessageBody;
import com.mellavo.interlinking.utils.PackUtils;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.utils.IMSampleHelper;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import stubserver.Accounts;
import stubserver.StubServer;

/** People for the social tests: other accounts, friendships, and finding what a screen shows. */
public final class SocialTestData {

    /** Another account on the server, with the nick given. */
    public static Map<String, Object> user(String nick) {
        StubServer server = TestServer.get();
        Map<String, Object> user = Accounts.createUser(server, "137" + (10000000 + server.newId()), "123456");
        user.put("nick", nick);
        return user;
    }

    /**
     * Logs the user in on this device as LoginActivity does: preferences, then the IM core of the
     * account and its IM log-in.
     */
    public static void loginAs(Map<String, Object> user) {
        Map<String, Object> login = Accounts.login(TestServer.get(), user);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PreferenceUtil.saveLongValue(app, "userId", (Long) login.get("id"));
        PreferenceUtil.saveStringValue(app, "sessionId", (String) login.get("sessionId"));
        PreferenceUtil.saveStringValue(app, "userName", (String) login.get("userName"));
        Gson gson = new Gson();
        PreferenceUtil.saveObject(app, "userInfo", gson.fromJson(gson.toJson(Accounts.profile(user)), UserInfo.class));
        com.mellavo.interlinking.activity.BasicActivity.userId = (Long) login.get("id");
        com.mellavo.interlinking.activity.BasicActivity.sessionId = (String) login.get("sessionId");
        imLogin(user);
    }

    /** The IM core of the logged-in user, logged in (LoginActivity's IM step). */
    public static void imLogin(Map<String, Object> user) {
        IMSampleHelper.getInstance().initCore(org.robolectric.RuntimeEnvironment.getApplication(), String.valueOf(user.get("id")));
        IMSampleHelper.getInstance().IMLogin(String.valueOf(user.get("id")), "pw" + user.get("id"));
        TestServer.waitFor(() -> true);
    }

    /**
     * A call to the server made by another user's app (a session of its own), e.g. a friend
     * request sent to the user of this device. Answers the envelope's code.
     */
    public static int call(Map<String, Object> user, String path, Object... nameValues) {
        StubServer server = TestServer.get();
        Map<String, Object> login = Accounts.login(server, user);
        StringBuilder url = new StringBuilder(server.getUrl() + path + "?userId=" + user.get("id") + "&sessionId=" + login.get("sessionId"));
        try {
            for (int i = 0; i < nameValues.length; i += 2) {
                url.append('&').append(nameValues[i]).append('=').append(java.net.URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
            }
            try (java.io.Reader in = new java.io.InputStreamReader(new java.net.URL(url.toString()).openStream(), "UTF-8")) {
                Map<?, ?> answer = new Gson().fromJson(in, Map.class);
                TestServer.waitFor(() -> true);
                return ((Number) answer.get("ret")).intValue();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many requests to the path the server has answered so far. */
    public static int served(String path) {
        int count = 0;
        synchronized (TestServer.get().served) {
            for (String p : TestServer.get().served) {
                count += p.equals(path) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Makes the logged-in user and the other friends, as an agreed request leaves the server and
     * the friend list leaves each one's friend store on this device.
     */
    public static void friends(Map<String, Object> me, Map<String, Object> other) {
        friendsOnServer(me, other);
        localFriend(other, me);
        localFriend(me, other);
    }

    /** The friendship as the server keeps it, not yet fetched by the app. */
    public static void friendsOnServer(Map<String, Object> me, Map<String, Object> other) {
        StubServer server = TestServer.get();
        server.insert("friend", StubServer.map("userId", me.get("id"), "friendId", other.get("id")));
        server.insert("friend", StubServer.map("userId", other.get("id"), "friendId", me.get("id")));
    }

    /** The friend in the app's friend store of the user (as the friend list leaves it). */
    private static void localFriend(Map<String, Object> mine, Map<String, Object> other) {
        com.mellavo.interlinking.activity.BasicActivity.userId = (Long) mine.get("id");
        FriendInfo friend = new FriendInfo();
        friend.setUserId((Long) other.get("id"));
        friend.setNick((String) other.get("nick"));
        new FriendInfoDao(RealmDBManager.getRealm()).saveFriendList(Collections.singletonList(friend));
    }

    /** A text message sent by one user's app to another through the IM service, as ChattingActivity sends it. */
    public static void imSend(Map<String, Object> from, Map<String, Object> to, String text) {
        CustomMessageBody body = new CustomMessageBody(1, text, "", 0, (Long) from.get("id"), (Long) to.get("id"), "");
        body.setContent(PackUtils.pack(body, 1));
        YWConversationServiceImpl.forAccount(String.valueOf(from.get("id")), GlobalConfig.IM_APP_KEY).getConversationCreater()
                .createConversationIfNotExist(String.valueOf(to.get("id"))).getMessageSender()
                .sendMessage(YWMessageChannel.createCustomMessage(body), 10000, null);
        TestServer.waitFor(() -> true);
    }

    /** The shown fragment of the given class in the activity. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the button with this text in the latest dialog. */
    public static void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        TestServer.waitFor(() -> true);
    }

    /** The text box of the latest dialog. */
    public static android.widget.EditText dialogInput() {
        return input(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static android.widget.EditText input(View root) {
        if (root instanceof android.widget.EditText) {
            return (android.widget.EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText found = input(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view under root showing exactly this text. */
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
