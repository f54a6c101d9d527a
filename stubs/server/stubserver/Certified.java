/*
 * Part of the stand-in server (see StubServer): certified merchants (CertifiedMicroBusiness_*).
 * Certification types come from seed/certified.json. A user whose certification service
 * (serviceType 5, opened and renewed through Money) runs may apply for a certification; the
 * application waits for review (isChecked 0) until the operator passes (1) or refuses (2) it
 * through review(). Passed certifications of users whose service runs are listed, newest top first.
 * A passed certification gets a certificate (table "qualification") whose picture the user saves.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Certified {
    /** utils.ServiceTypeConstant.CERTIFICATE */
    static final int SERVICE = 5;
    private static final long YEAR = 365L * 24 * 3600 * 1000;

    static void install(final StubServer server) {
        server.seed("certified");
        server.route("api/CertifiedMicroBusiness_typeList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> type : server.table("certifiedType")) {
                    list.add(StubServer.map("id", type.get("id"), "name", type.get("name")));
                }
                return list;
            }
        });
        server.route("api/CertifiedMicroBusiness_findListByJson", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                long type = request.longParam("type", 0);
                String name = request.param("certifiedName");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> record : server.find("certified", "isChecked", 1)) {
                    if ((type == 0 || StubServer.same(record.get("type"), type))
                            && (name == null || ((String) record.get("certifiedName")).contains(name.trim()))
                            && running(server, record)) {
                        found.add(record);
                    }
                }
                Collections.sort(found, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        long topA = Money.toppedAt(server, SERVICE, (Long) a.get("id"));
                        long topB = Money.toppedAt(server, SERVICE, (Long) b.get("id"));
                        if (topA != topB) {
                            return topA > topB ? -1 : 1;
                        }
                        return Long.compare((Long) b.get("id"), (Long) a.get("id"));
                    }
                });
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> record : StubServer.page(found, request.intParam("pageNumber", 1),
                        request.intParam("PageSize", 10))) {
                    list.add(info(server, record));
                }
                return list;
            }
        });
        server.route("api/CertifiedMicroBusiness_info", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> record = server.findOne("certified", "id", request.longParam("id", 0), "isChecked", 1);
                if (record == null || !running(server, record)) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "该认证信息不存在");
                }
                synchronized (record) {
                    record.put("pageView", ((Number) record.get("pageView")).longValue() + 1);
                }
                return info(server, record);
            }
        });
        server.route("api/CertifiedMicroBusiness_getRecordByUserId", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> record = server.findOne("certified", "userId", request.user().get("id"));
                if (record == null) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "尚未提交认证");
                }
                return detail(server, record);
            }
        });
        server.route("api/CertifiedMicroBusiness_addInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                synchronized (Certified.class) {
                    if (server.findOne("certified", "userId", user.get("id")) != null) {
                        throw new StubServer.ApiError(StubServer.ERROR, "您已提交过认证");
                    }
                    Map<String, Object> record = StubServer.map("userId", user.get("id"), "num", "", "isChecked", 0,
                            "mark", "", "pageView", 0L, "backImage", "", "shopType", 1, "shopUrl", "", "passTime", 0L);
                    fill(server, request, record);
                    server.insert("certified", record);
                    return StubServer.map("id", record.get("id"));
                }
            }
        });
        server.route("api/CertifiedMicroBusiness_updateInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                Map<String, Object> record = own(server, request, user);
                fill(server, request, record);
                // A changed certification is reviewed again.
                record.put("isChecked", 0);
                record.put("mark", "");
                return null;
            }
        });
        server.route("api/CertifiedMicroBusiness_setByManage", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                Map<String, Object> record = own(server, request, user);
                if (request.param("backImage") != null) {
                    record.put("backImage", request.param("backImage"));
                }
                if (request.param("shopType") != null) {
                    int shopType = request.intParam("shopType", 1);
                    if (shopType == 2 && (request.param("shopUrl") == null || !request.param("shopUrl").matches("(https?|ftp|file)://\\S+"))) {
                        throw new StubServer.ApiError(StubServer.ERROR, "请输入正确合法的外部店铺URL地址");
                    }
                    record.put("shopType", shopType);
                    record.put("shopUrl", shopType == 2 ? request.param("shopUrl") : "");
                }
                return null;
            }
        });
        server.route("api/CertifiedMicroBusiness_getQualificationData", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                Map<String, Object> record = server.findOne("certified", "userId", user.get("id"), "isChecked", 1);
                if (record == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "认证尚未通过审核");
                }
                Map<String, Object> bean = server.findOne("qualification", "certifiedId", record.get("id"));
                long passTime = (Long) record.get("passTime");
                String wxNum = user.get("wxNum") == null ? "" : (String) user.get("wxNum");
                String qrCode = user.get("qrCode") == null ? "" : (String) user.get("qrCode");
                // The items of information the certificate shows.
                String infoItems = "认证名称,真实姓名" + (wxNum.isEmpty() ? "" : ",微信号") + (qrCode.isEmpty() ? "" : ",店铺二维码");
                return StubServer.map("bean", StubServer.map("id", bean.get("id"), "code", bean.get("code"),
                                "createTime", bean.get("createTime"), "image", bean.get("image")),
                        "vo", StubServer.map("name", record.get("certifiedName"), "realName", record.get("realName"),
                                "wxNum", wxNum, "shopQrCode", qrCode, "startTime", Money.day(passTime),
                                "endTime", Money.expireTime(server, user, SERVICE, 0), "infoItems", infoItems),
                        "year", (System.currentTimeMillis() - passTime) / YEAR);
            }
        });
        server.route("api/CertifiedMicroBusiness_upQualificationImg", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Money.checkService(server, user, SERVICE, 0);
                Map<String, Object> bean = server.findOne("qualification", "id", request.longParam("id", 0), "userId", user.get("id"));
                if (bean == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "证书不存在");
                }
                bean.put("image", request.required("image"));
                return null;
            }
        });
    }

    /**
     * The operator's review of an application: passed ones get a certificate number and a
     * certificate; refused ones carry the reason.
     */
    public static void review(StubServer server, long id, boolean pass, String mark) {
        Map<String, Object> record = server.findOne("certified", "id", id);
        record.put("isChecked", pass ? 1 : 2);
        record.put("mark", pass ? "" : mark);
        if (pass && server.findOne("qualification", "certifiedId", id) == null) {
            long now = System.currentTimeMillis();
            String code = "YM" + Money.day(now).replace("-", "") + id;
            record.put("num", code);
            record.put("passTime", now);
            server.insert("qualification", StubServer.map("certifiedId", id, "userId", record.get("userId"),
                    "code", code, "createTime", Money.day(now), "image", ""));
        }
    }

    /** Takes the application's fields from the call; all but the introduction are required. */
    private static void fill(StubServer server, Request request, Map<String, Object> record) {
        long type = request.longParam("type", 0);
        if (server.findOne("certifiedType", "id", type) == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "请选择分类");
        }
        String identityNum = request.required("identityNum");
        if (!identityNum.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new StubServer.ApiError(StubServer.ERROR, "请填写正确的身份证号");
        }
        record.put("type", type);
        record.put("certifiedName", request.required("certifiedName"));
        record.put("content", request.param("content") == null ? "" : request.param("content"));
        record.put("certifiedImage", request.required("certifiedImage"));
        record.put("realName", request.required("realName"));
        record.put("identityNum", identityNum);
        record.put("personalImage", request.required("personalImage"));
        record.put("idFrontImage", request.required("idFrontImage"));
        record.put("idBackImage", request.required("idBackImage"));
    }

    private static Map<String, Object> own(StubServer server, Request request, Map<String, Object> user) {
        Map<String, Object> record = server.findOne("certified", "id", request.longParam("id", 0), "userId", user.get("id"));
        if (record == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "认证信息不存在");
        }
        return record;
    }

    /** Whether the holder's certification service runs now. */
    private static boolean running(StubServer server, Map<String, Object> record) {
        try {
            Money.checkService(server, server.findOne("user", "id", record.get("userId")), SERVICE, 0);
            return true;
        } catch (StubServer.ApiError e) {
            return false;
        }
    }

    /** The holder's followers. */
    private static int fans(StubServer server, Map<String, Object> record) {
        return server.find("subscribe", "subUserId", record.get("userId")).size();
    }

    /** A certification as others see it (entity.CertifiedInfo). */
    private static Map<String, Object> info(StubServer server, Map<String, Object> record) {
        Map<String, Object> user = server.findOne("user", "id", record.get("userId"));
        return StubServer.map("id", record.get("id"), "userId", record.get("userId"), "certifiedName", record.get("certifiedName"),
                "content", record.get("content"), "nick", user.get("nick"), "image", user.get("image"),
                "backImage", record.get("backImage"), "pageView", record.get("pageView"), "collectNum", fans(server, record));
    }

    /** The holder's own record (entity.CertifiedDetail). */
    private static Map<String, Object> detail(StubServer server, Map<String, Object> record) {
        Map<String, Object> detail = StubServer.map();
        for (String field : new String[]{"id", "type", "certifiedName", "content", "certifiedImage", "realName", "identityNum",
                "personalImage", "idFrontImage", "idBackImage", "num", "isChecked", "mark", "pageView", "backImage", "shopType", "shopUrl"}) {
            detail.put(field, record.get(field));
        }
        detail.put("collectNum", fans(server, record));
        return detail;
    }
}
