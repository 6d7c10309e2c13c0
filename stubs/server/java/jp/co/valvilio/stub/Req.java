package jp.co.valvilio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as the stand-in server sees it: method, host, path, query and body. Parameters are
 * looked up without regard to case, in the query first, then in a JSON body, then in a form body,
 * because the clients send the same value as "OpenId", "openId" or "openid".
 */
final class Req {

    final HttpExchange exchange;
    final String method;
    final String host;
    /** The decoded path. */
    final String path;
    /** The path as sent, which the app's request signature covers. */
    final String rawPath;
    final Map<String, String> query;
    final byte[] body;
    final JsonElement json;
    final Map<String, String> form;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        String h = hostHeader == null ? "localhost" : hostHeader.toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        this.host = colon > 0 ? h.substring(0, colon) : h;
        this.path = exchange.getRequestURI().getPath();
        this.rawPath = exchange.getRequestURI().getRawPath();
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        this.body = readAll(exchange.getRequestBody());
        String text = text();
        JsonElement parsed = null;
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                parsed = JsonParser.parseString(trimmed);
            } catch (RuntimeException e) {
                parsed = null;
            }
        }
        this.json = parsed;
        String contentType = header("Content-Type");
        this.form = parsed == null && contentType != null && contentType.toLowerCase(Locale.ROOT).contains("form")
                ? parseForm(text) : new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the query, the JSON body or the form body; null when absent or JSON null. */
    String param(String name) {
        String value = query.get(name);
        if (value != null) {
            return value;
        }
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    JsonElement v = e.getValue();
                    if (v == null || v.isJsonNull()) {
                        return null;
                    }
                    return v.isJsonPrimitive() ? v.getAsString() : v.toString();
                }
            }
        }
        return form.get(name);
    }

    /** The first of several parameter names that is present. */
    String param(String... names) {
        for (String name : names) {
            String value = param(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** A JSON member of the body (for arrays such as CartItems or Products), or null. */
    JsonElement jsonMember(String name) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
