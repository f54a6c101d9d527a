/*
 * Part of the stand-in server (see StubServer): orders, their payment, wallets and the paid
 * services a user opens per service type (and item). Payment is a billing service that can't be
 * had: an order stays unpaid; only paid() marks it paid, and nothing but test code calls it.
 * Wallet payment takes money from the user's wallet, which only a paid recharge fills.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Money {
    private static final long DAY = 24L * 3600 * 1000;
    /** What an order does once paid, by order id. */
    private static final Map<String, Runnable> EFFECTS = new HashMap<>();

    static void install(final StubServer server) {
        server.seed("money");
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
                final long days = ((Number) service.get("days")).longValue();
                return order(server, user, "开通" + service.get("name"), price(server, serviceType), new Runnable() {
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
                Map<String, Object> period = server.findOne("mutiOpen", "serviceType", serviceType,
                        "type", request.intParam("openningPeriodType", 0));
                if (period == null) {
                    period = servicePrice(server, serviceType);
                }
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
                return StubServer.map("payInfo", "out_trade_no=\"" + order.get("tranOrderId") + "\"&subject=\""
                        + order.get("tranSimpleDesc") + "\"&total_fee=\"" + order.get("totalMoney") + "\"");
            }
        });
        server.route("api/Pay_wxpayAppPayTran", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> order = unpaidOrder(server, request);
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
                    user.put("money", money - total);
                }
                paid(server, (String) order.get("tranOrderId"));
                return null;
            }
        });
    }

    /** A new unpaid order of the user; onPaid runs when it is paid. Returns it as the app's TranOrder reads it. */
    public static Map<String, Object> order(StubServer server, Map<String, Object> user, String simpleDesc, double money,
                                            Runnable onPaid) {
        String tranOrderId = "T" + server.newId();
        Map<String, Object> order = server.insert("order", StubServer.map("tranOrderId", tranOrderId, "userId", user.get("id"),
                "tranSimpleDesc", simpleDesc, "tranDesc", simpleDesc, "totalMoney", money, "canUseWallet", 1,
                "state", 0, "createTime", System.currentTimeMillis()));
        synchronized (EFFECTS) {
            EFFECTS.put(tranOrderId, onPaid);
        }
        Map<String, Object> answer = new HashMap<>(order);
        answer.remove("userId");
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
}
