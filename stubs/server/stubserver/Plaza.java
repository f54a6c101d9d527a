/*
 * Part of the stand-in server (see StubServer): the plaza entries and their sub-lists, and the
 * mutual-fans listings (MicroPowder_*) with their visitors. A listing is a paid service per listing
 * (serviceType 22, through Money with id = the listing id): others see it only while its paid
 * period runs.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Plaza {
    /** Money's service type of a mutual-fans listing. */
    public static final int MUTUAL = 22;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] SEED_IMAGES = {"plaza_1", "plaza_200", "plaza_201", "plaza_300", "plaza_301", "plaza_7",
            "sub", "qr", "head"};

    static void install(final StubServer server) {
        for (String name : SEED_IMAGES) {
            try (InputStream in = Plaza.class.getResourceAsStream("seed/" + name + ".png")) {
                server.putFile(name + ".png", StubServer.readAll(in));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.seed("plaza");
        seedListings(server);

        server.route("api/Piazza_getPiazzaList2", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> entries = new ArrayList<>(server.table("plaza"));
                Collections.sort(entries, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(((Number) a.get("sort")).longValue(), ((Number) b.get("sort")).longValue());
                    }
                });
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> entry : entries) {
                    list.add(StubServer.map("id", entry.get("id"), "name", entry.get("name"),
                            "image", address(server, (String) entry.get("image"))));
                }
                return list;
            }
        });
        server.route("api/Piazza_getSubPiazzaList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> sub : server.find("subPiazza", "parentId", request.longParam("parentId", 0))) {
                    list.add(StubServer.map("name", sub.get("name"), "contentExplain", sub.get("contentExplain"),
                            "image", address(server, (String) sub.get("image")), "url", sub.get("url")));
                }
                if (list.isEmpty()) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "无数据");
                }
                return list;
            }
        });
        // A plaza entry that is a web page: its name and its sub-entries as links.
        server.route("api/Piazza_getSubPiazzaInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                long parentId = request.longParam("parentId", 0);
                Map<String, Object> entry = server.findOne("plaza", "id", parentId);
                if (entry == null) {
                    return new StubServer.Page(404, "<html><body>页面不存在</body></html>");
                }
                StringBuilder html = new StringBuilder();
                for (Map<String, Object> sub : server.find("subPiazza", "parentId", parentId)) {
                    html.append("<p><a href=\"").append(StubServer.escape(sub.get("url"))).append("\">")
                            .append(StubServer.escape(sub.get("name"))).append("</a> ")
                            .append(StubServer.escape(sub.get("contentExplain"))).append("</p>");
                }
                return StubServer.html((String) entry.get("name"), html);
            }
        });

        server.route("api/MicroPowder_getData", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                long userId = request.longParam("userId", 0);
                long cityId = request.longParam("cityId", 0);
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> record : new ArrayList<>(server.table("microPowder"))) {
                    if (userId > 0) {
                        // One user's own listings, paid or not (the manage screen).
                        if (StubServer.same(record.get("userId"), userId)) {
                            shown.add(record);
                        }
                    } else if ((cityId <= 0 || StubServer.same(record.get("cityId"), cityId)) && running(server, record)) {
                        shown.add(record);
                    }
                }
                Collections.sort(shown, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(lastTop(server, b), lastTop(server, a));
                    }
                });
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> record : StubServer.page(shown, request.intParam("pageNumber", 1),
                        request.intParam("pageSize", 10))) {
                    list.add(answer(server, record));
                }
                return list;
            }
        });
        server.route("api/MicroPowder_info", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> record = server.findOne("microPowder", "id", request.longParam("id", 0));
                long viewerId = request.longParam("userId", 0);
                boolean owner = record != null && StubServer.same(record.get("userId"), viewerId);
                if (record == null || (!owner && !running(server, record))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "该互粉信息不存在或已过期");
                }
                if (!owner) {
                    synchronized (record) {
                        record.put("pageView", ((Number) record.get("pageView")).longValue() + 1);
                    }
                    Map<String, Object> viewer = server.findOne("user", "id", viewerId);
                    if (viewer != null) {
                        List<Map<String, Object>> table = server.table("microPowderView");
                        table.removeAll(server.find("microPowderView", "microPowderId", record.get("id"), "userId", viewerId));
                        table.add(StubServer.map("microPowderId", record.get("id"), "userId", viewerId,
                                "image", viewer.get("image"), "time", System.currentTimeMillis()));
                    }
                }
                List<Map<String, Object>> views = server.find("microPowderView", "microPowderId", record.get("id"));
                Collections.reverse(views);
                List<Map<String, Object>> viewRecord = new ArrayList<>();
                for (Map<String, Object> view : views) {
                    viewRecord.add(StubServer.map("userId", view.get("userId"), "image", view.get("image")));
                }
                return StubServer.map("record", answer(server, record), "viewRecord", viewRecord);
            }
        });
        server.route("api/MicroPowder_submitPub", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> record = StubServer.map("userId", user.get("id"), "pageView", 0L,
                        "createTime", System.currentTimeMillis());
                fill(server, request, record, true);
                server.insert("microPowder", record);
                return StubServer.map("id", record.get("id"));
            }
        });
        server.route("api/MicroPowder_updateInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> record = own(server, request);
                // The period bought is fixed once the listing has been opened.
                fill(server, request, record, Money.expireTime(server, request.user(), MUTUAL, (Long) record.get("id")).isEmpty());
                return null;
            }
        });
        server.route("api/MicroPowder_delRecord", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> record = own(server, request);
                server.table("microPowder").remove(record);
                server.table("microPowderView").removeAll(server.find("microPowderView", "microPowderId", record.get("id")));
                return null;
            }
        });
    }

    /** The seed listings: each owner gets an account, and a period that runs for paidDays (ended when negative). */
    private static void seedListings(StubServer server) {
        for (Map<String, Object> record : new ArrayList<>(server.table("microPowder"))) {
            String owner = (String) record.remove("owner");
            long paidDays = ((Number) record.remove("paidDays")).longValue();
            Map<String, Object> user = server.findOne("user", "userName", owner);
            if (user == null) {
                user = Accounts.createUser(server, owner, "123456");
                user.put("nick", record.get("nick"));
                user.put("image", record.get("image"));
            }
            long now = System.currentTimeMillis();
            record.put("userId", user.get("id"));
            record.put("pageView", 0L);
            record.put("createTime", now);
            server.table("service").add(StubServer.map("userId", user.get("id"), "serviceType", MUTUAL,
                    "id", record.get("id"), "expire", now + paidDays * DAY));
        }
    }

    /** Copies the listing's fields from the request, checking what a listing must have. */
    private static void fill(StubServer server, Request request, Map<String, Object> record, boolean withPeriod) {
        for (String name : new String[]{"nick", "title", "content", "image", "qrCode", "wxNum"}) {
            record.put(name, request.required(name));
        }
        String groupQrCode = request.param("groupQrCode");
        record.put("groupQrCode", groupQrCode == null ? "" : groupQrCode);
        long provinceId = request.longParam("provinceId", 0);
        long cityId = request.longParam("cityId", 0);
        if (provinceId <= 0 || cityId <= 0) {
            throw new StubServer.ApiError(StubServer.ERROR, "请选择地区");
        }
        record.put("provinceId", provinceId);
        record.put("cityId", cityId);
        if (withPeriod) {
            long openingType = request.longParam("openingType", 0);
            if (server.findOne("mutiOpen", "serviceType", MUTUAL, "type", openingType) == null) {
                throw new StubServer.ApiError(StubServer.ERROR, "请选择服务时间");
            }
            record.put("openingType", openingType);
        }
    }

    /** The logged-in user's listing named by "id". */
    private static Map<String, Object> own(StubServer server, Request request) {
        Map<String, Object> user = request.user();
        Map<String, Object> record = server.findOne("microPowder", "id", request.longParam("id", 0), "userId", user.get("id"));
        if (record == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "互粉信息不存在");
        }
        return record;
    }

    private static Map<String, Object> owner(StubServer server, Map<String, Object> record) {
        return server.findOne("user", "id", record.get("userId"));
    }

    /** Whether the listing's paid period runs now. */
    static boolean running(StubServer server, Map<String, Object> record) {
        Map<String, Object> owner = owner(server, record);
        if (owner == null) {
            return false;
        }
        try {
            Money.checkService(server, owner, MUTUAL, (Long) record.get("id"));
            return true;
        } catch (StubServer.ApiError e) {
            return false;
        }
    }

    /** When the listing was last put on top, or else published. */
    private static long lastTop(StubServer server, Map<String, Object> record) {
        return Math.max(Money.toppedAt(server, MUTUAL, (Long) record.get("id")), (Long) record.get("createTime"));
    }

    /** The listing as entity.MicroPowder reads it. */
    private static Map<String, Object> answer(StubServer server, Map<String, Object> record) {
        Map<String, Object> answer = new LinkedHashMap<>(record);
        answer.remove("createTime");
        for (String name : new String[]{"image", "qrCode", "groupQrCode"}) {
            answer.put(name, address(server, (String) record.get(name)));
        }
        Map<String, Object> owner = owner(server, record);
        answer.put("expiredTime", owner == null ? "" : Money.expireTime(server, owner, MUTUAL, (Long) record.get("id")));
        answer.put("modifyTopTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(lastTop(server, record))));
        return answer;
    }

    /** A seed file name as the address it is served at; uploaded addresses and "" stay as they are. */
    private static String address(StubServer server, String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : server.getUrl() + "files/" + name;
    }
}
