// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stand-in: its method, host, path, and its parameters from the query and a form body. */
public final class Call {
    public final String method;
    public final String host;
    public final String path;
    public final String query;
    public final String body;
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Query parameters, then form fields (a JSON body stays in {@link #body}). */
    public final Map<String, String> params = new LinkedHashMap<>();

    Call(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        String target = exchange.getRequestURI().toString();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        if (target.startsWith("http")) {
            target = target.substring(target.indexOf("://") + 3);
            hostHeader = target.substring(0, target.indexOf('/') < 0 ? target.length() : target.indexOf('/'));
            target = target.substring(hostHeader.length());
        }
        host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        query = q < 0 ? "" : target.substring(q + 1);
        for (String name : exchange.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        decode(query, params);
        String type = headers.getOrDefault("content-type", "");
        if (type.contains("form-urlencoded")) {
            decode(body, params);
        }
    }

    /** A parameter, or def when the request has none. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A matrix parameter of the path (";name=value"), or def. */
    public String matrix(String name, String def) {
        for (String part : path.split(";")) {
            if (part.startsWith(name + "=")) {
                return decode(part.substring(name.length() + 1));
            }
        }
        return def;
    }

    /** Whether the path (matrix parameters aside) ends with the given tail. */
    public boolean is(String tail) {
        return path.split(";")[0].endsWith(tail);
    }

    /** The path segment after the given one, matrix parameters aside, or null. */
    public String after(String segment) {
        String[] parts = path.split(";")[0].split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (parts[i].equals(segment)) {
                return decode(parts[i + 1]);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return method + " " + host + path + (query.isEmpty() ? "" : "?" + query);
    }

    private static void decode(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
