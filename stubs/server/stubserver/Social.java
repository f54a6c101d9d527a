/*
 * Part of the stand-in server (see StubServer): other users' profiles and IM accounts, friend
 * requests and friendships, chat lists and history, nearby users, follows, and the collection list
 * and cancel.
 *
 * Chat messages travel through the IM service (the in-process stand-in of Alibaba's IM cloud,
 * com.alibaba.mobileim), as in the real system; this server reads that service the way the real
 * one reads the IM cloud: Contact_thirdChatList / Contact_thirdHistoryMsgList answer the messages
 * of a conversation that this server has not yet taken over, Contact_thirdReadChat takes them over
 * into the user's own history (table "chatMessage"), which Contact_historyMsgList answers from the
 * mark set by Contact_readOverHistoryMsg on. Friend requests and friendship changes are pushed to
 * the other user through the IM service as "roster" messages, as the app's IMSampleHelper expects.
 * An IM account is named by the user's id.
 */
package stubserver;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationServiceImpl;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Social {
    static final int PAGE = 20;
    /** The IM application key the stand-in IM service files accounts under. */
    static final String IM_APP_KEY = com.mellavo.interlinking.config.GlobalConfig.IM_APP_KEY;

    static void install(final StubServer server) {
        server.route("api/Contact_otherInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                request.user();
                Map<String, Object> profile = Accounts.profile(other(server, request));
                // Another user's phone number is not shown.
                profile.remove("userName");
                profile.remove("phoneNum");
                return profile;
            }
        });
        server.route("api/Contact_otherImAccountInfo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                request.user();
                Map<String, Object> other = other(server, request);
                return StubServer.map("imUserId", imId(other.get("id")), "imPassWord", "pw" + other.get("id"));
            }
        });
        server.route("api/Contact_searchFriend", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                String key = request.param("searchKey") == null ? "" : request.param("searchKey").trim();
                List<Map<String, Object>> found = new ArrayList<>();
                if (!key.isEmpty()) {
                    for (Map<String, Object> u : new ArrayList<>(server.table("user"))) {
                        if (!StubServer.same(u.get("id"), user.get("id"))
                                && (key.equals(u.get("userName")) || String.valueOf(u.get("nick")).contains(key))) {
                            found.add(friendInfo(u, null));
                        }
                    }
                }
                return StubServer.page(found, 1, 0);
            }
        });
        server.route("api/Contact_rosterApply", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> other = other(server, request);
                if (StubServer.same(user.get("id"), other.get("id"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "无法添加自己好友");
                }
                if (areFriends(server, user.get("id"), other.get("id"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "你们已经是好友");
                }
                String askMark = request.param("askMark") == null ? "" : request.param("askMark");
                Map<String, Object> apply = server.findOne("rosterApply", "userId", user.get("id"), "toUserId", other.get("id"), "status", 0L);
                if (apply == null) {
                    apply = server.insert("rosterApply", StubServer.map("userId", user.get("id"), "toUserId", other.get("id"),
                            "status", 0L));
                }
                apply.put("askMark", askMark);
                apply.put("creationDate", now());
                push(server, user.get("id"), other.get("id"), 0, askMark);
                return null;
            }
        });
        server.route("api/Contact_rosterApplayList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> apply : server.find("rosterApply", "toUserId", user.get("id"))) {
                    Map<String, Object> from = server.findOne("user", "id", apply.get("userId"));
                    list.add(StubServer.map("id", String.valueOf(apply.get("id")), "userId", apply.get("userId"),
                            "nick", from.get("nick"), "image", from.get("image"), "creationDate", apply.get("creationDate"),
                            "askMark", apply.get("askMark"), "status", apply.get("status")));
                }
                Collections.reverse(list);
                return StubServer.page(list, request.intParam("pageNo", 1), PAGE);
            }
        });
        server.route("api/Contact_rosterApplyAgree", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> apply = pendingApply(server, request, user);
                apply.put("status", 1L);
                if (!areFriends(server, user.get("id"), apply.get("userId"))) {
                    server.insert("friend", StubServer.map("userId", user.get("id"), "friendId", apply.get("userId"), "creationDate", now()));
                    server.insert("friend", StubServer.map("userId", apply.get("userId"), "friendId", user.get("id"), "creationDate", now()));
                }
                push(server, user.get("id"), apply.get("userId"), 1, "");
                push(server, apply.get("userId"), user.get("id"), 4, "");
                return null;
            }
        });
        server.route("api/Contact_rosterApplyRefuse", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                pendingApply(server, request, user).put("status", 2L);
                return null;
            }
        });
        server.route("api/Contact_rosterDelete", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Object otherId = other(server, request).get("id");
                if (!areFriends(server, user.get("id"), otherId)) {
                    throw new StubServer.ApiError(StubServer.ERROR, "你们还不是好友");
                }
                server.table("friend").removeAll(server.find("friend", "userId", user.get("id"), "friendId", otherId));
                server.table("friend").removeAll(server.find("friend", "userId", otherId, "friendId", user.get("id")));
                push(server, user.get("id"), otherId, 5, "");
                return null;
            }
        });
        server.route("api/Contact_friendList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> friend : server.find("friend", "userId", user.get("id"))) {
                    list.add(friendInfo(server.findOne("user", "id", friend.get("friendId")), friend.get("id")));
                }
                return StubServer.page(list, request.intParam("pageNo", 1), PAGE);
            }
        });
        server.route("api/Contact_thirdChatList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> other : new ArrayList<>(server.table("user"))) {
                    List<Map<String, Object>> fresh = imMessages(server, user.get("id"), other.get("id"), true);
                    if (fresh.isEmpty()) {
                        continue;
                    }
                    Map<String, Object> last = fresh.get(fresh.size() - 1);
                    long unread = 0;
                    for (Map<String, Object> message : fresh) {
                        unread += StubServer.same(message.get("fromId"), other.get("id")) ? 1 : 0;
                    }
                    list.add(StubServer.map("userId", other.get("id"), "nick", other.get("nick"), "image", other.get("image"),
                            "stanza", last.get("stanza"), "msgType", last.get("msgType"), "creationDate", last.get("creationDate"),
                            "noReadNum", unread));
                }
                return StubServer.page(list, request.intParam("pageNo", 1), PAGE);
            }
        });
        server.route("api/Contact_thirdHistoryMsgList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> fresh = imMessages(server, user.get("id"), other(server, request).get("id"), true);
                Collections.reverse(fresh);
                return StubServer.page(fresh, request.intParam("pageNo", 1), PAGE);
            }
        });
        server.route("api/Contact_thirdReadChat", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Object otherId = other(server, request).get("id");
                List<Map<String, Object>> fresh = imMessages(server, user.get("id"), otherId, true);
                for (Map<String, Object> message : fresh) {
                    message.put("ownerId", user.get("id"));
                    message.put("otherUserId", otherId);
                    server.insert("chatMessage", message);
                }
                sync(server, user.get("id"), otherId).put("taken", (long) imCount(user.get("id"), otherId));
                return null;
            }
        });
        server.route("api/Contact_historyMsgList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Object otherId = other(server, request).get("id");
                Map<String, Object> sync = sync(server, user.get("id"), otherId);
                long readOver = ((Number) sync.get("readOver")).longValue();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> message : server.find("chatMessage", "ownerId", user.get("id"), "otherUserId", otherId)) {
                    if (((Number) message.get("id")).longValue() > readOver) {
                        list.add(message);
                    }
                }
                Collections.reverse(list);
                return StubServer.page(list, request.intParam("pageNo", 1), PAGE);
            }
        });
        server.route("api/Contact_readOverHistoryMsg", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> sync = sync(server, user.get("id"), other(server, request).get("id"));
                sync.put("readOver", Math.max(((Number) sync.get("readOver")).longValue(), request.longParam("messageId", 0)));
                return null;
            }
        });
        server.route("api/Nearby_findNearbySearch", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                final Map<String, Object> user = request.user();
                String longitude = request.param("longitude");
                String latitude = request.param("latitude");
                if (longitude != null && latitude != null && !longitude.isEmpty() && !latitude.isEmpty()) {
                    server.table("position").removeAll(server.find("position", "userId", user.get("id")));
                    server.insert("position", StubServer.map("userId", user.get("id"), "longitude", Double.parseDouble(longitude),
                            "latitude", Double.parseDouble(latitude)));
                }
                final Map<String, Object> mine = server.findOne("position", "userId", user.get("id"));
                List<Map<String, Object>> positions = new ArrayList<>();
                for (Map<String, Object> position : server.find("position")) {
                    if (!StubServer.same(position.get("userId"), user.get("id"))) {
                        positions.add(position);
                    }
                }
                // Nearest first when the caller's position is known; otherwise latest report first.
                if (mine == null) {
                    Collections.reverse(positions);
                } else {
                    Collections.sort(positions, new java.util.Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return Double.compare(distance(mine, a), distance(mine, b));
                        }
                    });
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> position : positions) {
                    Map<String, Object> u = server.findOne("user", "id", position.get("userId"));
                    list.add(StubServer.map("userId", u.get("id"), "nick", u.get("nick"), "image", u.get("image")));
                }
                return StubServer.page(list, request.intParam("pageNo", 1), PAGE);
            }
        });
        server.route("api/Subscribe_addSubscribe", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> sub = server.findOne("user", "id", request.longParam("subUserId", 0));
                if (sub == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "用户不存在");
                }
                if (StubServer.same(sub.get("id"), user.get("id"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "不能关注自己");
                }
                if (server.findOne("subscribe", "userId", user.get("id"), "subUserId", sub.get("id")) == null) {
                    server.insert("subscribe", StubServer.map("userId", user.get("id"), "subUserId", sub.get("id"), "creationDate", now()));
                }
                return null;
            }
        });
        server.route("api/Subscribe_mySubscribeList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> follow : server.find("subscribe", "userId", user.get("id"))) {
                    list.add(subscribe(server, follow, follow.get("subUserId")));
                }
                Collections.reverse(list);
                return StubServer.page(list, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
            }
        });
        server.route("api/Subscribe_subscribeList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> follow : server.find("subscribe", "subUserId", user.get("id"))) {
                    list.add(subscribe(server, follow, follow.get("userId")));
                }
                Collections.reverse(list);
                return StubServer.page(list, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
            }
        });
        server.route("api/Subscribe_cancelSubscribe", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> follow = server.findOne("subscribe", "id", request.longParam("id", 0), "userId", user.get("id"));
                if (follow == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "未关注该用户");
                }
                server.table("subscribe").remove(follow);
                return null;
            }
        });
        server.route("api/BbsPost_collectPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> list = new ArrayList<>(server.find("collection", "userId", user.get("id")));
                Collections.reverse(list);
                return StubServer.page(list, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
            }
        });
        server.route("api/BbsPost_cancelPostCollect", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> collection = server.findOne("collection", "id", request.longParam("collectId", 0), "userId", user.get("id"));
                if (collection == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "收藏不存在");
                }
                server.table("collection").remove(collection);
                return null;
            }
        });
    }

    /** The IM account name of a user. */
    static String imId(Object userId) {
        return String.valueOf(((Number) userId).longValue());
    }

    static Map<String, Object> other(StubServer server, Request request) {
        Map<String, Object> other = server.findOne("user", "id", request.longParam("otherUserId", 0));
        if (other == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "用户不存在");
        }
        return other;
    }

    static boolean areFriends(StubServer server, Object userId, Object otherId) {
        return server.findOne("friend", "userId", userId, "friendId", otherId) != null;
    }

    private static Map<String, Object> pendingApply(StubServer server, Request request, Map<String, Object> user) {
        Map<String, Object> apply = server.findOne("rosterApply", "userId", other(server, request).get("id"),
                "toUserId", user.get("id"), "status", 0L);
        if (apply == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "好友申请不存在");
        }
        return apply;
    }

    private static Map<String, Object> friendInfo(Map<String, Object> user, Object recordId) {
        return StubServer.map("id", recordId == null ? null : String.valueOf(recordId), "userId", user.get("id"),
                "nick", user.get("nick"), "image", user.get("image"), "personalitySign", user.get("personalitySign"));
    }

    private static Map<String, Object> subscribe(StubServer server, Map<String, Object> follow, Object otherId) {
        Map<String, Object> other = server.findOne("user", "id", otherId);
        return StubServer.map("id", follow.get("id"), "userId", other.get("id"), "nick", other.get("nick"),
                "image", other.get("image"), "personalitySign", other.get("personalitySign"));
    }

    /** The bookkeeping of a user's conversation with another: IM messages taken over, history read-over mark. */
    private static synchronized Map<String, Object> sync(StubServer server, Object userId, Object otherId) {
        Map<String, Object> sync = server.findOne("chatSync", "userId", userId, "otherUserId", otherId);
        if (sync == null) {
            sync = server.insert("chatSync", StubServer.map("userId", userId, "otherUserId", otherId, "taken", 0L, "readOver", 0L));
        }
        return sync;
    }

    /**
     * The chat messages (oldest first) of the user's IM conversation with the other user, as
     * entity.IMMessage fields: all of them, or only those not yet taken over by this server.
     */
    static List<Map<String, Object>> imMessages(StubServer server, Object userId, Object otherId, boolean onlyFresh) {
        List<Map<String, Object>> list = new ArrayList<>();
        YWConversation conversation = YWConversationServiceImpl.forAccount(imId(userId), IM_APP_KEY).getConversationByUserId(imId(otherId));
        if (conversation == null) {
            return list;
        }
        List<YWMessage> messages = conversation.getMessageLoader().getLoadedMessages();
        int from = onlyFresh ? (int) ((Number) sync(server, userId, otherId).get("taken")).longValue() : 0;
        for (int i = 0; i < messages.size(); i++) {
            JsonObject customize;
            try {
                JsonObject content = new JsonParser().parse(messages.get(i).getContent()).getAsJsonObject();
                customize = new JsonParser().parse(content.get("customize").getAsString()).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            if (!customize.has("message")) {
                continue;
            }
            if (i < from) {
                continue;
            }
            JsonObject message = customize.getAsJsonObject("message");
            JsonObject value = message.getAsJsonObject("valueBean");
            list.add(StubServer.map("fromId", message.get("fromId").getAsLong(), "toId", message.get("toId").getAsLong(),
                    "msgType", value.has("msgType") ? value.get("msgType").getAsLong() : 1L,
                    "stanza", value.has("stanza") ? value.get("stanza").getAsString() : "",
                    "resLink", value.has("resLink") ? value.get("resLink").getAsString() : "",
                    "resTime", value.has("resTime") ? value.get("resTime").getAsLong() : 0L,
                    "creationDate", now(), "title", ""));
        }
        return list;
    }

    /** How many messages the user's IM conversation with the other user holds. */
    static int imCount(Object userId, Object otherId) {
        YWConversation conversation = YWConversationServiceImpl.forAccount(imId(userId), IM_APP_KEY).getConversationByUserId(imId(otherId));
        return conversation == null ? 0 : conversation.getMessageLoader().getLoadedMessages().size();
    }

    /** Tells the other user's app of a friendship event through the IM service (a "roster" message). */
    static void push(StubServer server, Object fromId, Object toId, int status, String askMark) {
        final String customize = "{\"roster\":{\"fromId\":" + fromId + ",\"toId\":" + toId + ",\"valueBean\":{\"status\":" + status
                + ",\"askMark\":" + server.gson.toJson(askMark) + "}}}";
        YWMessageBody body = new YWMessageBody() {
            @Override
            public String getContent() {
                return customize;
            }

            @Override
            public String getSummary() {
                return "";
            }
        };
        YWConversationServiceImpl.forAccount(imId(fromId), IM_APP_KEY).getConversationCreater()
                .createConversationIfNotExist(imId(toId)).getMessageSender()
                .sendMessage(YWMessageChannel.createCustomMessage(body), 10000, null);
    }

    private static double distance(Map<String, Object> a, Map<String, Object> b) {
        double dx = ((Number) a.get("longitude")).doubleValue() - ((Number) b.get("longitude")).doubleValue();
        double dy = ((Number) a.get("latitude")).doubleValue() - ((Number) b.get("latitude")).doubleValue();
        return dx * dx + dy * dy;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
