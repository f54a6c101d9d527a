/*
 * Part of the stand-in server (see StubServer): the launch image shown by the splash screen, and
 * the fixed pages the app opens in its web view (a plain page under their title).
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;

class Launch {
    static void install(final StubServer server) {
        try (InputStream in = Launch.class.getResourceAsStream("seed/launch.png")) {
            server.putFile("launch.png", StubServer.readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("api/Bbs_getLaunchImage", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return server.getUrl() + "files/launch.png";
            }
        });
        String[][] pages = {{"mobile/about_us.html", "关于我们"}, {"mobile/certifiedMicroBusiness_intro.html", "认证微商介绍"},
                {"protocol/protocol.html", "微商注册协议"}};
        for (final String[] page : pages) {
            server.route(page[0], new StubServer.Handler() {
                @Override
                public Object handle(Request request) {
                    return StubServer.html(page[1], "");
                }
            });
        }
    }
}
