/*
 * Part of the stand-in server (see StubServer): the headline posts. Themes (channels), posts with
 * their review state (isPass 1 approved, 0 pending, 2 rejected; only approved posts are listed to
 * readers), the post page the detail screen shows, comments and their lights, post collections
 * (table "collection"), reports of posts and videos (Complain_*), banner ads, the author's own ad
 * as seen under a post, and rewards to a post's author (an order of the money core; the author's
 * wallet gets the money once the order is paid).
 */
package stubserver;

import static stubserver.StubServer.escape;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Posts {
    static final int PENDING = 0, APPROVED = 1, REJECTED = 2;

    static void install(final StubServer server) {
        server.seed("posts");
        // Seed pictures name the server's own files.
        for (String table : new String[]{"post", "ad"}) {
            for (Map<String, Object> record : server.table(table)) {
                for (String field : new String[]{"image", "rocomImage"}) {
                    Object value = record.get(field);
                    if (value instanceof String && ((String) value).startsWith("files/")) {
                        record.put(field, ((String) value).replace("files/", server.getUrl() + "files/"));
                    }
                }
            }
        }

        server.route("api/Bbs_findThemeList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                boolean normalOnly = request.intParam("isNormal", 0) == 1;
                List<Map<String, Object>> themes = new ArrayList<>();
                for (Map<String, Object> theme : server.find("theme", "enable", 1L)) {
                    if (!normalOnly || number(theme.get("isFixed")) != 1) {
                        themes.add(theme);
                    }
                }
                sort(themes, "orderNum", false);
                return themes;
            }
        });
        server.route("api/Bbs_findPostListByThemeId", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> posts = server.find("post", "isPass", APPROVED,
                        "themeId", request.longParam("themeId", 0));
                return page(server, request, newest(posts), request.intParam("pageNumber", 1), false);
            }
        });
        server.route("api/Bbs_homePagePostListNoContent", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> posts = server.find("post", "isPass", APPROVED);
                int pageNumber = request.intParam("PageNumber", request.intParam("pageNumber", 1));
                return page(server, request, newest(posts), pageNumber, true);
            }
        });
        server.route("api/Bbs_findPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                String keyWord = request.param("keyWord") == null ? "" : request.param("keyWord").trim();
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> post : server.find("post", "isPass", APPROVED)) {
                    if (text(post.get("subject")).contains(keyWord) || text(post.get("content")).contains(keyWord)) {
                        found.add(post);
                    }
                }
                return page(server, request, newest(found), request.intParam("pageNumber", 1), false);
            }
        });
        server.route("api/Bbs_getUserPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> posts = server.find("post", "isPass", APPROVED,
                        "userId", request.longParam("userId", 0));
                return page(server, request, newest(posts), request.intParam("pageNumber", 1), false);
            }
        });
        server.route("api/BbsPost_getMyPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                List<Map<String, Object>> posts = server.find("post", "userId", user.get("id"),
                        "isPass", request.intParam("isPass", APPROVED));
                return page(server, request, newest(posts), request.intParam("pageNumber", 1), false);
            }
        });
        server.route("api/BbsPost_pubPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> post = StubServer.map("userId", user.get("id"), "pageView", 0L, "replayView", 0L,
                        "isRecommend", 0L, "rocomImage", "", "publictDate", now());
                fill(server, request, post);
                server.insert("post", post);
                server.log("post " + post.get("id") + " published, waiting for review");
                return null;
            }
        });
        server.route("api/BbsPost_editPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> post = ownPost(server, request, request.user());
                fill(server, request, post);
                return null;
            }
        });
        server.route("api/BbsPost_deletePost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> post = ownPost(server, request, request.user());
                server.table("post").remove(post);
                server.table("comment").removeAll(server.find("comment", "postId", post.get("id")));
                return null;
            }
        });
        server.route("mobile/Bbs_postHtml", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> post = server.findOne("post", "id", request.longParam("postId", 0));
                if (post == null) {
                    return new StubServer.Page(404, "<html><body><p>文章不存在</p></body></html>");
                }
                post.put("pageView", number(post.get("pageView")) + 1);
                StringBuilder html = new StringBuilder();
                for (String paragraph : text(post.get("content")).split("\n")) {
                    html.append("<p>").append(escape(paragraph)).append("</p>");
                }
                for (String image : text(post.get("image")).split(",")) {
                    if (!image.isEmpty()) {
                        html.append("<img src=\"").append(escape(image)).append("\" width=\"100%\"/>");
                    }
                }
                return StubServer.html(text(post.get("subject")), html);
            }
        });

        server.route("api/Bbs_getPostReplayList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> comments = newest(server.find("comment", "postId", request.longParam("postId", 0)));
                List<Map<String, Object>> answer = new ArrayList<>();
                for (Map<String, Object> comment : StubServer.page(comments, request.intParam("pageNumber", 1),
                        request.intParam("pageSize", 10))) {
                    answer.add(withUser(server, comment));
                }
                return answer;
            }
        });
        server.route("api/BbsPost_subPostReplay", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> post = approvedPost(server, request.longParam("postId", 0));
                String reContent = request.required("reContent").trim();
                server.insert("comment", StubServer.map("postId", post.get("id"), "userId", user.get("id"),
                        "reContent", reContent, "supportView", 0L, "publictDate", now()));
                post.put("replayView", number(post.get("replayView")) + 1);
                return null;
            }
        });
        server.route("api/BbsPost_lightReplay", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> comment = server.findOne("comment", "id", request.longParam("replayId", 0));
                if (comment == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "评论不存在");
                }
                if (server.findOne("light", "replayId", comment.get("id"), "userId", user.get("id")) != null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "您已经点亮过了");
                }
                server.insert("light", StubServer.map("replayId", comment.get("id"), "userId", user.get("id")));
                comment.put("supportView", number(comment.get("supportView")) + 1);
                return null;
            }
        });
        server.route("api/BbsPost_collectPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> post = approvedPost(server, request.longParam("postId", 0));
                for (Map<String, Object> collection : server.find("collection", "userId", user.get("id"), "type", 0L)) {
                    Object collected = collection.get("post");
                    if (collected instanceof Map && StubServer.same(((Map<?, ?>) collected).get("id"), post.get("id"))) {
                        return collection.get("id");
                    }
                }
                return server.insert("collection", StubServer.map("userId", user.get("id"), "type", 0L,
                        "post", answer(server, post, true))).get("id");
            }
        });

        server.route("api/Complain_comType", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return server.find("complainType", "kind", "post");
            }
        });
        server.route("api/Complain_videoComType", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return server.find("complainType", "kind", "video");
            }
        });
        server.route("api/Complain_comsub", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return complain(server, request, "post");
            }
        });
        server.route("api/Complain_videoComsub", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return complain(server, request, "video");
            }
        });

        server.route("api/Bbs_findAdList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> ads = server.find("ad", "type", request.longParam("type", 0));
                return StubServer.page(ads, request.intParam("pageNumber", 1), request.intParam("pageSize", 5));
            }
        });
        server.route("api/BbsPost_getUserAd", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                // The author's own ad (kept by the money area's UserAd_* paths), newest first.
                List<Map<String, Object>> ads = server.find("userAd", "userId", request.longParam("userId", 0));
                if (ads.isEmpty()) {
                    throw new StubServer.ApiError(StubServer.NO_DATA, "无数据");
                }
                return ads.get(ads.size() - 1);
            }
        });

        server.route("api/Tran_getRewardType", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return server.table("rewardType");
            }
        });
        server.route("api/Tran_rewardPostCustomer", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                final Map<String, Object> post = approvedPost(server, request.longParam("id", 0));
                final double money = Double.parseDouble(request.required("money"));
                if (money <= 0) {
                    throw new StubServer.ApiError(StubServer.ERROR, "悬赏金额不能小于0");
                }
                final Map<String, Object> reward = server.insert("reward", StubServer.map("postId", post.get("id"),
                        "userId", user.get("id"), "money", money, "paid", 0L));
                Map<String, Object> order = Money.order(server, user, "打赏：" + text(post.get("subject")), money,
                        new Runnable() {
                            @Override
                            public void run() {
                                reward.put("paid", 1L);
                                Map<String, Object> author = server.findOne("user", "id", post.get("userId"));
                                if (author != null) {
                                    author.put("money", ((Number) author.get("money")).doubleValue() + money);
                                }
                            }
                        });
                reward.put("tranOrderId", order.get("tranOrderId"));
                return order;
            }
        });
    }

    /** Subject, content, images and theme of a new or edited post, checked; the post waits for review again. */
    private static void fill(StubServer server, Request request, Map<String, Object> post) {
        String subject = request.param("subject") == null ? "" : request.param("subject");
        String content = request.required("content");
        if (subject.length() > 125) {
            throw new StubServer.ApiError(StubServer.ERROR, "标题最大长度为125个字符");
        }
        if (content.length() > 1000) {
            throw new StubServer.ApiError(StubServer.ERROR, "自媒体内容最大长度为1000个字符");
        }
        Map<String, Object> theme = server.findOne("theme", "id", request.longParam("themeId", 0));
        if (theme == null || number(theme.get("isFixed")) == 1) {
            throw new StubServer.ApiError(StubServer.ERROR, "请选择自媒体的栏目");
        }
        post.put("subject", subject);
        post.put("content", content);
        post.put("image", request.param("image") == null ? "" : request.param("image"));
        post.put("themeId", theme.get("id"));
        post.put("isPass", (long) PENDING);
    }

    private static Map<String, Object> ownPost(StubServer server, Request request, Map<String, Object> user) {
        Map<String, Object> post = server.findOne("post", "id", request.longParam("postId", 0), "userId", user.get("id"));
        if (post == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "帖子不存在");
        }
        return post;
    }

    private static Map<String, Object> approvedPost(StubServer server, long id) {
        Map<String, Object> post = server.findOne("post", "id", id, "isPass", APPROVED);
        if (post == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "帖子不存在");
        }
        return post;
    }

    private static Object complain(StubServer server, Request request, String kind) {
        Map<String, Object> user = request.user();
        Map<String, Object> type = server.findOne("complainType", "id", request.longParam("complainTypeId", 0), "kind", kind);
        if (type == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "举报原因不能为空");
        }
        server.insert("complain", StubServer.map("kind", kind, "userId", user.get("id"), "complainTypeId", type.get("id"),
                "postId", request.longParam("postId", 0), "comUserId", request.longParam("comUserId", 0),
                "type", request.longParam("type", 0), "comText", request.param("comText"),
                "images", request.param("images"), "time", now()));
        return null;
    }

    /** A page of posts as the app reads them (YmPost), each with its author. */
    private static List<Map<String, Object>> page(StubServer server, Request request, List<Map<String, Object>> posts,
                                                  int pageNumber, boolean withoutContent) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> post : StubServer.page(posts, pageNumber, request.intParam("pageSize", 10))) {
            answer.add(answer(server, post, !withoutContent));
        }
        return answer;
    }

    static Map<String, Object> answer(StubServer server, Map<String, Object> post, boolean withContent) {
        Map<String, Object> answer = withUser(server, post);
        if (!withContent) {
            answer.remove("content");
        }
        return answer;
    }

    /** A copy of the record with its writer's public profile under "user" (entity.YmUserInfo). */
    private static Map<String, Object> withUser(StubServer server, Map<String, Object> record) {
        Map<String, Object> answer = new LinkedHashMap<>(record);
        Map<String, Object> user = server.findOne("user", "id", record.get("userId"));
        answer.put("user", user == null ? StubServer.map("id", record.get("userId"))
                : StubServer.map("id", user.get("id"), "userId", user.get("id"), "nick", user.get("nick"),
                "image", user.get("image"), "personalitySign", user.get("personalitySign")));
        return answer;
    }

    /** Newest first (publictDate, then id). */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> records) {
        List<Map<String, Object>> sorted = new ArrayList<>(records);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byDate = text(b.get("publictDate")).compareTo(text(a.get("publictDate")));
                return byDate != 0 ? byDate : Long.compare(number(b.get("id")), number(a.get("id")));
            }
        });
        return sorted;
    }

    private static void sort(List<Map<String, Object>> records, final String field, final boolean descending) {
        Collections.sort(records, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int order = Long.compare(number(a.get(field)), number(b.get(field)));
                return descending ? -order : order;
            }
        });
    }

    static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
