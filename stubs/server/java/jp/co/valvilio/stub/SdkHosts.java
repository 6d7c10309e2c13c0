package jp.co.valvilio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The SDK's hosts (ping, whitelist, feedback, version tracker, analytics, store page), the images
 * of storage.example with the map JSON, and the web pages the app opens, with the checkout pages
 * on shop.example. What the SDK hosts receive is kept (see {@code GET /_received}).
 */
final class SdkHosts {

    private final Store store;
    private final StubServer server;

    SdkHosts(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    Resp handle(Req req) throws Exception {
        String host = req.host;
        String path = req.path;
        if (host.startsWith("ping-server") && path.equals("/api/pingme")) {
            return "GET".equals(req.method) ? ping(req) : null;
        }
        if (host.equals("whitelist-server.example")) {
            if ("GET".equals(req.method) && path.equals("/file/android-user-whitelist.json")) {
                JsonObject o = new JsonObject();
                o.add("permitted_clients", store.data.getAsJsonArray("whitelist"));
                return Resp.ok(o);
            }
            return null;
        }
        if (host.equals("tracker.example")) {
            return "POST".equals(req.method) && path.equals("/api/ping") ? versionTracker(req) : null;
        }
        if (host.equals("tracking.example")) {
            return "POST".equals(req.method) && path.equals("/") ? analytics(req) : null;
        }
        if (host.endsWith("feedback.example")) {
            return "POST".equals(req.method) && path.equals("/api/feedback") ? feedback(req) : null;
        }
        if (host.equals("play.google.com")) {
            return "GET".equals(req.method) && path.equals("/store/apps/details") ? storePage(req) : null;
        }
        if (host.equals("storage.example")) {
            if (!"GET".equals(req.method)) {
                return null;
            }
            if (path.equals("/properties/shibuya/staging") || path.equals("/properties/shibuya/production")) {
                return Resp.ok(store.mapJson());
            }
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                return image(path.substring("/images/".length(), path.length() - 4));
            }
            return null;
        }
        if (host.equals("shop.example") && path.startsWith("/checkout/")) {
            return checkout(req);
        }
        if ("GET".equals(req.method) && host.endsWith(".example")) {
            return page(host, path);
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Ping

    /**
     * The ping server: the first rule of data.json for the application ("a") that names the
     * version ("v") or a version it is below ("below") gives the HTTP status, message and link;
     * with no such rule the reply is 200 with no message. The query is kept.
     */
    private Resp ping(Req req) {
        JsonObject query = new JsonObject();
        for (Map.Entry<String, String> e : req.query.entrySet()) {
            query.addProperty(e.getKey(), e.getValue());
        }
        server.keep(req.host, query);
        String application = req.query.get("a");
        String version = req.query.get("v");
        if (application == null || version == null || req.query.get("i") == null) {
            return Resp.message(400, "i, a and v are required.");
        }
        JsonObject rule = null;
        for (JsonElement e : store.data.getAsJsonArray("ping")) {
            JsonObject r = e.getAsJsonObject();
            if (!application.equals(Store.str(r, "a"))) {
                continue;
            }
            if ((r.has("v") && version.equals(r.get("v").getAsString()))
                    || (r.has("below") && compareVersions(version, r.get("below").getAsString()) < 0)) {
                rule = r;
                break;
            }
        }
        JsonObject o = new JsonObject();
        String pingId = UUID.randomUUID().toString();
        int status = rule == null ? 200 : rule.get("status").getAsInt();
        o.addProperty("ping_id", pingId);
        o.addProperty("s", Integer.toHexString((pingId + status).hashCode()));
        o.addProperty("l", rule != null && rule.has("l") ? rule.get("l").getAsString() : null);
        o.addProperty("m", rule != null && rule.has("m") ? rule.get("m").getAsString() : null);
        o.addProperty("r", String.valueOf(status));
        o.addProperty("d", rule != null && rule.has("d") ? rule.get("d").getAsString() : null);
        o.addProperty("cache_status", false);
        return Resp.json(status, o);
    }

    /** Compares dotted version numbers part by part ("1.10" is after "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Store.parseInt(x[i].replaceAll("\\D.*", ""), 0) : 0;
            int q = i < y.length ? Store.parseInt(y[i].replaceAll("\\D.*", ""), 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------
    // Version tracker, analytics, feedback

    /** The version tracker: a JSON body with deviceid and applications[{appid, version}]; kept. */
    private Resp versionTracker(Req req) {
        if (req.json == null || !req.json.isJsonObject()) {
            return Resp.message(400, "A JSON body is required.");
        }
        JsonObject body = req.json.getAsJsonObject();
        if (!body.has("deviceid") || !body.has("applications") || !body.get("applications").isJsonArray()) {
            return Resp.message(400, "deviceid and applications are required.");
        }
        server.keep(req.host, body);
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("received", body.getAsJsonArray("applications").size());
        return Resp.ok(o);
    }

    /** The analytics host: a body "cpkg_none=<event JSON>" whose event has an etype; kept as sent. */
    private Resp analytics(Req req) {
        String text = req.text();
        if (!text.startsWith("cpkg_none=")) {
            return Resp.message(400, "The body must be cpkg_none=<event>.");
        }
        JsonObject event;
        try {
            event = JsonParser.parseString(text.substring("cpkg_none=".length())).getAsJsonObject();
        } catch (RuntimeException e) {
            return Resp.message(400, "The event is not a JSON object.");
        }
        if (!event.has("etype")) {
            return Resp.message(400, "The event has no etype.");
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("contentType", req.header("Content-Type"));
        kept.addProperty("body", text);
        server.keep(req.host, kept);
        return Resp.text(200, "text/plain; charset=utf-8", "");
    }

    /** The feedback server: a JSON body with a category and a description (or a rating); kept. */
    private Resp feedback(Req req) {
        if (req.json == null || !req.json.isJsonObject()) {
            return Resp.message(400, "A JSON body is required.");
        }
        JsonObject body = req.json.getAsJsonObject();
        boolean hasText = body.has("description") && !body.get("description").isJsonNull()
                && !body.get("description").getAsString().isEmpty();
        boolean hasRating = body.has("rating") && !body.get("rating").isJsonNull() && body.get("rating").getAsDouble() > 0;
        if (!body.has("category") || !(hasText || hasRating)) {
            return Resp.message(400, "category and a description or a rating are required.");
        }
        server.keep(req.host, body);
        JsonObject o = new JsonObject();
        o.addProperty("feedback_id", "FB-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT));
        return Resp.ok(o);
    }

    // ---------------------------------------------------------------------------------------
    // Store page, images, web pages

    /** The store page of a package: its version and Android requirement, as the store marks them up; the ask is kept. */
    private Resp storePage(Req req) {
        String id = req.query.get("id");
        JsonObject asked = new JsonObject();
        asked.addProperty("id", id);
        asked.addProperty("hl", req.query.get("hl"));
        asked.addProperty("userAgent", req.header("User-Agent"));
        asked.addProperty("referrer", req.header("Referer"));
        server.keep(req.host, asked);
        for (JsonElement e : store.data.getAsJsonArray("store")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("id").getAsString().equals(id)) {
                return Resp.html(200, "<!DOCTYPE html><html><head><title>" + id + "</title></head><body>"
                        + "<h1>" + id + "</h1><div class=\"details\">"
                        + "<div class=\"row\">Current Version <span itemprop=\"softwareVersion\"> "
                        + app.get("softwareVersion").getAsString() + " </span></div>"
                        + "<div class=\"row\">Requires Android <span itemprop=\"operatingSystems\"> "
                        + app.get("operatingSystems").getAsString() + " </span></div>"
                        + "</div></body></html>");
            }
        }
        return Resp.html(404, "<html><body>We're sorry, the requested URL was not found on this server.</body></html>");
    }

    /** A 64x64 PNG of one colour, chosen from the image's name. */
    private static Resp image(String name) throws Exception {
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xffff) / 65535f, 0.55f, 0.85f);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Resp resp = new Resp(200, "image/png", out.toByteArray());
        resp.headers.put("Cache-Control", "public, max-age=86400");
        return resp;
    }

    private static Resp page(String host, String path) {
        String title = host + path;
        return Resp.html(200, "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>");
    }

    // ---------------------------------------------------------------------------------------
    // Checkout pages (their URLs reach the app through the map JSON)

    /**
     * POST /checkout/order with {@code checkout=<Base64URL order XML>&sig=...}: the order XML must
     * name a cart that was submitted to the app API; that order is marked paid and the page
     * redirects to the success URL (else to the failure URL). /checkout/login takes u and p.
     */
    private Resp checkout(Req req) {
        JsonObject map = store.data.getAsJsonObject("map");
        switch (req.path) {
            case "/checkout/order": {
                if (!"POST".equals(req.method)) {
                    return null;
                }
                String checkout = req.form.get("checkout");
                String xml;
                try {
                    xml = checkout == null ? "" : new String(Base64.getUrlDecoder().decode(checkout.trim()), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    xml = "";
                }
                Store.Order found = null;
                synchronized (store) {
                    for (Store.Order order : store.orders) {
                        if (!order.cancelled && xml.contains(order.cartId)) {
                            found = order;
                        }
                    }
                }
                if (found == null || req.form.get("sig") == null || req.form.get("sig").isEmpty()) {
                    return Resp.redirect(map.get("checkoutFailedUrlPrefix").getAsString());
                }
                found.paid = true;
                return Resp.redirect(map.get("checkoutSuccessUrlPrefix").getAsString() + "?cartId=" + found.cartId);
            }
            case "/checkout/login": {
                if ("POST".equals(req.method)) {
                    JsonObject user = store.usersById.get(String.valueOf(req.form.get("u")));
                    if (user != null && user.get("password").getAsString().equals(req.form.get("p"))) {
                        return Resp.redirect(map.get("checkoutOrderDispatchUrlPrefix").getAsString());
                    }
                }
                return Resp.html(200, "<!DOCTYPE html><html><head><title>Login</title></head><body>"
                        + "<form method=\"post\" action=\"/checkout/login\">"
                        + "<input id=\"loginInner_u\" name=\"u\"><input id=\"loginInner_p\" name=\"p\" type=\"password\">"
                        + "<button id=\"loginBtn\" name=\"submit\" value=\"login\">Login</button></form></body></html>");
            }
            default:
                return "GET".equals(req.method) ? page(req.host, req.path) : null;
        }
    }
}
