/*
 * Part of the stand-in server (see StubServer): orders, their payment, wallets and the paid
 * services a user opens per service type (and item). Payment is a billing service that can't be
 * had: an order stays unpaid; only paid() marks it paid, and nothing but test code calls it.
 * Wallet payment takes money from the user's wallet, which only a paid recharge fills. Every paid
 * order leaves a money log (Tran_tranRecords). Also the custom-ad service (UserAd_*, serviceType
 * SELF_AD) and the post-promotion service (PostPromote_*, serviceType 2): promotion articles that
 * a user with a running service re-shares under his name, with his reviewed ad.
 */
package stubserver;

import static stubserver.StubServer.escape;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Money {
    /** Service types: post promotion (as the app names it) and the custom ad (the server's own number). */
    public static final int PROMOTE = 2, SELF_AD = 31;
    /** tranType of a money log: a wallet recharge, or buying something. */
    static final int RECHARGE = 1, PURCHASE = 2;
    /** interfaceType of a money log: how the order was paid. */
    static final int ALIPAY = 1, WXPAY = 2, WALLET = 3;
    private static final long DAY = 24L * 3600 * 1000;
    /** What an order does once paid, by order id. */
    private static final Map<String, Runnable> EFFECTS = new HashMap<>();

    static void install(final StubServer server) {
        server.seed("money");
        installWallet(server);
        installSelfAd(server);
        installPromote(server);
        server.route("api/Tran_openPriceAndUserExpireTime", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                int serviceType = request.intParam("serviceType", 0);
                return StubServer.map("price", String.format(Locale.US, "%.2f", price(server, serviceType)),
                        "expireTime", expireTime(server, user, serviceType, request.longParam("id", 0)));
            }
        });
        server.route("api/Tran_getMutiOpenList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> period : server.find("mutiOpen", "serviceType", request.intParam("serviceType", 0))) {
                    list.add(StubServer.map("type", period.get("type"), "desc", period.get("desc"), "price", period.get("price")));
                }
                return list;
            }
        });
        server.route("api/Tran_openService", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                final Map<String, Object> user = request.user();
                final int serviceType = request.intParam("serviceType", 0);
                final long id = request.longParam("id", 0);
                Map<String, Object> service = servicePrice(server, serviceType);
                // A listing is opened for the period chosen for it (its openingType).
                Map<String, Object> listing = server.findOne("microPowder", "id", id, "userId", user.get("id"));
                Map<String, Object> period = period(server, serviceType, listing == null ? null : listing.get("openingType"));
                final long days = ((Number) period.get("days")).longValue();
                return order(server, user, "开通" + service.get("name"), ((Number) period.get("price")).doubleValue(), new Runnable() {
                    @Override
                    public void run() {
                        extend(server, user, serviceType, id, days);
                    }
                });
            }
        });
        server.route("api/Tran_renewalsService", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                final Map<String, Object> user = request.user();
                final int serviceType = request.intParam("serviceType", 0);
                final long id = request.longParam("id", 0);
                Map<String, Object> period = period(server, serviceType, request.intParam("openningPeriodType", 0));
                final long days = ((Number) period.get("days")).longValue();
                return order(server, user, "续费" + servicePrice(server, serviceType).get("name"),
                        ((Number) period.get("price")).doubleValue(), new Runnable() {
                            @Override
                            public void run() {
                                extend(server, user, serviceType, id, days);
                            }
                        });
            }
        });
        server.route("api/Tran_refreshService", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                final Map<String, Object> user = request.user();
                final int serviceType = request.intParam("serviceType", 0);
                final long id = request.longParam("id", 0);
                Map<String, Object> service = servicePrice(server, serviceType);
                return order(server, user, "置顶" + service.get("name"), ((Number) service.get("topPrice")).doubleValue(),
                        new Runnable() {
                            @Override
                            public void run() {
                                top(server, user, serviceType, id);
                            }
                        });
            }
        });
        server.route("api/Tran_refreshFree", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                int serviceType = request.intParam("serviceType", 0);
                // One free top a day per user and service.
                for (Map<String, Object> top : server.find("top", "userId", user.get("id"), "serviceType", serviceType, "free", 1)) {
                    if (today().equals(day((Long) top.get("time")))) {
                        return StubServer.map("isPayed", 0);
                    }
                }
                Map<String, Object> top = top(server, user, serviceType, request.longParam("id", 0));
                top.put("free", 1);
                return StubServer.map("isPayed", 1);
            }
        });
        server.route("api/Pay_alipayFastPayTran", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> order = unpaidOrder(server, request);
                order.put("payWay", ALIPAY);
                // The payInfo built here carries only the order number, subject and total in the
                // old Alipay mobile order-string form, with no partner, seller or sign fields, so
                // the Alipay SDK cannot complete a payment with it; the order stays unpaid until
                // paid() is called.
                return StubServer.map("payInfo", "out_trade_no=\"" + order.get("tranOrderId") + "\"&subject=\""
                        + order.get("tranSimpleDesc") + "\"&total_fee=\"" + order.get("totalMoney") + "\"");
            }
        });
        server.route("api/Pay_wxpayAppPayTran", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> order = unpaidOrder(server, request);
                order.put("payWay", WXPAY);
                return StubServer.map("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", order.get("tranOrderId"),
                        "noncestr", Long.toHexString(server.newId()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", "unsigned");
            }
        });
        server.route("api/Pay_goWalletPayTran", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> order = unpaidOrder(server, request);
                Map<String, Object> user = request.user();
                double total = ((Number) order.get("totalMoney")).doubleValue();
                synchronized (user) {
                    double money = ((Number) user.get("money")).doubleValue();
                    if (((Number) order.get("canUseWallet")).intValue() != 1 || money < total) {
                        throw new StubServer.ApiError(StubServer.MONEY_NOT_ENOUGH, "余额不足");
                    }
                    user.put("money", round(money - total));
                }
                order.put("payWay", WALLET);
                paid(server, (String) order.get("tranOrderId"));
                return null;
            }
        });
    }

    /** A new unpaid order of the user; onPaid runs when it is paid. Returns it as the app's TranOrder reads it. */
    public static Map<String, Object> order(StubServer server, Map<String, Object> user, String simpleDesc, double money,
                                            Runnable onPaid) {
        return order(server, user, simpleDesc, money, PURCHASE, onPaid);
    }

    private static Map<String, Object> order(StubServer server, Map<String, Object> user, String simpleDesc, double money,
                                             int tranType, Runnable onPaid) {
        String tranOrderId = "T" + server.newId();
        // A recharge can't be paid from the wallet it fills.
        Map<String, Object> order = server.insert("order", StubServer.map("tranOrderId", tranOrderId, "userId", user.get("id"),
                "tranSimpleDesc", simpleDesc, "tranDesc", simpleDesc, "totalMoney", round(money),
                "canUseWallet", tranType == RECHARGE ? 0 : 1, "tranType", tranType,
                "state", 0, "createTime", System.currentTimeMillis()));
        synchronized (EFFECTS) {
            EFFECTS.put(tranOrderId, onPaid);
        }
        Map<String, Object> answer = new HashMap<>(order);
        answer.remove("id");
        answer.remove("userId");
        answer.remove("tranType");
        answer.remove("state");
        answer.remove("createTime");
        return answer;
    }

    /** The billing service's confirmation that an order is paid: marks it and applies what it buys. */
    public static void paid(StubServer server, String tranOrderId) {
        Map<String, Object> order = server.findOne("order", "tranOrderId", tranOrderId);
        if (order == null || ((Number) order.get("state")).intValue() == 1) {
            return;
        }
        order.put("state", 1);
        Map<String, Object> user = server.findOne("user", "id", order.get("userId"));
        int tranType = ((Number) order.get("tranType")).intValue();
        double total = ((Number) order.get("totalMoney")).doubleValue();
        server.insert("moneyLog", StubServer.map("userId", order.get("userId"), "tranUserId", order.get("userId"),
                "image", user == null ? "" : user.get("image"), "nick", user == null ? null : user.get("nick"),
                "paySayText", order.get("tranDesc"), "tranOrderId", tranOrderId, "tranMoney", total,
                "useWay", order.get("tranSimpleDesc"), "useType", tranType == RECHARGE ? 1 : 2,
                "interfaceType", order.containsKey("payWay") ? order.get("payWay") : ALIPAY, "tranType", tranType,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                "realMoney", total, "statusType", 1, "userOrderNumber", tranOrderId));
        Runnable effect;
        synchronized (EFFECTS) {
            effect = EFFECTS.remove(tranOrderId);
        }
        if (effect != null) {
            effect.run();
        }
    }

    private static Map<String, Object> unpaidOrder(StubServer server, Request request) {
        Map<String, Object> user = request.user();
        Map<String, Object> order = server.findOne("order", "tranOrderId", request.required("tranOrderId"), "userId", user.get("id"));
        if (order == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "订单不存在");
        }
        if (((Number) order.get("state")).intValue() == 1) {
            throw new StubServer.ApiError(StubServer.ERROR, "订单已支付");
        }
        return order;
    }

    private static Map<String, Object> servicePrice(StubServer server, int serviceType) {
        Map<String, Object> service = server.findOne("servicePrice", "serviceType", serviceType);
        if (service == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "没有这项服务");
        }
        return service;
    }

    /** The service's mutiOpen period of this type, or else the service's own price and days. */
    private static Map<String, Object> period(StubServer server, int serviceType, Object type) {
        Map<String, Object> period = server.findOne("mutiOpen", "serviceType", serviceType, "type", type);
        return period == null ? servicePrice(server, serviceType) : period;
    }

    private static double price(StubServer server, int serviceType) {
        return ((Number) servicePrice(server, serviceType).get("price")).doubleValue();
    }

    /** The end of the user's period of a service (for an item, or the user's own with id 0); "" when never opened. */
    public static String expireTime(StubServer server, Map<String, Object> user, int serviceType, long id) {
        Map<String, Object> service = server.findOne("service", "userId", user.get("id"), "serviceType", serviceType, "id", id);
        return service == null ? "" : day((Long) service.get("expire"));
    }

    /** Whether the user's period of a service runs now: NO_OPEN when never opened, EXPIRE when it has ended. */
    public static void checkService(StubServer server, Map<String, Object> user, int serviceType, long id) {
        Map<String, Object> service = server.findOne("service", "userId", user.get("id"), "serviceType", serviceType, "id", id);
        if (service == null) {
            throw new StubServer.ApiError(StubServer.NO_OPEN, "服务未开通");
        }
        if ((Long) service.get("expire") < System.currentTimeMillis()) {
            throw new StubServer.ApiError(StubServer.EXPIRE, "服务已到期");
        }
    }

    private static void extend(StubServer server, Map<String, Object> user, int serviceType, long id, long days) {
        Map<String, Object> service = server.findOne("service", "userId", user.get("id"), "serviceType", serviceType, "id", id);
        if (service == null) {
            service = StubServer.map("userId", user.get("id"), "serviceType", serviceType, "id", id, "expire", System.currentTimeMillis());
            server.table("service").add(service);
        }
        long from = Math.max((Long) service.get("expire"), System.currentTimeMillis());
        service.put("expire", from + days * DAY);
    }

    /** Puts an item on top of its list: the newest top record of a service and item wins. */
    private static Map<String, Object> top(StubServer server, Map<String, Object> user, int serviceType, long id) {
        return server.insert("top", StubServer.map("userId", user.get("id"), "serviceType", serviceType, "itemId", id,
                "time", System.currentTimeMillis(), "free", 0));
    }

    /** When the item was last put on top (0: never); lists sort by it. */
    public static long toppedAt(StubServer server, int serviceType, long id) {
        long time = 0;
        for (Map<String, Object> top : server.find("top", "serviceType", serviceType, "itemId", id)) {
            time = Math.max(time, (Long) top.get("time"));
        }
        return time;
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    private static String today() {
        return day(System.currentTimeMillis());
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** Member_getWallet, Tran_rechargeWallet, Tran_tranRecords. */
    private static void installWallet(final StubServer server) {
        server.route("api/Member_getWallet", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return StubServer.map("money", request.user().get("money"));
            }
        });
        server.route("api/Tran_rechargeWallet", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                final Map<String, Object> user = request.user();
                final double money = Double.parseDouble(request.required("money"));
                if (money <= 0 || money >= 10000 || round(money) != money) {
                    throw new StubServer.ApiError(StubServer.ERROR, "充值金额须大于0、小于10000，精确到分");
                }
                return order(server, user, "钱包充值", money, RECHARGE, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (user) {
                            user.put("money", round(((Number) user.get("money")).doubleValue() + money));
                        }
                    }
                });
            }
        });
        server.route("api/Tran_tranRecords", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                int tranType = request.intParam("tranType", -1);
                List<Map<String, Object>> logs = tranType == -1 ? server.find("moneyLog", "userId", user.get("id"))
                        : server.find("moneyLog", "userId", user.get("id"), "tranType", tranType);
                Collections.reverse(logs);
                return StubServer.page(logs, request.intParam("pageNo", 1), 10);
            }
        });
    }

    /** The custom ad: its service period (SELF_AD) and the ad itself, reviewed by staff (isCheck). */
    private static void installSelfAd(final StubServer server) {
        server.route("api/UserAd_openSelfAdPrice", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return StubServer.map("price", String.format(Locale.US, "%.2f", price(server, SELF_AD)));
            }
        });
        server.route("api/UserAd_getSelfAdExpireTime", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return StubServer.map("expireTime", expireTime(server, request.user(), SELF_AD, 0));
            }
        });
        server.route("api/Tran_openSelfAd", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return selfAdOrder(server, request.user(), "开通");
            }
        });
        server.route("api/Tran_renewalsSelfAd", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return selfAdOrder(server, request.user(), "续费");
            }
        });
        server.route("api/UserAd_getUserAd", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> ad = server.findOne("userAd", "userId", request.user().get("id"));
                if (ad == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "无数据");
                }
                return ad;
            }
        });
        server.route("api/UserAd_addUserAd", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user, SELF_AD, 0);
                if (server.findOne("userAd", "userId", user.get("id")) != null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "您已设置过广告");
                }
                server.insert("userAd", StubServer.map("userId", user.get("id"), "image", request.required("image"),
                        "url", request.param("url") == null ? "" : request.param("url"), "isCheck", 0, "remark", ""));
                return null;
            }
        });
        server.route("api/UserAd_updateUserAd", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user, SELF_AD, 0);
                Map<String, Object> ad = server.findOne("userAd", "id", request.longParam("id", 0), "userId", user.get("id"));
                if (ad == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "广告不存在");
                }
                // A changed ad waits for review again.
                ad.put("image", request.required("image"));
                ad.put("url", request.param("url") == null ? "" : request.param("url"));
                ad.put("isCheck", 0);
                ad.put("remark", "");
                return null;
            }
        });
    }

    private static Map<String, Object> selfAdOrder(final StubServer server, final Map<String, Object> user, String action) {
        Map<String, Object> service = servicePrice(server, SELF_AD);
        final long days = ((Number) service.get("days")).longValue();
        return order(server, user, action + service.get("name"), price(server, SELF_AD), new Runnable() {
            @Override
            public void run() {
                extend(server, user, SELF_AD, 0, days);
            }
        });
    }

    /** Promotion articles by type, and their re-shares by users who have the service (PROMOTE) open. */
    private static void installPromote(final StubServer server) {
        try (InputStream in = Money.class.getResourceAsStream("seed/launch.png")) {
            byte[] image = StubServer.readAll(in);
            for (Map<String, Object> post : server.table("postPromote")) {
                // The app asks for the 240X240 size of an image named with YM0000.
                String name = (String) post.get("rocomImage");
                server.putFile(name, image);
                server.putFile(name.replace("YM0000", "240X240"), image);
                post.put("rocomImage", server.getUrl() + "files/" + name);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("api/PostPromote_getPostTypes", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return server.table("postType");
            }
        });
        server.route("api/PostPromote_getPostPager", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                long themeId = request.longParam("themeId", 0);
                List<Map<String, Object>> posts = themeId == 0 ? server.find("postPromote")
                        : server.find("postPromote", "typeId", themeId);
                Collections.reverse(posts);
                return StubServer.page(posts, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
            }
        });
        server.route("api/PostPromote_rePrintPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user, PROMOTE, 0);
                Map<String, Object> post = server.findOne("postPromote", "id", request.longParam("postPromoteId", 0));
                if (post == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "文章不存在");
                }
                Map<String, Object> reprint = server.insert("rePrint", StubServer.map("userId", user.get("id"),
                        "postPromoteId", post.get("id"), "time", System.currentTimeMillis(), "pageView", 0));
                return StubServer.map("link", server.getUrl() + "api/PostPromote_showPost?postPromoteId=" + post.get("id")
                        + "&reprintId=" + reprint.get("id"));
            }
        });
        server.route("api/PostPromote_showPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> post = server.findOne("postPromote", "id", request.longParam("postPromoteId", 0));
                if (post == null) {
                    return new StubServer.Page(404, "<html><body>文章不存在</body></html>");
                }
                // A shared copy shows its sharer and his ad; the preview shows the user who looks.
                Map<String, Object> sharer = null;
                Map<String, Object> reprint = server.findOne("rePrint", "id", request.longParam("reprintId", -1),
                        "postPromoteId", post.get("id"));
                if (reprint != null) {
                    sharer = server.findOne("user", "id", reprint.get("userId"));
                    synchronized (post) {
                        post.put("pageView", ((Number) post.get("pageView")).longValue() + 1);
                        reprint.put("pageView", ((Number) reprint.get("pageView")).longValue() + 1);
                    }
                } else if (request.param("sessionId") != null) {
                    sharer = request.user();
                }
                StringBuilder html = new StringBuilder();
                if (sharer != null) {
                    html.append("<p class=\"sharer\">").append(escape(sharer.get("nick"))).append("</p>");
                }
                html.append("<img src=\"").append(escape(post.get("rocomImage"))).append("\"><p>")
                        .append(escape(post.get("content"))).append("</p>");
                Map<String, Object> ad = sharer == null ? null : server.findOne("userAd", "userId", sharer.get("id"), "isCheck", 1);
                if (ad != null && hasService(server, sharer, SELF_AD)) {
                    html.append("<a class=\"ad\" href=\"").append(escape(ad.get("url"))).append("\"><img src=\"")
                            .append(escape(ad.get("image"))).append("\"></a>");
                }
                return StubServer.html((String) post.get("subject"), html);
            }
        });
    }

    private static boolean hasService(StubServer server, Map<String, Object> user, int serviceType) {
        Map<String, Object> service = server.findOne("service", "userId", user.get("id"), "serviceType", serviceType, "id", 0);
        return service != null && (Long) service.get("expire") >= System.currentTimeMillis();
    }
}
