/*
 * Stand-in for the app's server (the real one can't be had): a small HTTP server on a loopback port
 * that keeps everything in memory and answers the app's api/... paths in the envelope that
 * entity.BaseResultEntity reads ({"ret":1,"msg":"","data":...}; errors carry the codes of
 * exception.HttpTimeException). Each area of the app registers its paths from its own class
 * (see install()). Captchas and SMS codes it issues are printed to its log.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** Envelope codes, as exception.HttpTimeException names them. */
    public static final int OK = 1, ERROR = 0, NO_DATA = -1, NOT_LOGIN = 2, MONEY_NOT_ENOUGH = 3, NO_OPEN = 41, EXPIRE = 42;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Tables of records, by name; a record is a map of JSON fields. */
    public final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Files served under /files/, by name (uploads and seed images). */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** Codes issued for image and SMS captchas: key (phone or captcha id) -> code. */
    public final Map<String, String> captchas = Collections.synchronizedMap(new HashMap<String, String>());

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    /** Paths served, in order (files included), for a try or a test to see what the app fetched. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    private long nextId = 1000;

    public interface Handler {
        Object handle(Request request);
    }

    /** A failed call: answered with this code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A handler's answer sent as it is (a web page) instead of in the envelope. */
    public static class Page {
        final int status;
        final byte[] body;

        public Page(int status, String html) {
            this.status = status;
            this.body = html.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A plain web page: the title, as its heading too, then the body's HTML. */
    public static Page html(String title, CharSequence body) {
        return new Page(200, "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>");
    }

    static String escape(Object text) {
        return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        install();
    }

    private void install() {
        Launch.install(this);
        Uploads.install(this);
        Accounts.install(this);
        Posts.install(this);
        Social.install(this);
        Money.install(this);
        Videos.install(this);
        Products.install(this);
        Plaza.install(this);
        // After the shop's paths: it extends Shop_delGood to linked products.
        Special.install(this);
        Certified.install(this);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    /** The handler registered for a path (null if none), for a module that extends another's path. */
    public Handler handler(String path) {
        return routes.get(path.startsWith("/") ? path.substring(1) : path);
    }

    public synchronized long newId() {
        return ++nextId;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            tables.put(name, table);
        }
        return table;
    }

    /** Adds a record with a new "id" (unless it has one) to the table and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> record) {
        if (!record.containsKey("id")) {
            record.put("id", newId());
        }
        table(table).add(record);
        return record;
    }

    /** The records of a table whose fields equal the given name/value pairs (numbers compared as longs). */
    public List<Map<String, Object>> find(String table, Object... nameValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (table(table)) {
            for (Map<String, Object> record : table(table)) {
                boolean match = true;
                for (int i = 0; i < nameValues.length; i += 2) {
                    if (!same(record.get((String) nameValues[i]), nameValues[i + 1])) {
                        match = false;
                    }
                }
                if (match) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    public Map<String, Object> findOne(String table, Object... nameValues) {
        List<Map<String, Object>> found = find(table, nameValues);
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /** A page (1-based) of a list; NO_DATA when the page is empty, as the app's lists expect. */
    public static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = Math.max(0, (Math.max(1, pageNumber) - 1) * pageSize);
        if (pageSize <= 0) {
            from = 0;
            pageSize = all.size();
        }
        if (from >= all.size()) {
            throw new ApiError(NO_DATA, "无数据");
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static Map<String, Object> map(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    /** Loads the seed file stubserver/seed/NAME.json: {"table": [records...], ...}. */
    public void seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("seed/" + name + ".json");
        if (in == null) {
            throw new IllegalStateException("no seed " + name);
        }
        Map<String, List<Map<String, Object>>> data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
            for (Map<String, Object> record : entry.getValue()) {
                for (Map.Entry<String, Object> field : record.entrySet()) {
                    // Gson reads every JSON number as a double; whole numbers are kept as longs.
                    if (field.getValue() instanceof Double && ((Double) field.getValue()) % 1 == 0) {
                        field.setValue(((Double) field.getValue()).longValue());
                    }
                }
                insert(entry.getKey(), record);
            }
        }
    }

    /** Stores a file and returns the address it is served at. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return getUrl() + "files/" + name;
    }

    public void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            if (path.startsWith("files/")) {
                byte[] bytes = files.get(path.substring("files/".length()));
                if (bytes == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
                }
                return;
            }
            // A page named by an id in its path (special/42.html) is the route "special/" with that id.
            String pathId = path.matches("special/\\d+\\.html") ? path.replaceAll("\\D", "") : null;
            Handler handler = routes.get(pathId == null ? path : "special/");
            if (handler == null) {
                log("no such path: " + path);
                send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(this, exchange, readAll(exchange.getRequestBody()));
            if (pathId != null) {
                request.params.put("id", pathId);
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data = handler.handle(request);
                if (data instanceof Page) {
                    send(exchange, ((Page) data).status, "text/html; charset=utf-8", ((Page) data).body);
                    return;
                }
                envelope.put("ret", OK);
                envelope.put("msg", "");
                envelope.put("data", data);
            } catch (ApiError e) {
                envelope.put("ret", e.code);
                envelope.put("msg", e.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            served.add(path);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server on the port given (0 or none: a free one) and prints its address. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.getUrl());
    }
}
