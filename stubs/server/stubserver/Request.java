/*
 * Part of the stand-in server (see StubServer): one call's parameters, from the query string, a
 * form body, a JSON body or a multipart body (whose file parts are kept as bytes).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final StubServer server;
    public final Map<String, String> params = new HashMap<>();
    /** File parts of a multipart body: part name -> bytes; fileNames: part name -> file name. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();

    Request(StubServer server, HttpExchange exchange, byte[] body) {
        this.server = server;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
        } else if (type != null && type.startsWith("application/json")) {
            Map<String, Object> json = server.gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
            for (Map.Entry<String, Object> field : json.entrySet()) {
                Object value = field.getValue();
                if (value instanceof Double && ((Double) value) % 1 == 0) {
                    value = ((Double) value).longValue();
                }
                params.put(field.getKey(), value == null ? null : String.valueOf(value));
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attribute) {
        int at = headers.indexOf(" " + attribute + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + attribute + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + attribute.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be present and not empty. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.ApiError(StubServer.ERROR, "缺少参数 " + name);
        }
        return value;
    }

    public long longParam(String name, long otherwise) {
        String value = params.get(name);
        return value == null || value.isEmpty() || value.equals("null") ? otherwise : Long.parseLong(value);
    }

    public int intParam(String name, int otherwise) {
        return (int) longParam(name, otherwise);
    }

    /** The logged-in user this call is made for: userId and sessionId must name an open session. */
    public Map<String, Object> user() {
        long userId = longParam("userId", 0);
        Map<String, Object> session = server.findOne("session", "userId", userId, "sessionId", param("sessionId"));
        Map<String, Object> user = session == null ? null : server.findOne("user", "id", userId);
        if (user == null) {
            throw new StubServer.ApiError(StubServer.NOT_LOGIN, "请先登录");
        }
        return user;
    }
}
