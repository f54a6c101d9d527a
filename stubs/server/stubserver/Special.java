/*
 * Part of the stand-in server (see StubServer): special sales (特卖, WeiTalk_*). Articles of text,
 * image and product items with their review state, the special-sale service period per user (opened
 * and renewed through paid orders), the daily free tops and paid tops of articles, and the products
 * a user links into his articles (Good_*), including import from a product page's address (read
 * only when the page is on this machine). Review is done by the server's staff: review() stands in
 * for it.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Special {
    private static final long DAY = 24L * 3600 * 1000;
    /** Review states of an article (isPass). */
    public static final int IN_REVIEW = 0, PASSED = 1, REFUSED = 2;

    static void install(final StubServer server) {
        server.seed("special");
        server.route("api/WeiTalk_openSepcialPrice", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return StubServer.map("price", String.format(Locale.US, "%.2f", conf(server, "price")));
            }
        });
        server.route("api/WeiTalk_getSpecialExpireTime", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> service = service(server, request.user());
                return StubServer.map("expireTime", service == null ? "" : Money.day((Long) service.get("expire")));
            }
        });
        server.route("api/Tran_openSepcial", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return openOrder(server, request.user());
            }
        });
        server.route("api/Tran_renewalsSepcial", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                if (service(server, user) == null) {
                    throw new StubServer.ApiError(StubServer.NO_OPEN, "特卖商城未开通");
                }
                return periodOrder(server, user, "续费特卖商城");
            }
        });
        server.route("api/Conf_getFreeTopCount", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return StubServer.map("count", freeTopsLeft(server, request.user()));
            }
        });
        server.route("api/WeiTalk_goTopForSepecial", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user);
                Map<String, Object> weiTalk = passedWeiTalk(server, user, request);
                if (freeTopsLeft(server, user) <= 0) {
                    return StubServer.map("isPayed", 0);
                }
                top(server, weiTalk, true);
                return StubServer.map("isPayed", 1);
            }
        });
        server.route("api/Tran_buyToSpecialTopNum", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user);
                final Map<String, Object> weiTalk = passedWeiTalk(server, user, request);
                return Money.order(server, user, "特卖置顶", conf(server, "topPrice"), new Runnable() {
                    @Override
                    public void run() {
                        top(server, weiTalk, false);
                    }
                });
            }
        });
        server.route("api/WeiTalk_weiTalkList2", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> list = new ArrayList<>();
                if (request.param("userId") != null) {
                    list.addAll(server.find("weiTalk", "userId", request.user().get("id")));
                } else {
                    // The mall shows passed articles of users whose service runs.
                    for (Map<String, Object> weiTalk : server.find("weiTalk", "isPass", PASSED)) {
                        Map<String, Object> service = service(server, server.findOne("user", "id", weiTalk.get("userId")));
                        if (service != null && (Long) service.get("expire") >= System.currentTimeMillis()) {
                            list.add(weiTalk);
                        }
                    }
                }
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(sortTime(b), sortTime(a));
                    }
                });
                List<Map<String, Object>> answer = new ArrayList<>();
                for (Map<String, Object> weiTalk : StubServer.page(list, request.intParam("pageNo", 1), request.intParam("pageSize", 10))) {
                    answer.add(view(server, weiTalk));
                }
                return answer;
            }
        });
        server.route("api/WeiTalk_getWeiTalk", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return view(server, ownWeiTalk(server, request.user(), request));
            }
        });
        server.route("api/WeiTalk_insertWeiTalk", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user);
                Map<String, Object> weiTalk = StubServer.map("userId", user.get("id"), "pageView", 0L, "supportView", "0",
                        "publictDate", now(), "modifyTopTime", null, "isRef", 0L, "createTime", System.currentTimeMillis(),
                        "topTime", 0L);
                write(server, weiTalk, request);
                server.insert("weiTalk", weiTalk);
                return StubServer.map("id", weiTalk.get("id"));
            }
        });
        server.route("api/WeiTalk_updateWeiTalk", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                checkService(server, user);
                Map<String, Object> weiTalk = ownWeiTalk(server, user, request);
                write(server, weiTalk, request);
                return StubServer.map("id", weiTalk.get("id"));
            }
        });
        server.route("api/WeiTalk_deleteWeiTalk", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                server.table("weiTalk").remove(ownWeiTalk(server, request.user(), request));
                return null;
            }
        });
        // The article's page (passed articles), and its owner's preview (in any review state).
        server.route("special/", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return page(server, server.findOne("weiTalk", "id", request.longParam("id", 0), "isPass", PASSED));
            }
        });
        server.route("api/WeiTalk_weiTalkVoPreView", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return page(server, server.findOne("weiTalk", "id", request.longParam("id", 0), "userId", request.user().get("id")));
            }
        });
        installGoods(server);
    }

    /** An article as a web page: its title, then its text, image and product items in order. */
    @SuppressWarnings("unchecked")
    private static StubServer.Page page(StubServer server, Map<String, Object> weiTalk) {
        if (weiTalk == null) {
            return new StubServer.Page(404, "<html><body>特卖不存在</body></html>");
        }
        StringBuilder html = new StringBuilder();
        for (Map<String, Object> info : (List<Map<String, Object>>) weiTalk.get("weiTalkInfos")) {
            String value = info.get("value") == null ? "" : (String) info.get("value");
            long type = ((Number) info.get("type")).longValue();
            if (type == 1) {
                html.append("<p>").append(StubServer.escape(value)).append("</p>");
            } else if (type == 2) {
                html.append("<img src=\"").append(StubServer.escape(value)).append("\" width=\"100%\"/>");
            } else {
                Map<String, Object> item = value.isEmpty() ? null : server.gson.fromJson(value, Map.class);
                Map<String, Object> good = item == null || !(item.get("goodId") instanceof Number) ? null
                        : server.findOne("linkedGood", "id", item.get("goodId"));
                if (good != null) {
                    html.append("<p><a href=\"").append(StubServer.escape(good.get("url"))).append("\">")
                            .append(StubServer.escape(good.get("goodsName"))).append(" ￥")
                            .append(StubServer.escape(good.get("price"))).append("</a></p>");
                }
            }
        }
        return StubServer.html((String) weiTalk.get("title"), html);
    }

    private static void installGoods(final StubServer server) {
        server.route("api/Good_getGoodList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> goods = new ArrayList<>(server.find("linkedGood", "userId", request.user().get("id")));
                Collections.reverse(goods);
                return StubServer.page(goods, request.intParam("pageNo", 1), request.intParam("pageSize", 10));
            }
        });
        server.route("api/Good_getGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                request.user();
                Map<String, Object> good = server.findOne("linkedGood", "id", request.longParam("goodId", 0));
                if (good == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "商品不存在");
                }
                return good;
            }
        });
        server.route("api/Good_saveGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> good = StubServer.map("userId", request.user().get("id"), "createTime", now());
                writeGood(good, request);
                server.insert("linkedGood", good);
                return null;
            }
        });
        server.route("api/Good_updateGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                writeGood(ownGood(server, request.user(), request), request);
                return null;
            }
        });
        server.route("api/Good_getGoodByUrl", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return importGood(request.required("url"));
            }
        });
        // The app deletes a linked product through the shop's delete call: a linked product of the
        // user goes here, anything else to the shop's own handler (registered before this one).
        final StubServer.Handler shopDelete = server.handler("api/Shop_delGood");
        server.route("api/Shop_delGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> good = server.findOne("linkedGood", "id", request.longParam("goodId", 0), "userId", user.get("id"));
                if (good != null) {
                    server.table("linkedGood").remove(good);
                    return null;
                }
                if (shopDelete == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "商品不存在");
                }
                return shopDelete.handle(request);
            }
        });
    }

    /** The staff's review of an article: passed, or refused with a reason. */
    public static void review(StubServer server, long weiTalkId, boolean pass, String reason) {
        Map<String, Object> weiTalk = server.findOne("weiTalk", "id", weiTalkId);
        weiTalk.put("isPass", (long) (pass ? PASSED : REFUSED));
        weiTalk.put("backIntroduce", pass ? null : reason);
    }

    /** The user's special-sale service record (null when never opened). */
    public static Map<String, Object> service(StubServer server, Map<String, Object> user) {
        return user == null ? null : server.findOne("specialService", "userId", user.get("id"));
    }

    /** NO_OPEN when the user never opened the service, EXPIRE when its period has ended. */
    private static void checkService(StubServer server, Map<String, Object> user) {
        Map<String, Object> service = service(server, user);
        if (service == null) {
            throw new StubServer.ApiError(StubServer.NO_OPEN, "特卖商城未开通");
        }
        if ((Long) service.get("expire") < System.currentTimeMillis()) {
            throw new StubServer.ApiError(StubServer.EXPIRE, "特卖商城已到期");
        }
    }

    /** An unpaid order opening the service for the user. */
    public static Map<String, Object> openOrder(StubServer server, Map<String, Object> user) {
        return periodOrder(server, user, "开通特卖商城");
    }

    /** An unpaid order for one period of the service; once paid, the period is added. */
    private static Map<String, Object> periodOrder(final StubServer server, final Map<String, Object> user, String desc) {
        return Money.order(server, user, desc, conf(server, "price"), new Runnable() {
            @Override
            public void run() {
                Map<String, Object> service = service(server, user);
                if (service == null) {
                    service = server.insert("specialService", StubServer.map("userId", user.get("id"),
                            "expire", System.currentTimeMillis()));
                }
                long from = Math.max((Long) service.get("expire"), System.currentTimeMillis());
                service.put("expire", from + (long) conf(server, "days") * DAY);
            }
        });
    }

    private static double conf(StubServer server, String name) {
        return ((Number) server.table("specialConf").get(0).get(name)).doubleValue();
    }

    /** Free tops left today: the daily allowance less today's free tops. */
    private static long freeTopsLeft(StubServer server, Map<String, Object> user) {
        long used = 0;
        String today = Money.day(System.currentTimeMillis());
        for (Map<String, Object> top : server.find("specialTop", "userId", user.get("id"), "free", 1L)) {
            if (today.equals(Money.day((Long) top.get("time")))) {
                used++;
            }
        }
        return Math.max(0, (long) conf(server, "freeTopCount") - used);
    }

    private static void top(StubServer server, Map<String, Object> weiTalk, boolean free) {
        long time = System.currentTimeMillis();
        server.insert("specialTop", StubServer.map("userId", weiTalk.get("userId"), "weiTalkId", weiTalk.get("id"),
                "free", free ? 1L : 0L, "time", time));
        weiTalk.put("topTime", time);
        weiTalk.put("modifyTopTime", format(time));
    }

    private static long sortTime(Map<String, Object> weiTalk) {
        return Math.max((Long) weiTalk.get("topTime"), (Long) weiTalk.get("createTime"));
    }

    private static Map<String, Object> ownWeiTalk(StubServer server, Map<String, Object> user, Request request) {
        Map<String, Object> weiTalk = server.findOne("weiTalk", "id", request.longParam("id", 0), "userId", user.get("id"));
        if (weiTalk == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "特卖不存在");
        }
        return weiTalk;
    }

    private static Map<String, Object> passedWeiTalk(StubServer server, Map<String, Object> user, Request request) {
        Map<String, Object> weiTalk = ownWeiTalk(server, user, request);
        if (((Number) weiTalk.get("isPass")).intValue() != PASSED) {
            throw new StubServer.ApiError(StubServer.ERROR, "未审核通过无法置顶！");
        }
        return weiTalk;
    }

    /** Title and items from a save; the article goes (back) to review. */
    private static void write(StubServer server, Map<String, Object> weiTalk, Request request) {
        String title = request.required("title");
        List<Map<String, Object>> items;
        try {
            items = server.gson.fromJson(request.required("content"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(StubServer.ERROR, "内容格式错误");
        }
        if (items == null || items.isEmpty()) {
            throw new StubServer.ApiError(StubServer.ERROR, "请编辑说说内容");
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (Map<String, Object> item : items) {
            long type = item.get("type") instanceof Number ? ((Number) item.get("type")).longValue() : 0;
            if (type < 1 || type > 3) {
                throw new StubServer.ApiError(StubServer.ERROR, "内容格式错误");
            }
            String value = item.get("value") == null ? null : String.valueOf(item.get("value"));
            if (type == 2 && value != null) {
                images.add(value);
            }
            infos.add(StubServer.map("type", type, "value", value));
        }
        weiTalk.put("title", title);
        weiTalk.put("weiTalkInfos", infos);
        weiTalk.put("image", join(images));
        weiTalk.put("isPass", (long) IN_REVIEW);
        weiTalk.put("backIntroduce", null);
    }

    /** An article as the app's WeiTalk reads it, with its author. */
    private static Map<String, Object> view(StubServer server, Map<String, Object> weiTalk) {
        Map<String, Object> view = new LinkedHashMap<>(weiTalk);
        view.remove("createTime");
        view.remove("topTime");
        Map<String, Object> user = server.findOne("user", "id", weiTalk.get("userId"));
        view.put("user", user == null ? null : Accounts.profile(user));
        return view;
    }

    private static Map<String, Object> ownGood(StubServer server, Map<String, Object> user, Request request) {
        Map<String, Object> good = server.findOne("linkedGood", "id", request.longParam("goodId", 0), "userId", user.get("id"));
        if (good == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "商品不存在");
        }
        return good;
    }

    private static void writeGood(Map<String, Object> good, Request request) {
        String price = request.required("price");
        try {
            good.put("price", Double.parseDouble(price));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(StubServer.ERROR, "价格格式错误");
        }
        good.put("goodsName", request.required("goodsName"));
        good.put("goodsDesc", request.required("goodsDesc"));
        good.put("image", request.required("image"));
        good.put("url", request.required("url"));
    }

    /** Reads a product page on this machine: name, description, price and image from its meta tags. */
    private static Map<String, Object> importGood(String address) {
        String html;
        try {
            URL url = new URL(address);
            if (!(url.getProtocol().equals("http") || url.getProtocol().equals("https"))
                    || !InetAddress.getByName(url.getHost()).isLoopbackAddress()) {
                throw new StubServer.ApiError(StubServer.ERROR, "无法读取该网址的商品信息");
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                throw new StubServer.ApiError(StubServer.ERROR, "无法读取该网址的商品信息");
            }
            try (InputStream in = connection.getInputStream()) {
                html = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new StubServer.ApiError(StubServer.ERROR, "无法读取该网址的商品信息");
        }
        String name = meta(html, "og:title");
        if (name == null) {
            Matcher title = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
            name = title.find() ? title.group(1).trim() : null;
        }
        String price = meta(html, "product:price:amount");
        if (name == null || price == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "该网址没有可导入的商品信息");
        }
        String desc = meta(html, "og:description");
        return StubServer.map("name", name, "desc", desc == null ? meta(html, "description") : desc,
                "price", Double.parseDouble(price), "image", meta(html, "og:image"), "url", address);
    }

    /** The content of a meta tag named (property or name) so, or null. */
    private static String meta(String html, String name) {
        Matcher matcher = Pattern.compile("<meta\\s+(?:property|name)=\"" + Pattern.quote(name) + "\"\\s+content=\"([^\"]*)\"",
                Pattern.CASE_INSENSITIVE).matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(joined.length() == 0 ? "" : ",").append(value);
        }
        return joined.toString();
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
