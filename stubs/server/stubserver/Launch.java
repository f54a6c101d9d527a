/*
 * Part of the stand-in server (see StubServer): the launch image shown by the splash screen.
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
    }
}
