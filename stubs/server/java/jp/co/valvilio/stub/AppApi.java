/*
 * Checks each request's HMAC-SHA256 signature, then routes on the lowercased path with trailing
 * slashes removed, together with the HTTP method, to a handler that builds a JSON reply from the
 * shared Store. Handlers read catalogue data from Store, such as products, partners, categories,
 * places, vans and news. They also change per-user state kept there: addresses, favourites,
 * out-of-area reports and orders, with the address list and favourites set locked while in use. A
 * handler ends early by throwing Stop with a reply, which handle returns as the response, and a
 * path that matches no route gives null. The caller is found by an access-token header and/or an
 * OpenId parameter, and handlers that require a user answer 401 when there is none.
 */
package jp.co.valvilio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app API under {@code https://stg.api.app.example/api/V2/} and the release host: every call
 * of the app's api.request classes, answered in the JSON shapes its api.response classes parse.
 * Each call must carry the app's request signature (R-Authorization, Timestamp).
 */
final class AppApi {

    /** The secrets the app signs with: the default build's and the release build's. */
    private static final String[] SECRETS = {"API_SECRET_DEFAULT_PLACEHOLDER", "API_SECRET_RELEASE_PLACEHOLDER"};
    private static final String SIGNATURE_PREFIX = "ExampleAuth YOUR_APP_ID:";

    private final Store store;

    AppApi(Store store) {
        this.store = store;
    }

    /** A reply that ends the handling of a request early. */
    static final class Stop extends Exception {
        final Resp resp;

        Stop(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    Resp handle(Req req, String path) throws Exception {
        try {
            if (!signed(req)) {
                return Resp.message(401, "Authorization has been denied for this request.");
            }
            String p = path.toLowerCase(Locale.ROOT);
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            String m = req.method;
            if (p.equals("search") || p.equals("productsearch") || p.equals("products/search")
                    || (p.equals("products") && req.param("search", "query", "keyword") != null)) {
                return search(req);
            }
            if (p.equals("products") && m.equals("POST")) {
                if ("true".equalsIgnoreCase(req.query.get("isMultipleIDs"))) {
                    return multipleProducts(req);
                }
                if ("true".equalsIgnoreCase(req.query.get("isCategoryAndParntner"))) {
                    return productsOfCategory(req);
                }
                return productDetail(req);
            }
            if (p.equals("categorywithservicestatus") && m.equals("GET")) {
                return categories(req);
            }
            if (p.equals("partnercategory") && m.equals("GET")) {
                return partnerCategories();
            }
            if (p.equals("partnersubcategory") && m.equals("GET")) {
                return partnerSubCategories(req);
            }
            if (p.equals("partners") && m.equals("GET")) {
                return partners(req);
            }
            if (p.equals("service") && m.equals("GET")) {
                JsonObject o = new JsonObject();
                o.addProperty("ServiceStatus", serviceOpen() ? "1" : "0");
                return Resp.ok(o);
            }
            if (p.equals("operationhours") && m.equals("GET")) {
                return Resp.ok(store.data.getAsJsonObject("operationHours"));
            }
            if (p.equals("deliveryoptions") && m.equals("GET")) {
                return Resp.ok(store.data.getAsJsonArray("deliveryOptions"));
            }
            if (p.equals("eta") && m.equals("POST")) {
                return eta(req);
            }
            if (p.equals("geoposition") && m.equals("GET")) {
                return geoPosition(req);
            }
            if (p.equals("customeraddresses")) {
                if ("true".equalsIgnoreCase(req.query.get("isCustomerOutOfDelivery")) && m.equals("POST")) {
                    return outOfArea(req);
                }
                if (m.equals("POST")) {
                    return customerAddresses(req);
                }
            }
            if (p.startsWith("customeraddresses/") && (m.equals("PUT") || m.equals("DELETE"))) {
                return deleteCustomerAddress(req, p.substring("customeraddresses/".length()));
            }
            if (p.equals("orders") && m.equals("GET")) {
                return orders(req);
            }
            if (p.equals("vans") && (m.equals("GET") || m.equals("POST"))) {
                return van(req);
            }
            if (p.equals("warehouses") && m.equals("GET")) {
                return Resp.ok(store.data.getAsJsonArray("warehouses"));
            }
            if (p.equals("carts") && m.equals("POST")) {
                return sendCart(req);
            }
            if (p.equals("favouriteproducts")) {
                if ("true".equalsIgnoreCase(req.query.get("ispagelimit"))) {
                    return favourites(req);
                }
                if (m.equals("POST") || m.equals("PUT")) {
                    return setFavourite(req, m.equals("POST"));
                }
            }
            if (p.equals("recentlypurchaseditems") && m.equals("POST")) {
                return recentlyPurchased(req);
            }
            if (p.equals("news") && m.equals("GET")) {
                return news(req);
            }
            if (p.equals("newsitems") && m.equals("GET")) {
                return newsItem(req);
            }
            return null;
        } catch (Stop stop) {
            return stop.resp;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Signature and user

    /**
     * Checks R-Authorization: HMAC-SHA256 over verb, body MD5, content type, timestamp and path.
     * The app's Base64 ends its lines with a newline; the check takes the MD5 line with or
     * without it, and the signature trimmed.
     */
    private boolean signed(Req req) throws Exception {
        String auth = req.header("R-Authorization");
        String timestamp = req.header("Timestamp");
        if (auth == null || timestamp == null || !auth.startsWith(SIGNATURE_PREFIX)) {
            return false;
        }
        String signature = auth.substring(SIGNATURE_PREFIX.length()).trim();
        String contentType = req.header("Content-Type");
        String tail = (contentType == null ? "" : contentType) + "\n" + timestamp.trim() + "\n" + req.rawPath;
        String[] canonical;
        if (req.body.length > 0) {
            String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(req.body));
            canonical = new String[] {req.method + "\n" + md5 + "\n" + tail, req.method + "\n" + md5 + tail};
        } else {
            canonical = new String[] {req.method + "\n\n" + tail};
        }
        for (String secret : SECRETS) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            for (String text : canonical) {
                String expected = Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
                if (expected.equals(signature)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The caller: by the access token in X-ValidateAccessToken and/or by the OpenId parameter.
     * An unknown token or open id, or the two naming different users, is refused with 401.
     */
    private JsonObject user(Req req, boolean required) throws Stop {
        String token = req.header("X-ValidateAccessToken");
        JsonObject byToken = null;
        if (token != null && !token.trim().isEmpty()) {
            byToken = store.userOfToken(token);
            if (byToken == null) {
                throw new Stop(Resp.message(401, "The access token is invalid or has expired."));
            }
        }
        String openId = req.param("OpenId");
        JsonObject byOpenId = null;
        if (openId != null && !openId.isEmpty()) {
            byOpenId = store.usersByOpenId.get(openId);
            if (byOpenId == null) {
                throw new Stop(Resp.message(401, "Unknown OpenId."));
            }
        }
        if (byToken != null && byOpenId != null && byToken != byOpenId) {
            throw new Stop(Resp.message(401, "The OpenId does not belong to the access token."));
        }
        JsonObject user = byToken != null ? byToken : byOpenId;
        if (user == null && required) {
            throw new Stop(Resp.message(401, "Authorization has been denied for this request."));
        }
        return user;
    }

    private boolean serviceOpen() {
        JsonObject hours = store.data.getAsJsonObject("operationHours");
        if (hours.get("RoundTheClockService").getAsBoolean()) {
            return true;
        }
        String now = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss").withZone(Store.ZONE).format(Instant.now());
        return now.compareTo(hours.get("StartTime").getAsString()) >= 0
                && now.compareTo(hours.get("EndTime").getAsString()) < 0;
    }

    private static JsonArray page(List<JsonObject> all, int page, int limit) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * limit;
        for (int i = from; i < all.size() && i < from + limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Products

    private Resp multipleProducts(Req req) throws Stop {
        JsonObject user = user(req, false);
        JsonArray out = new JsonArray();
        String ids = req.param("ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject p = store.products.get(Store.parseInt(id, -1));
                if (p != null) {
                    out.add(store.productJson(p, user, false));
                }
            }
        }
        return Resp.ok(out);
    }

    private Resp productsOfCategory(Req req) throws Stop {
        JsonObject user = user(req, false);
        int categoryId = Store.parseInt(req.param("categoryId"), -1);
        int partnerId = Store.parseInt(req.param("partnerId"), -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.products.values()) {
            if (p.get("categoryId").getAsInt() == categoryId
                    && (partnerId < 0 || p.get("partnerId").getAsInt() == partnerId)) {
                list.add(store.productJson(p, user, false));
            }
        }
        return Resp.ok(page(list, Store.parseInt(req.param("page"), 1), Store.parseInt(req.param("limit"), 20)));
    }

    private Resp productDetail(Req req) throws Stop {
        JsonObject user = user(req, false);
        JsonObject p = store.products.get(Store.parseInt(req.param("id"), -1));
        if (p == null) {
            return Resp.message(404, "The product does not exist.");
        }
        return Resp.ok(store.productJson(p, user, false));
    }

    /**
     * Keyword search over product, brand, tag line, partner and category names (every word must
     * match), with category, shop and price filters, sort and paging. The reply is OData-like:
     * {"value": [...], "@odata.count": total}.
     */
    private Resp search(Req req) throws Stop {
        JsonObject user = user(req, false);
        String query = req.param("search", "query", "keyword", "q");
        String[] words = query == null ? new String[0] : query.trim().toLowerCase(Locale.ROOT).split("[\\s\u3000]+");
        int categoryId = Store.parseInt(req.param("categoryId", "category"), -1);
        int shopId = Store.parseInt(req.param("shopId", "partnerId"), -1);
        int minPrice = Store.parseInt(req.param("minPrice"), Integer.MIN_VALUE);
        int maxPrice = Store.parseInt(req.param("maxPrice"), Integer.MAX_VALUE);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : store.products.values()) {
            JsonObject partner = store.partners.get(p.get("partnerId").getAsInt());
            if (!store.partnerActive(partner)) {
                continue;
            }
            String text = (p.get("Name").getAsString() + " " + Store.str(p, "BrandName") + " " + Store.str(p, "TagLine")
                    + " " + partner.get("Name").getAsString() + " " + categoryName(p)).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    match = false;
                }
            }
            int price = p.get("Price").getAsInt();
            if (match && (categoryId < 0 || p.get("categoryId").getAsInt() == categoryId)
                    && (shopId < 0 || partner.get("Id").getAsInt() == shopId)
                    && price >= minPrice && price <= maxPrice) {
                hits.add(store.productJson(p, user, true));
            }
        }
        String sort = req.param("sort", "sortOrder", "$orderby");
        if (sort != null) {
            String s = sort.toLowerCase(Locale.ROOT);
            Comparator<JsonObject> order;
            if (s.contains("price")) {
                order = Comparator.comparingInt(o -> o.get("Price").getAsInt());
            } else if (s.contains("name")) {
                order = Comparator.comparing(o -> o.get("Name").getAsString());
            } else {
                order = Comparator.comparingInt(o -> o.get("Id").getAsInt());
            }
            if (s.contains("desc") || s.contains("new")) {
                order = order.reversed();
            }
            hits.sort(order);
        }
        int limit = Store.parseInt(req.param("limit", "$top", "top"), 20);
        int skip = Store.parseInt(req.param("$skip", "skip"), -1);
        int page = skip >= 0 ? skip / Math.max(limit, 1) + 1 : Store.parseInt(req.param("page"), 1);
        JsonObject o = new JsonObject();
        o.add("value", page(hits, page, limit));
        o.addProperty("@odata.count", hits.size());
        return Resp.ok(o);
    }

    private String categoryName(JsonObject product) {
        JsonObject partner = store.partners.get(product.get("partnerId").getAsInt());
        for (JsonElement c : partner.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("Id").getAsInt() == product.get("categoryId").getAsInt()) {
                return c.getAsJsonObject().get("Name").getAsString();
            }
        }
        return "";
    }

    // ---------------------------------------------------------------------------------------
    // Categories and partners

    private JsonObject categoryJson(JsonObject category, int partnerId) {
        int count = 0;
        for (JsonObject p : store.products.values()) {
            if (p.get("categoryId").getAsInt() == category.get("Id").getAsInt() && p.get("partnerId").getAsInt() == partnerId) {
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Id", category.get("Id").getAsInt());
        o.addProperty("Name", category.get("Name").getAsString());
        o.addProperty("IconUrl", Store.image("category-" + category.get("Id").getAsInt()));
        o.addProperty("DisplayOrder", category.get("DisplayOrder").getAsInt());
        o.addProperty("Count", count);
        return o;
    }

    private Resp categories(Req req) {
        int partnerId = Store.parseInt(req.param("partnerId"), -1);
        List<JsonObject> list = new ArrayList<>();
        boolean open = serviceOpen();
        for (JsonObject partner : store.partners.values()) {
            int id = partner.get("Id").getAsInt();
            if (partnerId >= 0 && id != partnerId) {
                continue;
            }
            if (partnerId >= 0) {
                open = open && store.partnerOpen(partner);
            }
            for (JsonElement c : partner.getAsJsonArray("categories")) {
                list.add(categoryJson(c.getAsJsonObject(), id));
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("DisplayOrder").getAsInt()));
        int limit = Store.parseInt(req.param("limit"), -1);
        JsonArray categories = new JsonArray();
        if (limit > 0) {
            categories = page(list, Store.parseInt(req.param("page"), 1), limit);
        } else {
            for (JsonObject o : list) {
                categories.add(o);
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("ServiceStatus", open ? "1" : "0");
        JsonObject o = new JsonObject();
        o.add("ServiceStatus", status);
        o.add("Categories", categories);
        return Resp.ok(o);
    }

    private int partnersIn(int subCategoryId, boolean activeOnly) {
        int n = 0;
        for (JsonObject partner : store.partners.values()) {
            if (partner.get("subCategoryId").getAsInt() == subCategoryId && (!activeOnly || store.partnerActive(partner))) {
                n++;
            }
        }
        return n;
    }

    private Resp partnerCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("partnerCategories")) {
            JsonObject c = e.getAsJsonObject();
            boolean active = false;
            for (JsonElement s : c.getAsJsonArray("subCategories")) {
                active |= partnersIn(s.getAsJsonObject().get("Id").getAsInt(), true) > 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.get("Id").getAsInt());
            o.addProperty("Name", c.get("Name").getAsString());
            o.addProperty("Description", c.get("Description").getAsString());
            o.addProperty("DisplayOrder", c.get("DisplayOrder").getAsInt());
            o.addProperty("NumberOfSubCategory", c.getAsJsonArray("subCategories").size());
            o.addProperty("IsActive", active);
            o.addProperty("PartnerCategoryId", c.get("Id").getAsInt());
            out.add(o);
        }
        return Resp.ok(out);
    }

    private Resp partnerSubCategories(Req req) {
        int categoryId = Store.parseInt(req.param("partnerCategoryId", "id"), -1);
        for (JsonElement e : store.data.getAsJsonArray("partnerCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("Id").getAsInt() != categoryId) {
                continue;
            }
            JsonArray subs = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("subCategories")) {
                JsonObject sub = s.getAsJsonObject();
                int id = sub.get("Id").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("Id", id);
                o.addProperty("Name", sub.get("Name").getAsString());
                o.addProperty("Description", sub.get("Description").getAsString());
                o.addProperty("DisplayOrder", sub.get("DisplayOrder").getAsInt());
                o.addProperty("NumberOfSubCategory", partnersIn(id, false));
                o.addProperty("IsActive", partnersIn(id, true) > 0);
                o.addProperty("PartnerCategoryId", categoryId);
                subs.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("PartnerCategoryId", categoryId);
            o.addProperty("PartnerCategoryName", c.get("Name").getAsString());
            o.add("PartnerSubCategories", subs);
            return Resp.ok(o);
        }
        return Resp.message(404, "The partner category does not exist.");
    }

    private JsonObject merchantJson(JsonObject partner, double lat, double lng) {
        int id = partner.get("Id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("CutOff", partner.get("CutOff").getAsInt());
        o.addProperty("Name", partner.get("Name").getAsString());
        o.addProperty("StartTime", partner.get("StartTime").getAsString());
        o.addProperty("EndTime", partner.get("EndTime").getAsString());
        o.addProperty("Logo", Store.image("partner-" + id + "-logo"));
        o.addProperty("Banner", Store.image("partner-" + id + "-banner"));
        o.addProperty("IsActive", store.partnerActive(partner));
        o.addProperty("RoundTheClockService", partner.get("RoundTheClockService").getAsBoolean());
        o.addProperty("CategoryLogo", Store.image("partner-category-" + partner.get("subCategoryId").getAsInt()));
        JsonArray categories = partner.getAsJsonArray("categories");
        if (categories.size() == 1) {
            o.add("SingleCategory", categoryJson(categories.get(0).getAsJsonObject(), id));
        }
        o.addProperty("Description", partner.get("Description").getAsString());
        o.addProperty("OtherImage", Store.image("partner-" + id + "-other"));
        double distance = Double.isNaN(lat) ? 0
                : Store.distanceKm(lat, lng, partner.get("Latitude").getAsDouble(), partner.get("Longitude").getAsDouble());
        o.addProperty("Distance", (int) Math.round(distance * 1000));
        o.addProperty("AveragePriceIndicator", partner.get("AveragePriceIndicator").getAsInt());
        return o;
    }

    /** One partner by partnerId, or the partners of a sub-category (all without one), nearest first. */
    private Resp partners(Req req) {
        double lat = Store.parseDouble(req.param("latitude"), Double.NaN);
        double lng = Store.parseDouble(req.param("longitude"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            JsonObject place = store.placeByZip(req.param("zipCode"));
            lat = place == null ? Double.NaN : place.get("latitude").getAsDouble();
            lng = place == null ? Double.NaN : place.get("longitude").getAsDouble();
        }
        String partnerId = req.param("partnerId");
        if (partnerId != null) {
            JsonObject partner = store.partners.get(Store.parseInt(partnerId, -1));
            if (partner == null) {
                return Resp.message(404, "The partner does not exist.");
            }
            return Resp.ok(merchantJson(partner, lat, lng));
        }
        int subCategoryId = Store.parseInt(req.param("partnerSubCategoryId", "subCategoryId"), -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject partner : store.partners.values()) {
            if (subCategoryId < 0 || partner.get("subCategoryId").getAsInt() == subCategoryId) {
                list.add(merchantJson(partner, lat, lng));
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> !o.get("IsActive").getAsBoolean())
                .thenComparingInt(o -> o.get("Distance").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return Resp.ok(out);
    }

    // ---------------------------------------------------------------------------------------
    // Places, ETA

    private Resp geoPosition(Req req) {
        String address = req.param("Address");
        String lat = req.query.get("latitude");
        String lng = req.query.get("longitude");
        if (lat != null && lng != null) {
            JsonObject place = store.nearestPlace(Store.parseDouble(lat, 0), Store.parseDouble(lng, 0));
            JsonObject o = new JsonObject();
            o.addProperty("Address", "日本, 〒" + place.get("zip").getAsString() + " " + Store.fullAddress(place));
            o.addProperty("City", place.get("city").getAsString());
            o.addProperty("Country", "日本");
            o.addProperty("State", place.get("state").getAsString());
            o.addProperty("Zip", place.get("zip").getAsString());
            return Resp.ok(o);
        }
        if (address != null) {
            JsonObject place = store.placeByZip(req.param("ZipCode"));
            if (place == null) {
                for (JsonElement e : store.data.getAsJsonArray("places")) {
                    if (address.replaceAll("\\s", "").contains(e.getAsJsonObject().get("street").getAsString())) {
                        place = e.getAsJsonObject();
                    }
                }
            }
            if (place == null) {
                return Resp.message(404, "The address was not found.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("Longitude", place.get("longitude").getAsDouble());
            o.addProperty("Latitude", place.get("latitude").getAsDouble());
            return Resp.ok(o);
        }
        String zip = req.param("zipcode");
        JsonObject place = store.placeByZip(zip);
        if (place == null) {
            return Resp.message(404, "The postal code was not found.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ZipCode", place.get("zip").getAsString());
        // A postal code names a town; the user types the block number after it.
        o.addProperty("Address", Store.fullAddress(place).replaceFirst("[0-9-]+$", ""));
        return Resp.ok(o);
    }

    /**
     * Best ETA for a cart to a point. Status: 0 ok; 2 the point is outside the delivery area or
     * unknown; 3 the cart holds an unknown product or more than is in stock; 4 the service is
     * closed; 6 a partner of the cart is not available.
     */
    private Resp eta(Req req) {
        double lat = Store.parseDouble(req.param("Latitude"), Double.NaN);
        double lng = Store.parseDouble(req.param("Longitude"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            JsonObject place = store.placeByZip(req.param("ZipCode"));
            lat = place == null ? Double.NaN : place.get("latitude").getAsDouble();
            lng = place == null ? Double.NaN : place.get("longitude").getAsDouble();
        }
        JsonObject o = new JsonObject();
        long now = store.now();
        int status = 0;
        if (Double.isNaN(lat) || !store.insideArea(lat, lng)) {
            status = 2;
        } else if (!serviceOpen()) {
            status = 4;
        }
        JsonElement items = req.jsonMember("Products");
        if (status == 0 && items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = store.products.get(Store.parseInt(item.has("ProductId") ? item.get("ProductId").getAsString() : null, -1));
                int quantity = Store.parseInt(item.has("Quantity") ? item.get("Quantity").getAsString() : null, 0);
                if (product == null || quantity <= 0 || quantity > store.available(product.get("Id").getAsInt())) {
                    status = 3;
                    break;
                }
                if (!store.partnerOpen(store.partners.get(product.get("partnerId").getAsInt()))) {
                    status = 6;
                    break;
                }
            }
        }
        int van = store.bestVan(now);
        int low = status == 0 ? (int) store.etaMinutes(van, lat, lng, now) : 0;
        o.addProperty("Low", low);
        o.addProperty("High", status == 0 ? low + store.delivery.get("etaWindow").getAsInt() : 0);
        o.addProperty("VanId", status == 0 ? van : 0);
        o.addProperty("Status", status);
        return Resp.ok(o);
    }

    // ---------------------------------------------------------------------------------------
    // Customer addresses

    private Resp customerAddresses(Req req) throws Stop {
        JsonObject user = user(req, true);
        JsonArray out = new JsonArray();
        List<JsonObject> addresses = store.state(user).addresses;
        synchronized (addresses) {
            for (int i = addresses.size() - 1; i >= 0; i--) {
                out.add(addresses.get(i));
            }
        }
        return Resp.ok(out);
    }

    private Resp deleteCustomerAddress(Req req, String id) throws Stop {
        JsonObject user = user(req, true);
        List<JsonObject> addresses = store.state(user).addresses;
        boolean removed;
        synchronized (addresses) {
            removed = addresses.removeIf(a -> String.valueOf(a.get("Id").getAsInt()).equals(id));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status", removed ? "Success" : "Failed");
        return Resp.ok(o);
    }

    private Resp outOfArea(Req req) throws Stop {
        JsonObject user = user(req, false);
        double lat = Store.parseDouble(req.param("Latitude"), Double.NaN);
        double lng = Store.parseDouble(req.param("Longitude"), Double.NaN);
        JsonObject o = new JsonObject();
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            o.addProperty("Status", "Failed");
            return Resp.ok(o);
        }
        JsonObject report = new JsonObject();
        report.addProperty("Latitude", lat);
        report.addProperty("Longitude", lng);
        report.addProperty("InsideArea", store.insideArea(lat, lng));
        if (user != null) {
            store.state(user).outOfAreaReports.add(report);
        }
        o.addProperty("Status", "Success");
        return Resp.ok(o);
    }

    // ---------------------------------------------------------------------------------------
    // Carts and orders

    /** Submits a cart: checks items, stock, delivery option, area and minimum order, then orders it. */
    private Resp sendCart(Req req) throws Stop {
        JsonObject user = user(req, true);
        List<int[]> items = new ArrayList<>();
        JsonElement cartItems = req.jsonMember("CartItems");
        if (cartItems != null && cartItems.isJsonPrimitive()) {
            cartItems = com.google.gson.JsonParser.parseString(cartItems.getAsString());
        }
        if (cartItems == null || !cartItems.isJsonArray() || cartItems.getAsJsonArray().size() == 0) {
            return Resp.message(400, "The cart is empty.");
        }
        for (JsonElement e : cartItems.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String productId = item.has("ProductId") ? item.get("ProductId").getAsString() : "";
            if (productId.startsWith("DeliveryMethod_")) {
                continue;
            }
            JsonObject product = store.products.get(Store.parseInt(productId, -1));
            int quantity = Store.parseInt(item.has("Quantity") ? item.get("Quantity").getAsString() : null, 0);
            if (product == null) {
                return Resp.message(400, "Unknown product " + productId + ".");
            }
            if (!store.partnerOpen(store.partners.get(product.get("partnerId").getAsInt()))) {
                return Resp.message(400, "The shop of product " + productId + " is not available.");
            }
            if (quantity <= 0 || quantity > product.get("MaxOrderQuantity").getAsInt()
                    || quantity > store.available(product.get("Id").getAsInt())) {
                return Resp.message(400, "Quantity " + quantity + " of product " + productId + " is not available.");
            }
            items.add(new int[] {product.get("Id").getAsInt(), quantity});
        }
        JsonObject option = store.deliveryOption(Store.parseInt(req.param("DeliveryMethodId"), -1));
        if (option == null || !option.get("IsActive").getAsBoolean()) {
            return Resp.message(400, "The delivery method is not available.");
        }
        double lat = Store.parseDouble(req.param("Latitude"), Double.NaN);
        double lng = Store.parseDouble(req.param("Longitude"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || !store.insideArea(lat, lng)) {
            return Resp.message(400, "The address is outside the delivery area.");
        }
        int subtotal = 0;
        for (int[] item : items) {
            subtotal += store.products.get(item[0]).get("Price").getAsInt() * item[1];
        }
        int minimum = store.data.getAsJsonObject("operationHours").get("MinOrderValue").getAsInt();
        if (subtotal < minimum) {
            return Resp.message(400, "The order is below the minimum of " + minimum + ".");
        }
        String address = req.param("ShippingAddress");
        String zip = req.param("ZipCode");
        Store.Order order = store.placeOrder(user, items, option, address, zip, lat, lng,
                req.param("AdditionalAddressInfo"), store.now(), true);
        if (req.param("CustomerName") != null) {
            order.customerName = req.param("CustomerName");
        }
        order.customerNameKana = req.param("CustomerNameKana");
        if (req.param("PhoneNumber") != null) {
            order.phone = req.param("PhoneNumber");
        }
        if (req.param("EmailAddress") != null) {
            order.email = req.param("EmailAddress");
        }
        rememberAddress(user, address, zip, lat, lng);
        JsonObject o = new JsonObject();
        o.addProperty("OpenId", user.get("openId").getAsString());
        o.addProperty("CartId", order.cartId);
        return Resp.ok(o);
    }

    /** A delivery address becomes the newest of the user's previously used addresses. */
    private void rememberAddress(JsonObject user, String address, String zip, double lat, double lng) {
        if (address == null) {
            return;
        }
        List<JsonObject> addresses = store.state(user).addresses;
        synchronized (addresses) {
            addresses.removeIf(a -> address.equals(a.get("Address").getAsString()));
            JsonObject a = new JsonObject();
            a.addProperty("Id", store.newAddressId());
            a.addProperty("Address", address);
            a.addProperty("ZipCode", zip);
            a.addProperty("Latitude", lat);
            a.addProperty("Longitude", lng);
            addresses.add(a);
        }
    }

    private Resp orders(Req req) throws Stop {
        JsonObject user = user(req, true);
        long now = store.now();
        String cartId = req.param("cartId");
        if (cartId != null) {
            Store.Order order = store.orderByCartId(cartId);
            if (order == null || !order.userId.equals(user.get("userId").getAsString())) {
                return Resp.message(404, "The order does not exist.");
            }
            return Resp.ok(store.orderJson(order, now));
        }
        // isActiveOnly=false asks for the other orders (delivered and cancelled), as the app reads them.
        boolean activeOnly = "true".equalsIgnoreCase(req.param("isActiveOnly"));
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order order : store.ordersOf(user)) {
            if (activeOnly == Store.active(store.status(order, now))) {
                list.add(order);
            }
        }
        String sorting = req.param("sorting");
        Comparator<Store.Order> order = sorting != null && sorting.startsWith("eta")
                ? Comparator.comparingLong(o -> o.eta) : Comparator.comparingLong(o -> o.placedAt);
        if (sorting == null || sorting.endsWith("desc")) {
            order = order.reversed();
        }
        list.sort(order);
        JsonArray out = new JsonArray();
        for (Store.Order o : list) {
            out.add(store.orderJson(o, now));
        }
        return Resp.ok(out);
    }

    /**
     * The van of an order: status, queue position, ETA, driver, and the van's positions after
     * lastLocationId. The van drives from the warehouse to the order in ten steps while the order
     * is on the way.
     */
    private Resp van(Req req) throws Stop {
        user(req, false);
        long now = store.now();
        Store.Order order = store.orderByCartId(String.valueOf(req.param("cartId", "orderId", "regionId")));
        int vanId = order != null ? order.vanId : Store.parseInt(req.param("vanId", "areaId"), -1);
        JsonObject van = null;
        for (JsonElement e : store.data.getAsJsonArray("vans")) {
            if (e.getAsJsonObject().get("VanId").getAsInt() == vanId) {
                van = e.getAsJsonObject();
            }
        }
        if (van == null) {
            return Resp.message(404, "The van does not exist.");
        }
        JsonObject warehouse = store.warehouse();
        double fromLat = warehouse.get("WarehouseLatitude").getAsDouble();
        double fromLng = warehouse.get("WarehouseLongitude").getAsDouble();
        int status = order == null ? 0 : store.status(order, now);
        int steps = 10;
        int shown = 1;
        if (order != null && status == 2) {
            shown = steps;
        } else if (order != null && status == 4) {
            long travel = store.travelMinutes(order.latitude, order.longitude) * Store.MINUTE;
            double done = 1.0 - (order.eta - now) / (double) travel;
            shown = 1 + (int) Math.floor(Math.max(0, Math.min(1, done)) * (steps - 1));
        }
        int last = Store.parseInt(req.param("lastLocationId", "pageSize"), 0);
        JsonArray locations = new JsonArray();
        for (int i = 1; i <= shown; i++) {
            if (i <= last) {
                continue;
            }
            double f = (i - 1) / (double) (steps - 1);
            JsonObject point = new JsonObject();
            point.addProperty("Id", i);
            point.addProperty("Latitude", order == null ? fromLat : fromLat + (order.latitude - fromLat) * f);
            point.addProperty("Longitude", order == null ? fromLng : fromLng + (order.longitude - fromLng) * f);
            locations.add(point);
        }
        JsonObject o = new JsonObject();
        o.addProperty("OrderStatus", status);
        o.addProperty("VanId", vanId);
        o.addProperty("QueuePosition", order == null ? 0 : store.queuePosition(order, now));
        o.addProperty("Eta", order == null ? null : Store.DATE_TIME.format(Instant.ofEpochMilli(order.eta)));
        o.addProperty("DriverNameFg", van.get("DriverNameFg").getAsString());
        o.addProperty("DriverNameKn", van.get("DriverNameKn").getAsString());
        o.addProperty("ContactNumber", van.get("ContactNumber").getAsString());
        o.addProperty("DriverImageUrl", Store.image("driver-" + vanId));
        o.addProperty("IsReallocated", false);
        o.addProperty("IsAbsent", false);
        o.add("Locations", locations);
        return Resp.ok(o);
    }

    // ---------------------------------------------------------------------------------------
    // Favourites, recently purchased

    private Resp favourites(Req req) throws Stop {
        JsonObject user = user(req, true);
        List<Integer> ids;
        Set<Integer> favourites = store.state(user).favourites;
        synchronized (favourites) {
            ids = new ArrayList<>(favourites);
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject p = store.products.get(ids.get(i));
            if (p != null) {
                list.add(store.productJson(p, user, false));
            }
        }
        return Resp.ok(page(list, Store.parseInt(req.param("page"), 1), Store.parseInt(req.param("limit"), 20)));
    }

    /** POST adds the product to the favourites, PUT removes it. */
    private Resp setFavourite(Req req, boolean add) throws Stop {
        JsonObject user = user(req, true);
        int productId = Store.parseInt(req.param("ProductId"), -1);
        JsonObject o = new JsonObject();
        if (!store.products.containsKey(productId)) {
            o.addProperty("Status", "Failed");
            return Resp.ok(o);
        }
        Set<Integer> favourites = store.state(user).favourites;
        synchronized (favourites) {
            favourites.remove(productId);
            if (add) {
                favourites.add(productId);
            }
        }
        o.addProperty("Status", "Success");
        return Resp.ok(o);
    }

    /** The distinct products of the user's delivered orders, newest first. */
    private Resp recentlyPurchased(Req req) throws Stop {
        JsonObject user = user(req, true);
        long now = store.now();
        List<Store.Order> orders = store.ordersOf(user);
        orders.sort(Comparator.comparingLong((Store.Order o) -> o.placedAt).reversed());
        Set<Integer> seen = new LinkedHashSet<>();
        for (Store.Order order : orders) {
            if (store.status(order, now) == 2) {
                for (JsonObject line : order.items) {
                    seen.add(line.get("ProductId").getAsInt());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (int id : seen) {
            list.add(store.productJson(store.products.get(id), user, false));
        }
        return Resp.ok(page(list, Store.parseInt(req.param("page"), 1), Store.parseInt(req.param("limit"), 20)));
    }

    // ---------------------------------------------------------------------------------------
    // News and campaigns

    private JsonObject newsJson(JsonObject n) {
        long day = 24 * 60 * Store.MINUTE;
        Instant start = Instant.ofEpochMilli(store.startedAt - n.get("startDaysAgo").getAsLong() * day);
        Instant end = Instant.ofEpochMilli(store.startedAt + n.get("endInDays").getAsLong() * day);
        int id = n.get("Id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("NewsUrl", "https://service.example/news/" + id);
        o.addProperty("Type", n.get("Type").getAsString());
        o.addProperty("Title", n.get("Title").getAsString());
        o.addProperty("Description", n.get("Description").getAsString());
        o.addProperty("StartDateTime", Store.DATE_TIME.format(start));
        o.addProperty("DisplayDate", Store.DATE_TIME.format(start));
        o.addProperty("EndDateTime", Store.DATE_TIME.format(end));
        o.addProperty("BannerImageUrl", Store.image("banner-" + id));
        o.addProperty("DeeplinkUrl", Store.str(n, "DeeplinkUrl"));
        o.addProperty("BannerId", id);
        o.addProperty("DisplayOrder", n.has("DisplayOrder") ? n.get("DisplayOrder").getAsInt() : 0);
        return o;
    }

    private boolean current(JsonObject n) {
        return n.get("startDaysAgo").getAsLong() >= 0 && n.get("endInDays").getAsLong() > 0;
    }

    /** Current banners (isBanner=true) or current news of a type (all types without one or with -1). */
    private Resp news(Req req) {
        boolean banners = "true".equalsIgnoreCase(req.param("isBanner"));
        String type = req.param("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (!current(n)) {
                continue;
            }
            boolean banner = n.has("banner") && n.get("banner").getAsBoolean();
            if (banners ? banner : (type == null || "-1".equals(type) || type.equals(n.get("Type").getAsString()))) {
                list.add(newsJson(n));
            }
        }
        if (banners) {
            list.sort(Comparator.comparingInt(o -> o.get("DisplayOrder").getAsInt()));
        } else {
            list.sort(Comparator.comparing((JsonObject o) -> o.get("StartDateTime").getAsString()).reversed());
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return Resp.ok(out);
    }

    private Resp newsItem(Req req) {
        int id = Store.parseInt(req.param("id"), -1);
        for (JsonElement e : store.data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("Id").getAsInt() == id) {
                JsonObject o = new JsonObject();
                o.addProperty("Title", n.get("Title").getAsString());
                o.addProperty("ImageUrl", Store.image("banner-" + id));
                o.addProperty("HtmlString", n.get("HtmlString").getAsString());
                o.addProperty("DisplayDate", newsJson(n).get("DisplayDate").getAsString());
                return Resp.ok(o);
            }
        }
        return Resp.message(404, "The news item does not exist.");
    }
}
