/*
 * Part of the stand-in server (see StubServer): accounts, sessions, the logged-in user's profile
 * and the IM account each user gets.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    static void install(final StubServer server) {
        server.route("api/Login_login", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = server.findOne("user", "userName", request.required("userName"));
                if (user == null || !user.get("passWord").equals(request.required("passWord"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "用户名或密码错误");
                }
                return login(server, user);
            }
        });
        server.route("api/Login_loginOut", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                server.table("session").removeAll(server.find("session", "userId", user.get("id")));
                return null;
            }
        });
        server.route("api/Member_myInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return profile(request.user());
            }
        });
        server.route("api/Contact_myImAccountInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return imAccount(request.user());
            }
        });
    }

    /** Creates an account with the given phone number (the user name) and password. */
    public static Map<String, Object> createUser(StubServer server, String userName, String passWord) {
        long id = server.newId();
        return server.insert("user", StubServer.map("id", id, "userId", id, "userName", userName, "passWord", passWord,
                "phoneNum", userName, "nick", "用户" + userName.substring(Math.max(0, userName.length() - 4)),
                "image", "", "sex", 0, "money", 0.0));
    }

    /** Opens a session for the user: the login answer the app keeps (id, sessionId, userName). */
    public static Map<String, Object> login(StubServer server, Map<String, Object> user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        server.insert("session", StubServer.map("userId", user.get("id"), "sessionId", sessionId));
        return StubServer.map("id", user.get("id"), "sessionId", sessionId, "userName", user.get("userName"));
    }

    /** The user's public profile: the account without its password and money. */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.remove("passWord");
        profile.remove("money");
        return profile;
    }

    public static Map<String, Object> imAccount(Map<String, Object> user) {
        return StubServer.map("imUserId", String.valueOf(user.get("id")), "imPassWord", "pw" + user.get("id"));
    }
}
