/*
 * Part of the stand-in server (see StubServer): accounts, sessions, image and SMS captchas, the
 * logged-in user's profile and password, WeChat (union) sign-in and the IM account each user gets.
 * Captchas are kept in server.captchas (image: token -> code, SMS: phone number -> code), printed
 * to the log, and used up by the first check.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Every route shares the server's "user" and "session" tables and its captchas map. Image captchas
 * there are keyed by a random token and SMS codes by the phone number. Handlers that call
 * request.user() act on whatever account that call resolves to.
 */
public class Accounts {
    /**
     * Registers one handler per API path. Each handler captures the same server, so an account
     * made by one route, such as a registration, is seen at once by the others, such as login.
     */
    static void install(final StubServer server) {
        server.route("api/Login_login", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                // Whether the name is unknown or the password is wrong, the caller gets the same
                // error, so it cannot tell which one failed.
                Map<String, Object> user = server.findOne("user", "userName", request.required("userName"));
                if (user == null || !user.get("passWord").equals(request.required("passWord"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "用户名或密码错误");
                }
                // The device's push client id: where the server pushes to this user.
                user.put("channelId", request.param("channelId"));
                // Each login inserts a new session row. Earlier sessions of the same user are
                // kept, so several devices can stay logged in.
                return login(server, user);
            }
        });
        server.route("api/Login_loginOut", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                // This removes every session row with this user's id, not only the one the call
                // came with, so logging out on one device ends all of them.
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
        server.route("api/ImageCaptca_findImageCaptcha", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                // The token is a random UUID with its dashes stripped, which gives 32 hex
                // characters.
                String token = UUID.randomUUID().toString().replace("-", "");
                String code = digits(4);
                // The token maps to its code until checkImageCaptcha removes it, so each token
                // answers at most one check.
                server.captchas.put(token, code);
                server.log("image captcha " + token + ": " + code);
                // The answer gives the token and the address that putFile returns for the PNG. The
                // client must send the token back with the code it reads.
                return StubServer.map("imageCaptchaToken", token,
                        "imageCaptchaUrl", server.putFile("captcha_" + token + ".png", picture(code)));
            }
        });
        server.route("api/Login_registCaptcha", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                String userName = request.required("userName");
                // The image captcha is checked and used up before the duplicate-number test. A
                // request for an already registered number therefore still spends its captcha.
                checkImageCaptcha(server, request);
                if (server.findOne("user", "userName", userName) != null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "该手机号已注册");
                }
                // The code is stored under the phone number, so asking again replaces the previous
                // code.
                sendSms(server, userName);
                return null;
            }
        });
        server.route("api/Login_regist", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                String userName = request.required("userName");
                String passWord = request.required("passWord");
                // The SMS code is used up before the duplicate check, so a failed registration
                // needs a fresh code.
                checkSms(server, userName, request.required("captcha"));
                if (server.findOne("user", "userName", userName) != null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "该手机号已注册");
                }
                createUser(server, userName, passWord);
                return null;
            }
        });
        server.route("api/Login_findPassCaptcha", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                String userName = request.required("userName");
                checkImageCaptcha(server, request);
                if (server.findOne("user", "userName", userName) == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "该手机号未注册");
                }
                sendSms(server, userName);
                return null;
            }
        });
        // This route sets a new password without asking for the old one; only the SMS code sent to
        // the number guards it.
        server.route("api/Login_findPassWord", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                String userName = request.required("userName");
                String passWord = request.required("passWord");
                checkSms(server, userName, request.required("captcha"));
                Map<String, Object> user = server.findOne("user", "userName", userName);
                if (user == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "该手机号未注册");
                }
                user.put("passWord", passWord);
                return null;
            }
        });
        server.route("api/Member_modifyPass", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                String oldPassWord = request.required("oldPassWord");
                String newPassWord = request.required("newPassWord");
                // The comparison runs on the supplied string, so a null stored password never
                // matches. An account created by union sign-in has a null password, so it can
                // never change it here.
                if (!oldPassWord.equals(user.get("passWord"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "旧密码错误");
                }
                user.put("passWord", newPassWord);
                return null;
            }
        });
        server.route("api/Union_loginByUnion", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                String unionId = request.required("unionId");
                // Accounts are matched on the pair unionType and unionId, so the same unionId
                // under another type gets a separate account. A missing type counts as 0.
                long unionType = request.longParam("unionType", 0);
                Map<String, Object> user = server.findOne("user", "unionType", unionType, "unionId", unionId);
                if (user == null) {
                    long id = server.newId();
                    // The first union sign-in creates an account with an empty user name and a
                    // null password, so it cannot log in through Login_login.
                    user = server.insert("user", newUser(id, "", null, ""));
                    user.put("nick", request.param("unionNick"));
                    // A missing picture is stored as an empty string, while a missing nick is
                    // stored as null.
                    user.put("image", request.param("unionImage") == null ? "" : request.param("unionImage"));
                    user.put("sex", request.longParam("unionSex", 0));
                    user.put("unionType", unionType);
                    user.put("unionId", unionId);
                    user.put("openId", request.param("openId"));
                }
                user.put("channelId", request.param("channelId"));
                return login(server, user);
            }
        });
        server.route("api/Member_modifyMemberInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                // Only parameters present in the call overwrite a field, so absent ones keep their
                // values. An empty string is present and does clear the field.
                for (String field : new String[]{"nick", "image", "personalitySign", "birthday", "job", "shopUrl",
                        "wxNum", "qrCode", "phoneNum"}) {
                    if (request.param(field) != null) {
                        user.put(field, request.param(field));
                    }
                }
                // These fields go through longParam, so they are stored as Long. newUser starts
                // them as Integer 0.
                for (String field : new String[]{"sex", "education", "provinceId", "cityId"}) {
                    if (request.param(field) != null) {
                        user.put(field, request.longParam(field, 0));
                    }
                }
                return null;
            }
        });
    }

    /**
     * One SecureRandom serves every image captcha, SMS code and digit.
     */
    private static final Random RANDOM = new SecureRandom();

    /**
     * Each character is drawn on its own from 0–9, and leading zeros are kept. For example, a
     * count of 4 can give "0471".
     */
    private static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** Checks the image captcha the call names (imageCaptchaToken, imageCaptchaCode) and uses it up. */
    private static void checkImageCaptcha(StubServer server, Request request) {
        // The code is removed before it is compared, so a wrong guess also uses it up. An unknown
        // token and a wrong code give the same error.
        String code = server.captchas.remove(request.required("imageCaptchaToken"));
        if (code == null || !code.equals(request.required("imageCaptchaCode"))) {
            throw new StubServer.ApiError(StubServer.ERROR, "图片验证码错误");
        }
    }

    /** Issues a 6-digit SMS code for the phone number; the SMS itself goes to the log. */
    private static void sendSms(StubServer server, String phone) {
        String code = digits(6);
        server.captchas.put(phone, code);
        server.log("SMS to " + phone + ": 验证码 " + code);
    }

    /** Checks the SMS code sent to the phone number and uses it up. */
    private static void checkSms(StubServer server, String phone, String captcha) {
        // The code is removed whether or not it matches, so every check, right or wrong, needs a
        // newly sent code.
        String code = server.captchas.remove(phone);
        if (code == null || !code.equals(captcha)) {
            throw new StubServer.ApiError(StubServer.ERROR, "验证码错误");
        }
    }

    /** A PNG of the code's digits, drawn as seven-segment figures. */
    private static byte[] picture(String code) {
        // Segments a..g of each digit 0-9, as bits.
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 12, 3}, {13, 2, 3, 12}, {13, 16, 3, 12}, {2, 27, 12, 3}, {0, 16, 3, 12}, {0, 2, 3, 12},
                {2, 13, 12, 3}};
        // Each digit gets a cell 24 pixels wide, plus 8 pixels of margin. Four digits give an
        // image 104 by 40.
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            // The character's offset from '0' indexes the table. digits() only yields 0–9, so the
            // index stays within the ten entries.
            int bits = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                // Bit s of the digit's entry decides whether rectangle s is drawn. Each rectangle
                // is x, y, width and height within the digit's cell.
                if ((bits & (1 << s)) != 0) {
                    // The cells start 6 pixels from the left and 5 from the top. The third digit
                    // (i = 2) starts at x = 54.
                    g.fillRect(6 + 24 * i + rects[s][0], 5 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Writing to a ByteArrayOutputStream does no real I/O, so any IOException is rethrown
            // unchecked.
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Creates an account with the given phone number (the user name) and password. */
    public static Map<String, Object> createUser(StubServer server, String userName, String passWord) {
        long id = server.newId();
        // The default nick is the prefix plus the user name's last four characters; "13800138000"
        // gives "用户8000". Names shorter than four are used whole, because of the Math.max.
        return server.insert("user", newUser(id, userName, passWord,
                "用户" + userName.substring(Math.max(0, userName.length() - 4))));
    }

    private static Map<String, Object> newUser(long id, String userName, String passWord, String nick) {
        // id and userId hold the same value. Numbers start at 0 and text at "", and phoneNum
        // starts as the user name.
        return StubServer.map("id", id, "userId", id, "userName", userName, "passWord", passWord,
                "phoneNum", userName, "nick", nick, "image", "", "sex", 0, "money", 0.0, "personalitySign", "",
                "birthday", "", "job", "", "education", 0, "provinceId", 0, "cityId", 0, "shopUrl", "", "wxNum", "",
                "qrCode", "");
    }

    /** Opens a session for the user: the login answer the app keeps (id, sessionId, userName). */
    public static Map<String, Object> login(StubServer server, Map<String, Object> user) {
        // The session id is another dash-free UUID. Whatever uses it must find it in the "session"
        // row inserted next.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        server.insert("session", StubServer.map("userId", user.get("id"), "sessionId", sessionId));
        return StubServer.map("id", user.get("id"), "sessionId", sessionId, "userName", user.get("userName"));
    }

    /** The user's public profile: the account without its password and money. */
    public static Map<String, Object> profile(Map<String, Object> user) {
        // The copy keeps the stored account intact when the two keys are removed. Every other key,
        // such as channelId or unionId when set, is returned.
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.remove("passWord");
        profile.remove("money");
        return profile;
    }

    public static Map<String, Object> imAccount(Map<String, Object> user) {
        // The IM account is derived from the id each time and is not stored. Id 42 gives imUserId
        // "42" and imPassWord "pw42".
        return StubServer.map("imUserId", String.valueOf(user.get("id")), "imPassWord", "pw" + user.get("id"));
    }
}
