// Stand-in for the store's back office: the demo store's catalogue, customers, orders and checkouts, read from the data file and kept in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Lookups over the data file and the state that changes while the server runs. */
final class Catalog {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<DemoStore, Catalog> CATALOGS = new ConcurrentHashMap<>();

    final DemoStore store;
    final String host;
    /** access token -> {customerId, expiresAt} */
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** checkout token -> checkout */
    final Map<String, JsonObject> checkouts = new ConcurrentHashMap<>();
    /** cart token -> cart */
    final Map<String, JsonObject> carts = new ConcurrentHashMap<>();
    /** password recovery mails "sent", newest last */
    final List<String> outbox = new ArrayList<>();

    private Catalog(DemoStore store, String host) {
        this.store = store;
        this.host = host;
    }

    static synchronized Catalog of(StandInServer server) {
        return CATALOGS.computeIfAbsent(server.store(), s -> new Catalog(s, server.host()));
    }

    // ---- ids, cursors, tokens ------------------------------------------------------------

    static String gid(String type, long id) {
        return "gid://shopify/" + type + "/" + id;
    }

    /** The numeric part of "gid://shopify/T/123", of its Base64 form or of "123"; -1 when none. */
    static long num(String id) {
        if (id == null) return -1;
        String s = id.trim();
        if (!s.startsWith("gid://")) {
            try {
                String d = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
                if (d.startsWith("gid://")) s = d;
            } catch (IllegalArgumentException ignored) {
            }
        }
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        s = s.substring(s.lastIndexOf('/') + 1);
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The type of "gid://shopify/T/123" (or its Base64 form), or null. */
    static String gidType(String id) {
        if (id == null) return null;
        String s = id.trim();
        if (!s.startsWith("gid://")) {
            try {
                s = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (!s.startsWith("gid://shopify/")) return null;
        String rest = s.substring("gid://shopify/".length());
        int slash = rest.indexOf('/');
        return slash < 0 ? null : rest.substring(0, slash);
    }

    /** The last path part of a gid, without its query ("abc" of "gid://shopify/Checkout/abc?key=x"). */
    static String gidKey(String id) {
        if (id == null) return null;
        String s = id.trim();
        if (!s.startsWith("gid://")) {
            try {
                String d = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
                if (d.startsWith("gid://")) s = d;
            } catch (IllegalArgumentException ignored) {
            }
        }
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    static String cursor(String key) {
        return Base64.getEncoder().withoutPadding().encodeToString(("cursor:" + key).getBytes(StandardCharsets.UTF_8));
    }

    static String uncursor(String cursor) {
        if (cursor == null) return null;
        try {
            String s = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
            return s.startsWith("cursor:") ? s.substring(7) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    // ---- json helpers --------------------------------------------------------------------

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }

    static int integer(JsonObject o, String k, int dflt) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    static List<JsonObject> objects(JsonObject o, String k) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) list.add(x.getAsJsonObject());
        return list;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) list.add(x.getAsString());
        return list;
    }

    static JsonArray array(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** Plain Java values (Map, List, String, Number, Boolean, null) of a JSON element. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsNumber();
        return p.getAsString();
    }

    // ---- money ---------------------------------------------------------------------------

    static BigDecimal money(String s) {
        return s == null || s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    /** "19.00" style (Admin REST, web pages). */
    static String fixed(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "19.0" style (Storefront Decimal). */
    static String decimal(BigDecimal b) {
        BigDecimal s = b.stripTrailingZeros();
        if (s.scale() < 1) s = s.setScale(1, RoundingMode.UNNECESSARY);
        return s.toPlainString();
    }

    String currency() {
        String c = str(store.section("shop"), "currency");
        return c == null ? "USD" : c;
    }

    // ---- catalogue -----------------------------------------------------------------------

    String handle() {
        return str(store.section("shop"), "handle");
    }

    /** The store's web address, "http://127.0.0.1:port/store/demo-shop". */
    String domain() {
        String d = str(store.section("shop"), "primaryDomain");
        return d != null ? d : "http://" + host + "/store/" + handle();
    }

    List<JsonObject> products() {
        return objects(store.root(), "products");
    }

    JsonObject product(long id) {
        for (JsonObject p : products()) if (lng(p, "id") == id) return p;
        return null;
    }

    JsonObject productByHandle(String handle) {
        for (JsonObject p : products()) if (handle != null && handle.equals(str(p, "handle"))) return p;
        return null;
    }

    /** The variant with this id, or null. */
    JsonObject variant(long id) {
        for (JsonObject p : products()) for (JsonObject v : objects(p, "variants")) if (lng(v, "id") == id) return v;
        return null;
    }

    JsonObject productOfVariant(long variantId) {
        for (JsonObject p : products()) for (JsonObject v : objects(p, "variants")) if (lng(v, "id") == variantId) return p;
        return null;
    }

    static boolean variantAvailable(JsonObject v) {
        return integer(v, "inventoryQuantity", 0) > 0 || "continue".equals(str(v, "inventoryPolicy"));
    }

    static boolean productAvailable(JsonObject p) {
        for (JsonObject v : objects(p, "variants")) if (variantAvailable(v)) return true;
        return false;
    }

    static BigDecimal minPrice(JsonObject p) {
        BigDecimal min = null;
        for (JsonObject v : objects(p, "variants")) {
            BigDecimal x = money(str(v, "price"));
            if (min == null || x.compareTo(min) < 0) min = x;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    List<JsonObject> collections() {
        return objects(store.root(), "collections");
    }

    JsonObject collection(long id) {
        for (JsonObject c : collections()) if (lng(c, "id") == id) return c;
        return null;
    }

    JsonObject collectionByHandle(String handle) {
        for (JsonObject c : collections()) if (handle != null && handle.equals(str(c, "handle"))) return c;
        return null;
    }

    /** The collection's products in its own (manual) order. */
    List<JsonObject> productsOf(JsonObject collection) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement ids = collection.get("products");
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject p = product(id.getAsLong());
            if (p != null) list.add(p);
        }
        return list;
    }

    List<JsonObject> collectionsOf(JsonObject product) {
        long id = lng(product, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : collections()) for (JsonElement x : array(c, "products")) if (x.getAsLong() == id) {
            list.add(c);
            break;
        }
        return list;
    }

    /** Sorts by a ProductSortKeys / ProductCollectionSortKeys name; unknown keys keep the order given. */
    static List<JsonObject> sortProducts(List<JsonObject> in, String key) {
        List<JsonObject> list = new ArrayList<>(in);
        if (key == null) return list;
        Comparator<JsonObject> c = switch (key) {
            case "TITLE" -> Comparator.comparing(p -> str(p, "title").toLowerCase(Locale.ROOT));
            case "PRICE" -> Comparator.comparing(Catalog::minPrice);
            case "BEST_SELLING" -> Comparator.comparingInt(p -> integer(p, "bestSelling", Integer.MAX_VALUE));
            case "CREATED", "CREATED_AT" -> Comparator.comparing(p -> str(p, "createdAt"));
            case "UPDATED_AT" -> Comparator.comparing(p -> str(p, "updatedAt"));
            case "ID" -> Comparator.comparingLong(p -> lng(p, "id"));
            case "VENDOR" -> Comparator.comparing(p -> str(p, "vendor"));
            case "PRODUCT_TYPE" -> Comparator.comparing(p -> str(p, "productType"));
            default -> null;
        };
        if (c != null) list.sort(c);
        return list;
    }

    /**
     * Products matching a Storefront search query: words must all match (title, vendor, type, tags,
     * description); "field:value" terms (title, tag, vendor, product_type, available_for_sale) match that
     * field; "OR" separates alternatives; a trailing '*' is a prefix match.
     */
    List<JsonObject> search(String query) {
        List<JsonObject> out = new ArrayList<>();
        if (query == null || query.isBlank()) return new ArrayList<>(products());
        String[] alternatives = query.split("\\s+OR\\s+");
        for (JsonObject p : products()) {
            for (String alt : alternatives) {
                if (matchesAll(p, alt)) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    private static boolean matchesAll(JsonObject p, String alt) {
        List<String> terms = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+:)?(\"[^\"]*\"|'[^']*'|\\S+)").matcher(alt);
        while (m.find()) terms.add(m.group());
        boolean any = false;
        for (String raw : terms) {
            if (raw.equalsIgnoreCase("AND")) continue;
            boolean negate = raw.startsWith("-") || raw.startsWith("NOT ");
            String t = raw.startsWith("-") ? raw.substring(1) : raw;
            String field = null;
            int colon = t.indexOf(':');
            if (colon > 0 && !t.startsWith("\"")) {
                field = t.substring(0, colon).toLowerCase(Locale.ROOT);
                t = t.substring(colon + 1);
            }
            t = t.replace("\"", "").replace("'", "").toLowerCase(Locale.ROOT);
            boolean prefix = t.endsWith("*");
            if (prefix) t = t.substring(0, t.length() - 1);
            if (t.isEmpty()) continue;
            any = true;
            boolean hit = matches(p, field, t, prefix);
            if (hit == negate) return false;
        }
        return any;
    }

    private static boolean matches(JsonObject p, String field, String t, boolean prefix) {
        if ("available_for_sale".equals(field)) return Boolean.parseBoolean(t) == productAvailable(p);
        List<String> hay = new ArrayList<>();
        if (field == null || field.equals("title")) hay.add(str(p, "title"));
        if (field == null || field.equals("vendor")) hay.add(str(p, "vendor"));
        if (field == null || field.equals("product_type")) hay.add(str(p, "productType"));
        if (field == null || field.equals("tag")) hay.addAll(strings(p, "tags"));
        if (field == null) hay.add(str(p, "description"));
        if (field != null && field.equals("handle")) hay.add(str(p, "handle"));
        for (String h : hay) {
            if (h == null) continue;
            String s = h.toLowerCase(Locale.ROOT);
            if ("tag".equals(field) && !prefix ? s.equals(t) : s.contains(t)) return true;
        }
        return false;
    }

    /** Products related to this one: sharing collections, tags or type, most shared first. */
    List<JsonObject> recommendations(JsonObject product) {
        Map<JsonObject, Integer> score = new HashMap<>();
        List<JsonObject> mine = collectionsOf(product);
        List<String> tags = strings(product, "tags");
        for (JsonObject p : products()) {
            if (lng(p, "id") == lng(product, "id")) continue;
            int s = 0;
            for (JsonObject c : collectionsOf(p)) if (mine.contains(c)) s += 3;
            for (String t : strings(p, "tags")) if (tags.contains(t)) s += 1;
            if (str(p, "productType").equals(str(product, "productType"))) s += 2;
            if (s > 0) score.put(p, s);
        }
        List<JsonObject> list = new ArrayList<>(score.keySet());
        list.sort(Comparator.comparing((JsonObject p) -> -score.get(p)).thenComparingLong(p -> lng(p, "id")));
        return list.size() > 10 ? list.subList(0, 10) : list;
    }

    List<JsonObject> blogs() {
        return objects(store.root(), "blogs");
    }

    JsonObject blog(long id) {
        for (JsonObject b : blogs()) if (lng(b, "id") == id) return b;
        return null;
    }

    JsonObject blogByHandle(String handle) {
        for (JsonObject b : blogs()) if (handle != null && handle.equals(str(b, "handle"))) return b;
        return null;
    }

    JsonObject article(long id) {
        for (JsonObject b : blogs()) for (JsonObject a : objects(b, "articles")) if (lng(a, "id") == id) return a;
        return null;
    }

    JsonObject blogOf(JsonObject article) {
        for (JsonObject b : blogs()) for (JsonObject a : objects(b, "articles")) if (a == article) return b;
        return null;
    }

    List<JsonObject> articles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : blogs()) list.addAll(objects(b, "articles"));
        return list;
    }

    List<JsonObject> pages() {
        return objects(store.root(), "pages");
    }

    JsonObject page(long id) {
        for (JsonObject p : pages()) if (lng(p, "id") == id) return p;
        return null;
    }

    JsonObject pageByHandle(String handle) {
        for (JsonObject p : pages()) if (handle != null && handle.equals(str(p, "handle"))) return p;
        return null;
    }

    // ---- customers -----------------------------------------------------------------------

    List<JsonObject> customers() {
        return objects(store.root(), "customers");
    }

    JsonObject customer(long id) {
        for (JsonObject c : customers()) if (lng(c, "id") == id) return c;
        return null;
    }

    JsonObject customerByEmail(String email) {
        for (JsonObject c : customers()) if (email != null && email.trim().equalsIgnoreCase(str(c, "email"))) return c;
        return null;
    }

    /** The customer this (unexpired) access token belongs to, or null. */
    JsonObject customerByToken(String token) {
        if (token == null) return null;
        JsonObject t = tokens.get(token);
        if (t == null) return null;
        if (Instant.parse(str(t, "expiresAt")).isBefore(Instant.now())) return null;
        return customer(lng(t, "customerId"));
    }

    JsonObject issueToken(JsonObject customer) {
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", randomToken(16));
        t.addProperty("customerId", lng(customer, "id"));
        t.addProperty("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        tokens.put(str(t, "accessToken"), t);
        return t;
    }

    synchronized long nextId(String counter, long start) {
        JsonObject counters = store.section("counters");
        long next = counters.has(counter) ? counters.get(counter).getAsLong() + 1 : start;
        counters.addProperty(counter, next);
        return next;
    }

    JsonObject address(JsonObject customer, long id) {
        for (JsonObject a : objects(customer, "addresses")) if (lng(a, "id") == id) return a;
        return null;
    }

    /** Every order of every customer, and the guest orders. */
    List<JsonObject> allOrders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers()) list.addAll(objects(c, "orders"));
        list.addAll(objects(store.root(), "guestOrders"));
        return list;
    }

    JsonObject order(long id) {
        for (JsonObject o : allOrders()) if (lng(o, "id") == id) return o;
        return null;
    }

    JsonObject customerOfOrder(JsonObject order) {
        for (JsonObject c : customers()) for (JsonObject o : objects(c, "orders")) if (o == order) return c;
        return null;
    }

    /** The order's address: its own copy or the customer's address it names. */
    JsonObject shippingAddressOf(JsonObject order) {
        if (order.has("shippingAddress") && order.get("shippingAddress").isJsonObject()) return order.getAsJsonObject("shippingAddress");
        JsonObject c = customerOfOrder(order);
        return c == null ? null : address(c, lng(order, "addressId"));
    }

    /** Computed money of an order: subtotal, discount, shipping, tax, total. */
    Map<String, BigDecimal> orderTotals(JsonObject order) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject l : objects(order, "lines")) subtotal = subtotal.add(linePrice(l).multiply(BigDecimal.valueOf(integer(l, "quantity", 1))));
        BigDecimal shipping = money(str(order, "shipping"));
        BigDecimal discount = BigDecimal.ZERO;
        JsonObject d = order.has("discount") && order.get("discount").isJsonObject() ? order.getAsJsonObject("discount") : null;
        if (d != null) discount = money(str(d, "amount")).min(shipping);
        BigDecimal tax = subtotal.multiply(money(str(order, "taxRate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = subtotal.add(shipping).subtract(discount).add(tax);
        Map<String, BigDecimal> m = new LinkedHashMap<>();
        m.put("subtotal", subtotal);
        m.put("discount", discount);
        m.put("shipping", shipping);
        m.put("tax", tax);
        m.put("total", total);
        m.put("refunded", order.has("canceledAt") && !order.get("canceledAt").isJsonNull() && "REFUNDED".equals(str(order, "financialStatus")) ? total : BigDecimal.ZERO);
        return m;
    }

    /** A line's unit price: the price it was bought at, or the variant's price. */
    BigDecimal linePrice(JsonObject line) {
        if (line.has("price")) return money(str(line, "price"));
        JsonObject v = variant(lng(line, "variantId"));
        return v == null ? BigDecimal.ZERO : money(str(v, "price"));
    }

    /**
     * Places an order from lines [{variantId, quantity, price?, attributes?}]: prices are frozen, stock is
     * taken, and the order is added to the customer (or to the guest orders when customer is null).
     */
    synchronized JsonObject placeOrder(JsonObject customer, List<JsonObject> lines, JsonObject shippingAddress, String email, String note) {
        JsonObject order = new JsonObject();
        long id = nextId("order", 4100);
        order.addProperty("id", id);
        order.addProperty("orderNumber", 1000 + allOrders().size() + 1);
        order.addProperty("processedAt", now());
        order.add("canceledAt", JsonNull.INSTANCE);
        order.addProperty("fulfillmentStatus", "UNFULFILLED");
        // Every order is marked PAID at once and no payment is taken, whereas on Shopify an
        // order's financial status follows its payment transactions.
        order.addProperty("financialStatus", "PAID");
        order.addProperty("token", randomToken(12));
        if (email != null) order.addProperty("email", email);
        if (note != null) order.addProperty("note", note);
        JsonArray ls = new JsonArray();
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject l : lines) {
            JsonObject v = variant(lng(l, "variantId"));
            if (v == null) continue;
            JsonObject line = new JsonObject();
            int qty = integer(l, "quantity", 1);
            line.addProperty("variantId", lng(v, "id"));
            line.addProperty("quantity", qty);
            String price = l.has("price") ? str(l, "price") : str(v, "price");
            line.addProperty("price", price);
            if (l.has("attributes")) line.add("attributes", l.get("attributes"));
            ls.add(line);
            subtotal = subtotal.add(money(price).multiply(BigDecimal.valueOf(qty)));
            // Stock is taken with no check, so the quantity can drop below zero even for a variant
            // whose policy is not "continue"; Shopify's checkout refuses such a sale when the
            // variant's inventory is tracked and its policy is deny.
            v.addProperty("inventoryQuantity", integer(v, "inventoryQuantity", 0) - qty);
        }
        order.add("lines", ls);
        // Shipping and tax are fixed values here: 5.00 shipping below a 50 subtotal, 0.00 from 50
        // up, and an 8% tax rate for every order. Shopify instead takes them from the store's
        // shipping and tax settings and the buyer's address.
        order.addProperty("shipping", subtotal.compareTo(new BigDecimal("50")) >= 0 ? "0.00" : "5.00");
        order.addProperty("taxRate", "0.08");
        if (shippingAddress != null) order.add("shippingAddress", shippingAddress);
        else if (customer != null && customer.has("defaultAddressId")) order.addProperty("addressId", lng(customer, "defaultAddressId"));
        if (customer != null) {
            if (email == null) order.addProperty("email", str(customer, "email"));
            array(customer, "orders").add(order);
        } else {
            array(store.root(), "guestOrders").add(order);
        }
        return order;
    }
}
