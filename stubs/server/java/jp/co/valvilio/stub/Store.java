/*
 * Loads the JSON data file once into lookup maps and seeds each user's addresses, favourites and
 * earlier paid orders. All later changes (tokens, orders, stock, addresses) are held in memory
 * only. Order status, queue position and delivery state are not stored but recomputed on each call
 * from the clock of now(), which a test can shift through clockOffset. placeOrder gives a new
 * order the van with the fewest active orders when it is placed, and fixes its ETA from
 * preparation, per-stop and travel minutes. Methods that read or change the order list are
 * synchronized on the store. Two JSON name sets are read by reflection from the app's response
 * classes when those classes are on the class path.
 */
package jp.co.valvilio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The stand-in server's data: what stubs/server/data.json holds, plus what users change while the
 * server runs (tokens, customer addresses, favourites, submitted carts and the orders made from
 * them, stock). Order status, queue position and ETA are computed from the clock.
 */
final class Store {

    static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZONE);
    static final long MINUTE = 60_000L;
    private static final String IMAGE_BASE = "https://storage.example/images/";

    final JsonObject data;
    final Map<String, JsonObject> usersById = new LinkedHashMap<>();
    final Map<String, JsonObject> usersByOpenId = new LinkedHashMap<>();
    final Map<Integer, JsonObject> partners = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, Integer> stock = new ConcurrentHashMap<>();
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    final Map<String, UserState> states = new ConcurrentHashMap<>();
    /** Every order, oldest first. */
    final List<Order> orders = new ArrayList<>();
    final JsonObject delivery;
    final long startedAt = System.currentTimeMillis();
    /** How far a test has moved the clock that orders follow (POST /_clock?minutes=N). */
    volatile long clockOffset;
    private int nextOrderId = 1001;
    private int nextAddressId = 1;

    /** An access token of the sign-in stand-in. */
    static final class Token {
        String accessToken;
        String refreshToken;
        /** Null for a client-credentials token. */
        String userId;
        String scope;
        long expiresAt;
    }

    /** What one user changes while the server runs. */
    static final class UserState {
        final List<JsonObject> addresses = Collections.synchronizedList(new ArrayList<JsonObject>());
        final Set<Integer> favourites = Collections.synchronizedSet(new LinkedHashSet<Integer>());
        final List<JsonObject> outOfAreaReports = Collections.synchronizedList(new ArrayList<JsonObject>());
        boolean signedIn;
        String registeredMall;
    }

    /** A submitted cart and the order made from it. */
    static final class Order {
        int orderId;
        String cartId;
        String orderNumber;
        String userId;
        long placedAt;
        long eta;
        int vanId;
        final List<JsonObject> items = new ArrayList<>();
        JsonObject deliveryOption;
        String address;
        String zip;
        double latitude;
        double longitude;
        String additionalInfo;
        String customerName;
        String customerNameKana;
        String phone;
        String email;
        boolean cancelled;
        boolean paid;
        int subtotal;
        int fee;
    }

    private Store(JsonObject data) {
        this.data = data;
        this.delivery = data.getAsJsonObject("delivery");
        for (JsonElement e : data.getAsJsonArray("partners")) {
            JsonObject p = e.getAsJsonObject();
            partners.put(p.get("Id").getAsInt(), p);
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("Id").getAsInt(), p);
            stock.put(p.get("Id").getAsInt(), p.get("stock").getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            usersById.put(u.get("userId").getAsString(), u);
            usersByOpenId.put(u.get("openId").getAsString(), u);
            UserState state = new UserState();
            states.put(u.get("userId").getAsString(), state);
            JsonArray addresses = u.getAsJsonArray("customerAddresses");
            for (JsonElement a : addresses) {
                JsonObject address = a.getAsJsonObject().deepCopy();
                address.addProperty("Id", nextAddressId++);
                state.addresses.add(address);
            }
            for (JsonElement f : u.getAsJsonArray("favourites")) {
                state.favourites.add(f.getAsInt());
            }
        }
        // The users' earlier orders, placed the given minutes before the server started.
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement o : u.getAsJsonArray("orders")) {
                JsonObject spec = o.getAsJsonObject();
                JsonObject address = u.getAsJsonArray("customerAddresses").get(spec.get("address").getAsInt()).getAsJsonObject();
                List<int[]> items = new ArrayList<>();
                for (JsonElement item : spec.getAsJsonArray("items")) {
                    items.add(new int[] {item.getAsJsonArray().get(0).getAsInt(), item.getAsJsonArray().get(1).getAsInt()});
                }
                Order order = placeOrder(u, items, deliveryOption(spec.get("deliveryOptionId").getAsInt()),
                        address.get("Address").getAsString(), address.get("ZipCode").getAsString(),
                        address.get("Latitude").getAsDouble(), address.get("Longitude").getAsDouble(), "",
                        startedAt - spec.get("minutesAgo").getAsLong() * MINUTE, false);
                order.paid = true;
                order.cancelled = spec.has("cancelled") && spec.get("cancelled").getAsBoolean();
            }
        }
    }

    static Store load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    // ---------------------------------------------------------------------------------------
    // Users and tokens

    Token issueToken(String userId, String scope) {
        Token token = new Token();
        token.accessToken = UUID.randomUUID().toString().replace("-", "");
        token.refreshToken = UUID.randomUUID().toString().replace("-", "");
        token.userId = userId;
        token.scope = scope;
        token.expiresAt = System.currentTimeMillis() + 3600_000L;
        tokens.put(token.accessToken, token);
        refreshTokens.put(token.refreshToken, token);
        return token;
    }

    /** The user of a valid access token; null for an unknown, expired or client-only token. */
    JsonObject userOfToken(String accessToken) {
        if (accessToken == null) {
            return null;
        }
        Token token = tokens.get(accessToken.trim());
        if (token == null || token.expiresAt < System.currentTimeMillis() || token.userId == null) {
            return null;
        }
        return usersById.get(token.userId);
    }

    UserState state(JsonObject user) {
        return states.get(user.get("userId").getAsString());
    }

    // ---------------------------------------------------------------------------------------
    // Catalogue

    static String image(String name) {
        return IMAGE_BASE + name + ".png";
    }

    JsonObject partnerCategory(int subCategoryId) {
        for (JsonElement e : data.getAsJsonArray("partnerCategories")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subCategories")) {
                if (s.getAsJsonObject().get("Id").getAsInt() == subCategoryId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    int available(int productId) {
        Integer n = stock.get(productId);
        return n == null ? 0 : n;
    }

    boolean partnerActive(JsonObject partner) {
        return partner.get("IsActive").getAsBoolean();
    }

    /** Open now: round the clock, or now between the start and end times (Japan time). */
    boolean partnerOpen(JsonObject partner) {
        if (!partnerActive(partner)) {
            return false;
        }
        if (partner.get("RoundTheClockService").getAsBoolean()) {
            return true;
        }
        String now = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZONE).format(Instant.now());
        return now.compareTo(partner.get("StartTime").getAsString()) >= 0
                && now.compareTo(partner.get("EndTime").getAsString()) < 0;
    }

    /** A product in the union of the shapes the app parses; unknown keys are ignored by Gson. */
    JsonObject productJson(JsonObject p, JsonObject user, boolean singleImage) {
        int id = p.get("Id").getAsInt();
        JsonObject partner = partners.get(p.get("partnerId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Name", p.get("Name").getAsString());
        o.addProperty("BrandName", str(p, "BrandName"));
        o.addProperty("CategoryId", p.get("categoryId").getAsInt());
        o.addProperty("AvailableQuantity", available(id));
        o.addProperty("Price", p.get("Price").getAsInt());
        o.addProperty("StandardAmount", str(p, "StandardAmount"));
        o.addProperty("MaxOrderQuantity", p.get("MaxOrderQuantity").getAsInt());
        int images = p.has("images") ? p.get("images").getAsInt() : 1;
        if (singleImage) {
            o.addProperty("ImageUrl", image("product-" + id + "-1"));
        } else {
            JsonArray urls = new JsonArray();
            for (int i = 1; i <= images; i++) {
                urls.add(image("product-" + id + "-" + i));
            }
            o.add("ImageUrl", urls);
        }
        o.addProperty("Sku", p.has("Sku") ? str(p, "Sku") : String.format("SKU%06d", id));
        o.addProperty("AlcoholFlag", p.has("AlcoholFlag") ? str(p, "AlcoholFlag") : "false");
        if (p.has("TagLine")) {
            // An untagged product has neither key: the app reads a tag only when TagLine is there.
            o.addProperty("TagLine", str(p, "TagLine"));
            o.addProperty("TagColor", str(p, "TagColor"));
        }
        o.addProperty("Calorie", p.has("Calorie") ? p.get("Calorie").getAsInt() : 0);
        o.addProperty("AllergenInformation", str(p, "AllergenInformation"));
        o.addProperty("MakePlace", str(p, "MakePlace"));
        o.addProperty("ProductionLocation", str(p, "MakePlace"));
        o.addProperty("MakerName", str(p, "BrandName"));
        o.addProperty("CatchCopy", str(p, "TagLine"));
        o.addProperty("FullDescription", p.get("Name").getAsString() + " (" + str(p, "StandardAmount") + ")");
        o.addProperty("ProductDescription", p.get("Name").getAsString());
        o.addProperty("FullInformation", str(p, "BrandName") + " " + p.get("Name").getAsString());
        o.addProperty("BannerInformation", "");
        o.addProperty("NutritionDetails", p.has("Calorie") ? p.get("Calorie").getAsInt() + " kcal" : "");
        o.addProperty("PreservationMethod", "");
        o.addProperty("ForSale", available(id) > 0 && partnerActive(partner));
        o.addProperty("IsFavourited", user != null && state(user).favourites.contains(id));
        o.addProperty("PartnerName", partner.get("Name").getAsString());
        o.addProperty("PartnerHasRoundTheClockService", partner.get("RoundTheClockService").getAsBoolean());
        o.addProperty("PartnerLogo", image("partner-" + partner.get("Id").getAsInt() + "-logo"));
        o.addProperty("PartnerBanner", image("partner-" + partner.get("Id").getAsInt() + "-banner"));
        o.addProperty("PartnerCutOff", partner.get("CutOff").getAsInt());
        o.addProperty("PartnerStartTime", partner.get("StartTime").getAsString());
        o.addProperty("PartnerEndTime", partner.get("EndTime").getAsString());
        o.addProperty("PartnerId", partner.get("Id").getAsInt());
        o.addProperty("PartnerCategoryLogo", image("partner-category-" + partner.get("subCategoryId").getAsInt()));
        o.addProperty("IsPartnerActive", partnerActive(partner));
        putClientFlag(o, PARTNER_ASSOCIATED, partner.get("associated").getAsBoolean());
        putClientFlag(o, PRODUCT_GROUPED, partner.get("grouped").getAsBoolean());
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Places and delivery

    /** Inside the delivery-area polygon (ray casting). */
    boolean insideArea(double lat, double lng) {
        JsonArray area = data.getAsJsonArray("deliveryArea");
        boolean inside = false;
        for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
            double yi = area.get(i).getAsJsonObject().get("latitude").getAsDouble();
            double xi = area.get(i).getAsJsonObject().get("longitude").getAsDouble();
            double yj = area.get(j).getAsJsonObject().get("latitude").getAsDouble();
            double xj = area.get(j).getAsJsonObject().get("longitude").getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonObject warehouse() {
        for (JsonElement e : data.getAsJsonArray("warehouses")) {
            if ("true".equals(e.getAsJsonObject().get("IsActive").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return data.getAsJsonArray("warehouses").get(0).getAsJsonObject();
    }

    /** Minutes from the warehouse to the point. */
    long travelMinutes(double lat, double lng) {
        JsonObject w = warehouse();
        double km = distanceKm(w.get("WarehouseLatitude").getAsDouble(), w.get("WarehouseLongitude").getAsDouble(), lat, lng);
        return Math.max(5, Math.round(km * delivery.get("minutesPerKm").getAsDouble()));
    }

    /** The nearest known place to a point. */
    JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double km = distanceKm(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = p;
            }
        }
        return best;
    }

    /** The place with this postal code (with or without the hyphen), or null. */
    JsonObject placeByZip(String zip) {
        if (zip == null) {
            return null;
        }
        String digits = zip.replaceAll("[^0-9]", "");
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (!digits.isEmpty() && p.get("zip").getAsString().replace("-", "").equals(digits)) {
                return p;
            }
        }
        return null;
    }

    static String fullAddress(JsonObject place) {
        return place.get("state").getAsString() + place.get("city").getAsString() + place.get("street").getAsString();
    }

    JsonObject deliveryOption(int id) {
        for (JsonElement e : data.getAsJsonArray("deliveryOptions")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Orders

    /** 8 cancelled, 2 delivered, 1 received, 3 being prepared, 4 on the way. */
    int status(Order order, long now) {
        if (order.cancelled) {
            return 8;
        }
        if (now >= order.eta) {
            return 2;
        }
        if (now < order.placedAt + 5 * MINUTE) {
            return 1;
        }
        if (now < order.eta - travelMinutes(order.latitude, order.longitude) * MINUTE) {
            return 3;
        }
        return 4;
    }

    /** The clock that orders follow: this machine's, moved by clockOffset. */
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static boolean active(int status) {
        return status != 2 && status != 8;
    }

    synchronized List<Order> activeOrdersOfVan(int vanId, long now) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.vanId == vanId && active(status(o, now))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(a.eta, b.eta));
        return list;
    }

    /** The van with the fewest active orders. */
    synchronized int bestVan(long now) {
        int best = -1;
        int bestLoad = Integer.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("vans")) {
            int vanId = e.getAsJsonObject().get("VanId").getAsInt();
            int load = activeOrdersOfVan(vanId, now).size();
            if (load < bestLoad) {
                bestLoad = load;
                best = vanId;
            }
        }
        return best;
    }

    /** Minutes from now to delivery for a new order to this point on this van. */
    synchronized long etaMinutes(int vanId, double lat, double lng, long now) {
        int ahead = activeOrdersOfVan(vanId, now).size();
        return delivery.get("prepMinutes").getAsLong() + (ahead + 1) * delivery.get("stopMinutes").getAsLong()
                + travelMinutes(lat, lng);
    }

    /** 1-based place of an active order in its van's queue, 0 when it is no longer active. */
    synchronized int queuePosition(Order order, long now) {
        List<Order> queue = activeOrdersOfVan(order.vanId, now);
        return queue.indexOf(order) + 1;
    }

    synchronized Order placeOrder(JsonObject user, List<int[]> items, JsonObject option, String address, String zip,
                                  double lat, double lng, String additionalInfo, long placedAt, boolean takeStock) {
        Order order = new Order();
        order.orderId = nextOrderId++;
        order.cartId = String.format("C%08d", order.orderId);
        order.orderNumber = String.format("SB-%s-%05d", DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE)
                .format(Instant.ofEpochMilli(placedAt)), order.orderId);
        order.userId = user.get("userId").getAsString();
        order.placedAt = placedAt;
        order.vanId = bestVan(placedAt);
        order.eta = placedAt + etaMinutes(order.vanId, lat, lng, placedAt) * MINUTE;
        order.deliveryOption = option;
        order.address = address;
        order.zip = zip;
        order.latitude = lat;
        order.longitude = lng;
        order.additionalInfo = additionalInfo;
        order.customerName = str(user, "lastName") + " " + str(user, "firstName");
        order.phone = str(user, "tel");
        order.email = str(user, "emailAddress");
        for (int[] item : items) {
            JsonObject p = products.get(item[0]);
            JsonObject line = new JsonObject();
            line.addProperty("ProductId", item[0]);
            line.addProperty("ProductName", p.get("Name").getAsString());
            line.addProperty("ImageUrl", image("product-" + item[0] + "-1"));
            line.addProperty("Quantity", item[1]);
            line.addProperty("Amount", p.get("Price").getAsInt());
            order.items.add(line);
            order.subtotal += p.get("Price").getAsInt() * item[1];
            if (takeStock) {
                stock.put(item[0], available(item[0]) - item[1]);
            }
        }
        boolean freeShipping = option.get("IsDiscountActive").getAsBoolean()
                && order.subtotal >= option.get("MinOrderForDiscount").getAsInt();
        order.fee = freeShipping ? 0 : option.get("Fees").getAsInt();
        orders.add(order);
        return order;
    }

    synchronized Order orderByCartId(String cartId) {
        for (Order o : orders) {
            if (o.cartId.equalsIgnoreCase(cartId) || String.valueOf(o.orderId).equals(cartId)) {
                return o;
            }
        }
        return null;
    }

    synchronized List<Order> ordersOf(JsonObject user) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(user.get("userId").getAsString())) {
                list.add(o);
            }
        }
        return list;
    }

    synchronized JsonObject orderJson(Order order, long now) {
        int status = status(order, now);
        JsonObject o = new JsonObject();
        o.addProperty("OrderId", order.orderId);
        o.addProperty("CartId", order.cartId);
        o.addProperty("OrderNumber", order.orderNumber);
        o.addProperty("OrderStatus", status);
        o.addProperty("DeliveryCharges", order.fee);
        o.addProperty("GrandTotal", order.subtotal + order.fee);
        o.addProperty("OrderSubtotal", order.subtotal);
        o.addProperty("ShippingAddress", order.address);
        o.addProperty("DeliveryOption", order.deliveryOption.get("Name").getAsString());
        o.addProperty("DeliveryOptionDescription", order.deliveryOption.get("Description").getAsString());
        o.addProperty("VanId", order.vanId);
        o.addProperty("QueuePosition", queuePosition(order, now));
        o.addProperty("Latitude", order.latitude);
        o.addProperty("Longitude", order.longitude);
        JsonArray lines = new JsonArray();
        for (JsonObject line : order.items) {
            lines.add(line);
        }
        o.add("LineItems", lines);
        o.addProperty("LastCommitedEta", DATE_TIME.format(Instant.ofEpochMilli(order.eta)));
        o.addProperty("DeliveredDateTime", status == 2 ? DATE_TIME.format(Instant.ofEpochMilli(order.eta)) : null);
        o.addProperty("OrderDateTime", DATE_TIME.format(Instant.ofEpochMilli(order.placedAt)));
        o.addProperty("LocationAccuracy", "high");
        o.addProperty("ZipCode", order.zip);
        o.addProperty("PaddingBefore", delivery.get("paddingBefore").getAsInt());
        o.addProperty("PaddingAfter", delivery.get("paddingAfter").getAsInt());
        o.addProperty("IsReallocated", false);
        o.addProperty("IsAbsent", false);
        return o;
    }

    synchronized int newAddressId() {
        return nextAddressId++;
    }

    // ---------------------------------------------------------------------------------------
    // JSON helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int parseInt(String s, int fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double parseDouble(String s, double fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------------------------------
    // JSON names that the client's own classes define

    private static final String PRODUCT_CLASS = "jp.co.valvilio.shibuya.customer.app.api.response.ProductByCategoryResponse";
    private static final String MAP_CLASS = "jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse";
    private static final Pattern PARTNER_ASSOCIATED = Pattern.compile("IsPartner\\w+Associated");
    private static final Pattern PRODUCT_GROUPED = Pattern.compile("IsProduct\\w+Grouped");

    /**
     * The partner flags carry the service's brand word in their JSON names. The stand-in does not
     * spell it out: it reads the names from the app's response class, which is on its class path
     * once the app compiles.
     */
    private static void putClientFlag(JsonObject o, Pattern name, boolean value) {
        for (String key : serializedNames(PRODUCT_CLASS).values()) {
            if (name.matcher(key).matches()) {
                o.addProperty(key, value);
            }
        }
    }

    /**
     * The map settings of data.json are named by the fields of the app's ShibuyaMapJsonResponse;
     * they are written under that class's JSON names (a name is kept as it is when the class or
     * the field is not there).
     */
    JsonObject mapJson() {
        Map<String, String> names = serializedNames(MAP_CLASS);
        JsonObject o = new JsonObject();
        o.add("deliverableArea", data.getAsJsonArray("deliveryArea"));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("map").entrySet()) {
            String key = names.containsKey(e.getKey()) ? names.get(e.getKey()) : e.getKey();
            o.add(key, e.getValue());
        }
        return o;
    }

    private static final Map<String, Map<String, String>> NAMES = new ConcurrentHashMap<>();

    /** Java field name to JSON name, for the fields of a client class that carry @SerializedName. */
    private static Map<String, String> serializedNames(String className) {
        return NAMES.computeIfAbsent(className, c -> {
            Map<String, String> map = new LinkedHashMap<>();
            try {
                Class<?> cls = Class.forName(c, false, Store.class.getClassLoader());
                for (Field f : cls.getDeclaredFields()) {
                    SerializedName name = f.getAnnotation(SerializedName.class);
                    if (name != null) {
                        map.put(f.getName(), name.value());
                    }
                }
            } catch (Throwable t) {
                // The app's classes are not compiled yet: names stay as data.json gives them.
            }
            return map;
        });
    }
}
