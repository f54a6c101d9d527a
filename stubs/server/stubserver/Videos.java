/*
 * Part of the stand-in server (see StubServer): video themes, videos (published ones are reviewed:
 * isPass 0 in review, 1 passed, 2 failed; lists for everyone show passed ones only), their
 * comments, comment lights, likes and dislikes, page views, and collecting a video.
 * Tables: "videoTheme", "video" (with the author's "userId"), "videoReplay", "videoReplayLight",
 * "videoSupport"; collections go to the shared "collection" table (type 3).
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
import java.util.Map;

public class Videos {
    static void install(final StubServer server) {
        for (String cover : new String[]{"video_cover1.png", "video_cover2.png"}) {
            try (InputStream in = Videos.class.getResourceAsStream("seed/" + cover)) {
                server.putFile(cover, StubServer.readAll(in));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.seed("videos");
        // Seed addresses name the server as {server}: its address is known only now.
        for (String table : new String[]{"video", "user"}) {
            synchronized (server.table(table)) {
                for (Map<String, Object> record : server.table(table)) {
                    for (Map.Entry<String, Object> field : record.entrySet()) {
                        if (field.getValue() instanceof String && ((String) field.getValue()).startsWith("{server}")) {
                            field.setValue(server.getUrl() + ((String) field.getValue()).substring("{server}".length()));
                        }
                    }
                }
            }
        }

        server.route("api/BbsVideo_findVideoThemeList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> themes = server.find("videoTheme", "enable", 1L);
                Collections.sort(themes, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(((Number) a.get("orderNum")).longValue(), ((Number) b.get("orderNum")).longValue());
                    }
                });
                return themes;
            }
        });
        server.route("api/BbsVideo_homePageVideoPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return page(server, request, server.find("video", "isPass", 1L));
            }
        });
        server.route("api/BbsVideo_findVideoPostListByThemeId", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return page(server, request, server.find("video", "isPass", 1L,
                        "themeId", Long.parseLong(request.required("themeId"))));
            }
        });
        server.route("api/BbsVideo_getUserVideoPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return page(server, request, server.find("video", "isPass", 1L,
                        "userId", Long.parseLong(request.required("userId"))));
            }
        });
        server.route("api/BbsVideoPost_getMyVideoPostList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                return page(server, request, server.find("video", "userId", user.get("id"),
                        "isPass", request.longParam("isPass", 1)));
            }
        });
        server.route("api/BbsVideoPost_pubVideoPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                long themeId = Long.parseLong(request.required("themeId"));
                if (server.findOne("videoTheme", "id", themeId) == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "分类不存在");
                }
                Map<String, Object> video = server.insert("video", StubServer.map(
                        "themeId", themeId, "userId", user.get("id"), "subject", request.required("subject"),
                        "publictDate", now(), "videoImage", request.param("videoImage"),
                        "videoUrl", request.required("videoUrl"), "videoType", request.longParam("videoType", 0),
                        "fileLength", request.longParam("fileLength", 0), "pageView", 0L, "replayView", 0L,
                        "supportView", 0L, "unSupportView", 0L, "isPass", 0L));
                server.log("video " + video.get("id") + " published by " + user.get("id") + ", waiting for review");
                return null;
            }
        });
        server.route("api/BbsVideoPost_deleteVideoPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> video = server.findOne("video", "id", Long.parseLong(request.required("postId")));
                if (video == null || !StubServer.same(video.get("userId"), user.get("id"))) {
                    throw new StubServer.ApiError(StubServer.ERROR, "视频不存在");
                }
                server.table("video").remove(video);
                server.table("collection").removeAll(server.find("collection", "type", 3L, "postId", video.get("id")));
                return null;
            }
        });
        server.route("api/BbsVideo_addVideoPageViews", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> video = video(server, request);
                add(video, "pageView");
                return null;
            }
        });
        server.route("api/BbsVideo_getVideoPostReplayList", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> replays = server.find("videoReplay", "postId", Long.parseLong(request.required("postId")));
                List<Map<String, Object>> answer = new ArrayList<>();
                for (int i = replays.size() - 1; i >= 0; i--) {
                    Map<String, Object> replay = new LinkedHashMap<>(replays.get(i));
                    replay.put("user", author(server, replay.get("userId")));
                    answer.add(replay);
                }
                return StubServer.page(answer, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
            }
        });
        server.route("api/BbsVideoPost_subVideoPostReplay", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> video = video(server, request);
                server.insert("videoReplay", StubServer.map("postId", video.get("id"), "userId", user.get("id"),
                        "reContent", request.required("reContent"), "supportView", 0L, "publictDate", now()));
                add(video, "replayView");
                return null;
            }
        });
        server.route("api/BbsVideoPost_lightVideoReplay", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> replay = server.findOne("videoReplay", "id", Long.parseLong(request.required("replayId")));
                if (replay == null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "评论不存在");
                }
                if (server.findOne("videoReplayLight", "replayId", replay.get("id"), "userId", user.get("id")) != null) {
                    throw new StubServer.ApiError(StubServer.ERROR, "您已经点亮过了");
                }
                server.insert("videoReplayLight", StubServer.map("replayId", replay.get("id"), "userId", user.get("id")));
                add(replay, "supportView");
                return null;
            }
        });
        server.route("api/BbsVideoPost_supportVideo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return vote(server, request, 1L, "supportView");
            }
        });
        server.route("api/BbsVideoPost_unSupportVideo", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return vote(server, request, 0L, "unSupportView");
            }
        });
        server.route("api/BbsVideoPost_collectVideoPost", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> video = video(server, request);
                Map<String, Object> collection = server.findOne("collection", "userId", user.get("id"), "type", 3L,
                        "postId", video.get("id"));
                if (collection == null) {
                    collection = server.insert("collection", StubServer.map("userId", user.get("id"), "type", 3L,
                            "postId", video.get("id"), "videoPost", view(server, video)));
                }
                return collection.get("id");
            }
        });
    }

    /** The video named by postId; only passed videos are open to everyone. */
    private static Map<String, Object> video(StubServer server, Request request) {
        Map<String, Object> video = server.findOne("video", "id", Long.parseLong(request.required("postId")));
        if (video == null) {
            throw new StubServer.ApiError(StubServer.ERROR, "视频不存在");
        }
        return video;
    }

    /** A like (1) or a dislike (0): one of them per user and video. */
    private static Object vote(StubServer server, Request request, long support, String counter) {
        Map<String, Object> user = request.user();
        Map<String, Object> video = video(server, request);
        if (server.findOne("videoSupport", "postId", video.get("id"), "userId", user.get("id")) != null) {
            throw new StubServer.ApiError(StubServer.ERROR, "您已经评价过该视频了");
        }
        server.insert("videoSupport", StubServer.map("postId", video.get("id"), "userId", user.get("id"), "support", support));
        add(video, counter);
        return null;
    }

    private static void add(Map<String, Object> record, String counter) {
        synchronized (record) {
            record.put(counter, ((Number) record.get(counter)).longValue() + 1);
        }
    }

    /** A page of videos, newest first, as the app reads them (with their author as "user"). */
    private static List<Map<String, Object>> page(StubServer server, Request request, List<Map<String, Object>> videos) {
        Collections.sort(videos, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byDate = String.valueOf(b.get("publictDate")).compareTo(String.valueOf(a.get("publictDate")));
                return byDate != 0 ? byDate : Long.compare(((Number) b.get("id")).longValue(), ((Number) a.get("id")).longValue());
            }
        });
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> video : videos) {
            answer.add(view(server, video));
        }
        return StubServer.page(answer, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
    }

    static Map<String, Object> view(StubServer server, Map<String, Object> video) {
        Map<String, Object> view = new LinkedHashMap<>(video);
        view.put("user", author(server, video.get("userId")));
        return view;
    }

    private static Map<String, Object> author(StubServer server, Object userId) {
        Map<String, Object> user = server.findOne("user", "id", userId);
        return user == null ? StubServer.map("id", userId) : StubServer.map("id", user.get("id"), "userId", user.get("id"),
                "nick", user.get("nick"), "image", user.get("image"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
