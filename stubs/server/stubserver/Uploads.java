/*
 * Part of the stand-in server (see StubServer): the file uploads. Each stores the file it receives
 * and answers {"url": address} (entity.ResourceUrl), the address the file is served at under
 * /files/. An image is also served under the name the app asks for thumbnails (its address with
 * "YM0000" replaced by "240X240"). Every upload is recorded in the table "upload".
 */
package stubserver;

import java.util.Map;

class Uploads {
    static void install(final StubServer server) {
        server.route("YmUpload_image", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return store(server, request, "image", ".jpg");
            }
        });
        server.route("YmUpload_soundFile", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return store(server, request, "sound", ".amr");
            }
        });
        server.route("YmUpload_videoFile", new StubServer.Handler() {
            @Override
            public Object handle(Request request) {
                return store(server, request, "video", ".mp4");
            }
        });
    }

    private static Object store(StubServer server, Request request, String kind, String defaultExtension) {
        if (request.files.isEmpty()) {
            throw new StubServer.ApiError(StubServer.ERROR, "没有收到文件");
        }
        String part = request.files.keySet().iterator().next();
        byte[] bytes = request.files.get(part);
        String fileName = request.param("fileName");
        if (fileName == null || fileName.isEmpty()) {
            fileName = request.fileNames.get(part);
        }
        String extension = extension(fileName, defaultExtension);
        long id = server.newId();
        String url;
        if (kind.equals("image")) {
            url = server.putFile(id + "_YM0000" + extension, bytes);
            server.putFile(id + "_240X240" + extension, bytes);
        } else {
            url = server.putFile(kind + "_" + id + extension, bytes);
        }
        server.insert("upload", StubServer.map("id", id, "kind", kind, "fileName", fileName,
                "size", (long) bytes.length, "url", url));
        server.log("upload " + kind + " " + fileName + " (" + bytes.length + " bytes) -> " + url);
        return StubServer.map("url", url);
    }

    /** The file name's extension (".png"), when it is short and plain; otherwise the default. */
    private static String extension(String fileName, String defaultExtension) {
        if (fileName == null) {
            return defaultExtension;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return defaultExtension;
        }
        String extension = fileName.substring(dot).toLowerCase();
        return extension.matches("\\.[a-z0-9]{1,5}") ? extension : defaultExtension;
    }
}
