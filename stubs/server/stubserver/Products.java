/*
 * Part of the stand-in server (see StubServer): the product center. Shop types (seed), shops and
 * their goods (on sale: enable 1, off the shelf: 0) with prices and wholesale prices, the visitors
 * of each good, and collecting goods and shops (shared table "collection"). Managing a shop needs
 * the product-center service (service type 4, see Money) to be open.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Products {
    /** The product center's service type (utils.ServiceTypeConstant). */
    static final int SERVICE = 4;

    static void install(final StubServer server) {
        server.seed("products");
        // Seed images are written "{server}files/...": the address this server serves them at.
        for (String table : new String[]{"shopType", "user", "shop", "good"}) {
            for (Map<String, Object> record : server.table(table)) {
                for (Map.Entry<String, Object> field : record.entrySet()) {
                    if (field.getValue() instanceof String) {
                        field.setValue(((String) field.getValue()).replace("{server}", server.getUrl()));
                    }
                }
            }
        }
        server.route("api/Shop_getShopTypes", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return server.table("shopType");
            }
        });
        server.route("api/Shop_shopInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                long shopId = request.longParam("shopId", 0);
                if (shopId <= 0 && request.param("userId") != null) {
                    // No shop id: the logged-in user's own shop, blank until first saved.
                    Map<String, Object> user = request.user();
                    Map<String, Object> own = server.findOne("shop", "userId", user.get("id"));
                    return own != null ? shopInfo(server, own) : StubServer.map("userId", user.get("id"),
                            "canOneBuy", 0L, "fixBuyNumber", 0L, "goodNum", 0L, "collectNum", 0L);
                }
                Map<String, Object> shop = server.findOne("shop", "id", shopId);
                if (shop == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "店铺不存在");
                }
                return shopInfo(server, shop);
            }
        });
        server.route("api/Shop_getGoodList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                long saleUserId = request.longParam("saleUserId", 0);
                long goodTypeId = request.longParam("goodTypeId", 0);
                long shopId = request.longParam("shopId", 0);
                String goodsName = request.param("goodsName");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> good : server.find("good", "enable", 1)) {
                    if ((saleUserId > 0 && !StubServer.same(good.get("userId"), saleUserId))
                            || (goodTypeId > 0 && !StubServer.same(good.get("typeId"), goodTypeId))
                            || (shopId > 0 && !StubServer.same(good.get("shopId"), shopId))
                            || (goodsName != null && !goodsName.isEmpty() && !((String) good.get("goodsName")).contains(goodsName))) {
                        continue;
                    }
                    list.add(good);
                }
                return answerPage(server, list, request);
            }
        });
        server.route("api/Shop_getMyGoodList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                return answerPage(server, server.find("good", "userId", user.get("id"),
                        "enable", request.intParam("enable", 1)), request);
            }
        });
        server.route("api/Shop_editShop", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                long provinceId = request.longParam("provinceId", 0);
                long cityId = request.longParam("cityId", 0);
                if (provinceId <= 0 || cityId <= 0) {
                    throw new StubServer.ApiError(StubServer.ERROR, "请选择地区");
                }
                Map<String, Object> shop = server.findOne("shop", "userId", user.get("id"));
                if (shop == null) {
                    shop = server.insert("shop", StubServer.map("userId", user.get("id"), "createTime", now()));
                }
                shop.put("shopName", request.required("shopName"));
                shop.put("image", request.required("image"));
                shop.put("shopDesc", request.required("shopDesc"));
                shop.put("wxNum", request.required("wxNum"));
                shop.put("qrCode", request.required("qrCode"));
                shop.put("phoneNum", request.required("phoneNum"));
                shop.put("canOneBuy", (long) request.intParam("canOneBuy", 0));
                shop.put("fixBuyNumber", (long) request.intParam("fixBuyNumber", 0));
                // The shop's place and contacts are its owner's.
                user.put("shopId", shop.get("id"));
                user.put("wxNum", shop.get("wxNum"));
                user.put("qrCode", shop.get("qrCode"));
                user.put("phoneNum", shop.get("phoneNum"));
                user.put("provinceId", provinceId);
                user.put("cityId", cityId);
                for (Map<String, Object> good : server.find("good", "shopId", shop.get("id"))) {
                    good.put("shopName", shop.get("shopName"));
                }
                return null;
            }
        });
        server.route("api/Shop_addGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                Map<String, Object> shop = server.findOne("shop", "userId", user.get("id"));
                if (shop == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "请先设置店铺信息");
                }
                Map<String, Object> good = StubServer.map("userId", user.get("id"), "shopId", shop.get("id"),
                        "shopName", shop.get("shopName"), "enable", 1L, "pageView", 0L, "createTime", now(),
                        "visitors", new ArrayList<Object>());
                fillGood(server, good, request);
                server.insert("good", good);
                return null;
            }
        });
        server.route("api/Shop_updateGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                fillGood(server, ownGood(server, user, request), request);
                return null;
            }
        });
        server.route("api/Shop_setUpOrDown", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                int enable = request.intParam("enable", -1);
                if (enable != 0 && enable != 1) {
                    throw new StubServer.ApiError(StubServer.ERROR, "缺少参数 enable");
                }
                ownGood(server, user, request).put("enable", (long) enable);
                return null;
            }
        });
        server.route("api/Shop_delGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                server.table("good").remove(ownGood(server, user, request));
                return null;
            }
        });
        server.route("api/Shop_goodDetailUI", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> good = server.findOne("good", "id", request.longParam("goodId", 0));
                if (good == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "商品不存在");
                }
                Map<String, Object> seller = server.findOne("user", "id", good.get("userId"));
                visit(server, good, server.findOne("user", "id", request.longParam("userId", 0)));
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("goodInfo", good(server, good));
                detail.put("saleInfo", seller == null ? null : Accounts.profile(seller));
                Map<String, Object> shop = server.findOne("shop", "id", good.get("shopId"));
                detail.put("shopInfo", shop == null ? null : shopInfo(server, shop));
                detail.put("jsonList", good.get("cheapPriceJson"));
                detail.put("record", good.get("visitors"));
                return detail;
            }
        });
        server.route("api/Shop_collectGood", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> good = server.findOne("good", "id", request.longParam("goodId", 0));
                if (good == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "商品不存在");
                }
                return collect(server, user, 1, "good", good(server, good));
            }
        });
        server.route("api/Shop_collectShop", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> shop = server.findOne("shop", "id", request.longParam("shopId", 0));
                if (shop == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "店铺不存在");
                }
                return collect(server, user, 2, "shop", shopInfo(server, shop));
            }
        });
    }

    /** Sets a good's fields from an add or update call. */
    private static void fillGood(StubServer server, Map<String, Object> good, Request request) {
        long typeId = request.longParam("goodTypeId", 0);
        if (server.findOne("shopType", "id", typeId) == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "请选择商品分类");
        }
        String images = request.required("goodImages");
        List<Map<String, Object>> prices = server.gson.fromJson(
                request.param("cheapPriceJson") == null || request.param("cheapPriceJson").isEmpty() ? "[]" : request.param("cheapPriceJson"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        good.put("typeId", typeId);
        good.put("goodsName", request.required("goodsName"));
        good.put("goodsDesc", request.required("goodsDesc"));
        good.put("price", Double.valueOf(request.required("price")));
        String cheapPrice = request.param("cheapPrice");
        good.put("cheapPrice", cheapPrice == null || cheapPrice.isEmpty() ? null : Double.valueOf(cheapPrice));
        good.put("goodImages", images);
        good.put("image", images.split(",")[0]);
        good.put("cheapPriceJson", prices);
    }

    /** The logged-in user's good named by goodId. */
    private static Map<String, Object> ownGood(StubServer server, Map<String, Object> user, Request request) {
        Map<String, Object> good = server.findOne("good", "id", request.longParam("goodId", 0), "userId", user.get("id"));
        if (good == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "商品不存在");
        }
        return good;
    }

    /** A page of goods, last put on top first, then newest first. */
    private static Object answerPage(final StubServer server, List<Map<String, Object>> goods, Request request) {
        List<Map<String, Object>> sorted = new ArrayList<>(goods);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                long topA = Money.toppedAt(server, SERVICE, ((Number) a.get("id")).longValue());
                long topB = Money.toppedAt(server, SERVICE, ((Number) b.get("id")).longValue());
                if (topA != topB) {
                    return topA > topB ? -1 : 1;
                }
                return Long.compare(((Number) b.get("id")).longValue(), ((Number) a.get("id")).longValue());
            }
        });
        List<Map<String, Object>> page = StubServer.page(sorted, request.intParam("pageNumber", 1),
                request.intParam("pageSize", 10));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> good : page) {
            answer.add(good(server, good));
        }
        return answer;
    }

    /** A good as entity.YmProduct reads it. */
    static Map<String, Object> good(StubServer server, Map<String, Object> good) {
        Map<String, Object> answer = new LinkedHashMap<>(good);
        answer.remove("visitors");
        answer.remove("enable");
        answer.remove("shopId");
        return answer;
    }

    /** A shop as entity.YmShop reads it, with its count of goods on sale and of collections. */
    static Map<String, Object> shopInfo(StubServer server, Map<String, Object> shop) {
        Map<String, Object> answer = new LinkedHashMap<>(shop);
        answer.put("goodNum", (long) server.find("good", "shopId", shop.get("id"), "enable", 1).size());
        long collects = 0;
        for (Map<String, Object> collection : server.find("collection", "type", 2)) {
            Object collected = collection.get("shop");
            if (collected instanceof Map && StubServer.same(((Map<?, ?>) collected).get("id"), shop.get("id"))) {
                collects++;
            }
        }
        answer.put("collectNum", collects);
        return answer;
    }

    /** Counts a view of a good and puts a logged-in visitor other than the seller first among its visitors. */
    @SuppressWarnings("unchecked")
    private static void visit(StubServer server, Map<String, Object> good, Map<String, Object> visitor) {
        synchronized (good) {
            good.put("pageView", ((Number) good.get("pageView")).longValue() + 1);
            if (visitor == null || StubServer.same(visitor.get("id"), good.get("userId"))) {
                return;
            }
            List<Object> visitors = (List<Object>) good.get("visitors");
            for (Object record : new ArrayList<>(visitors)) {
                if (StubServer.same(((Map<String, Object>) record).get("userId"), visitor.get("id"))) {
                    visitors.remove(record);
                }
            }
            visitors.add(0, StubServer.map("userId", visitor.get("id"), "image", visitor.get("image")));
        }
    }

    /** Adds the thing to the user's collection once; answers the collection record's id. */
    @SuppressWarnings("unchecked")
    private static Object collect(StubServer server, Map<String, Object> user, int type, String field, Map<String, Object> thing) {
        synchronized (server.table("collection")) {
            for (Map<String, Object> collection : server.find("collection", "userId", user.get("id"), "type", type)) {
                if (StubServer.same(((Map<String, Object>) collection.get(field)).get("id"), thing.get("id"))) {
                    return collection.get("id");
                }
            }
            return server.insert("collection", StubServer.map("type", type, field, thing, "userId", user.get("id"),
                    "createTime", now())).get("id");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
