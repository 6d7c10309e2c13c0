package jp.co.valvilio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A reply of the stand-in server. */
final class Resp {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Resp json(int status, JsonElement json) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok(JsonElement json) {
        return json(200, json);
    }

    static Resp text(int status, String contentType, String text) {
        return new Resp(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(int status, String html) {
        return text(status, "text/html; charset=utf-8", html);
    }

    static Resp redirect(String location) {
        Resp resp = html(302, "<html><body><a href=\"" + location + "\">" + location + "</a></body></html>");
        resp.headers.put("Location", location);
        return resp;
    }

    /** The app API's error reply: {"Message": ...}. */
    static Resp message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return json(status, o);
    }

    /** The sign-in and member API's error reply: {"error": ..., "error_description": ...}. */
    static Resp oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(status, o);
    }
}
