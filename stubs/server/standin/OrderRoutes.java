// Stand-in for the order plug-ins: the order status tracker (/ost/ and its root paths /api/public/v1/orders/...) and Return Prime (/returnprime/), over the demo store's orders.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Plugins.map;

final class OrderRoutes {
    private final Plugins pl;
    private final CommerceRoutes commerce;

    OrderRoutes(Plugins pl, CommerceRoutes commerce) {
        this.pl = pl;
        this.commerce = commerce;
    }

    void register(StandInServer server) {
        server.route("/ost/", ex -> {
            synchronized (pl.cat) {
                ost(ex, String.join("/", Plugins.parts(ex)));
            }
        });
        // getOrderDetails and getOrderByEmail use root paths, which drop the base URL's /ost/.
        server.route("/api/public/v1/", ex -> {
            synchronized (pl.cat) {
                ost(ex, "api/public/v1/" + String.join("/", Plugins.parts(ex)));
            }
        });
        server.route("/returnprime/", ex -> {
            synchronized (pl.cat) {
                returnPrime(ex);
            }
        });
    }

    private String emailOf(JsonObject order) {
        String e = str(order, "email");
        if (e != null) return e;
        JsonObject c = pl.cat.customerOfOrder(order);
        return c == null ? null : str(c, "email");
    }

    /** The tracking record of an order (by order number), or one computed from its fulfilment status. */
    private JsonObject tracking(JsonObject order) {
        JsonObject all = Plugins.obj(pl.obj("orderTracking"), "orders");
        String key = String.valueOf(lng(order, "orderNumber"));
        if (all.has(key)) return all.getAsJsonObject(key);
        JsonObject t = new JsonObject();
        String placed = str(order, "processedAt");
        boolean fulfilled = "FULFILLED".equals(str(order, "fulfillmentStatus"));
        boolean cancelled = str(order, "canceledAt") != null;
        t.addProperty("status", cancelled ? "cancelled" : fulfilled ? "in_transit" : "confirmed");
        com.google.gson.JsonArray events = new com.google.gson.JsonArray();
        events.add(Exchange.GSON.toJsonTree(map("status", "ordered", "datetime", placed, "message", "Order placed")));
        if (!cancelled) events.add(Exchange.GSON.toJsonTree(map("status", "confirmed", "datetime", placed, "message", "Order confirmed")));
        else events.add(Exchange.GSON.toJsonTree(map("status", "cancelled", "datetime", str(order, "canceledAt"), "message", "Order cancelled")));
        if (fulfilled && !cancelled) {
            String shipped;
            try {
                shipped = Instant.parse(placed).plus(1, ChronoUnit.DAYS).toString();
            } catch (RuntimeException e) {
                shipped = placed;
            }
            events.add(Exchange.GSON.toJsonTree(map("status", "in_transit", "datetime", shipped, "message", "Shipped")));
        }
        t.add("events", events);
        return t;
    }

    private List<Object> fulfillments(JsonObject order) {
        JsonObject t = tracking(order);
        List<JsonObject> events = objects(t, "events");
        List<Object> details = new ArrayList<>();
        for (JsonObject e : events) details.add(map("datetime", str(e, "datetime"), "message", str(e, "message"), "status", str(e, "status")));
        JsonObject loc = t.has("location") && t.get("location").isJsonObject() ? t.getAsJsonObject("location") : null;
        String status = str(t, "status");
        String shopify = "FULFILLED".equals(str(order, "fulfillmentStatus")) || "delivered".equals(status) || "in_transit".equals(status)
                || "out_for_delivery".equals(status) ? "FULFILLED" : "UNFULFILLED";
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("shopify_status", shopify);
        f.put("shopify_updated_at", events.isEmpty() ? str(order, "processedAt") : str(events.get(events.size() - 1), "datetime"));
        f.put("shopify_carrier", str(t, "carrier"));
        f.put("tracking_number", str(t, "tracking_number"));
        f.put("hulkapps_status", status);
        f.put("hulkapps_data", map("location", loc == null ? null : str(loc, "name")));
        f.put("location", loc == null ? null : map("lat", loc.get("lat").getAsDouble(), "lng", loc.get("lng").getAsDouble()));
        f.put("tracker", map("tracking_details", details));
        return List.of(f);
    }

    private Map<String, Object> orderModel(JsonObject order) {
        List<Object> lines = new ArrayList<>();
        for (JsonObject l : objects(order, "lines")) {
            JsonObject v = pl.cat.variant(lng(l, "variantId"));
            JsonObject p = pl.cat.productOfVariant(lng(l, "variantId"));
            lines.add(map("title", p == null ? null : str(p, "title"), "variant_title", v == null ? null : str(v, "title"),
                    "image", v != null && str(v, "image") != null ? str(v, "image") : p == null ? null : Plugins.image(p),
                    "quantity", String.valueOf(integer(l, "quantity", 1)), "price", Catalog.fixed(pl.cat.linePrice(l))));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(lng(order, "id")));
        m.put("order_number", String.valueOf(lng(order, "orderNumber")));
        m.put("email", emailOf(order));
        m.put("created_at", str(order, "processedAt"));
        m.put("total_price", pl.cat.orderTotals(order).get("total").doubleValue());
        m.put("lineitems", lines);
        m.put("fulfillments", fulfillments(order));
        return m;
    }

    private void ost(Exchange ex, String path) {
        if (Plugins.blank(ex.header("Authorization"))) {
            ex.json(401, map("message", "Unauthenticated."));
            return;
        }
        JsonObject settings = Plugins.obj(pl.obj("orderTracking"), "settings");
        if (path.equals("api/public/v1/settings")) {
            ex.json(200, settings);
        } else if (path.equals("api/public/v1/orders")) {
            String email = ex.query("email");
            if (Plugins.blank(email)) {
                ex.json(422, map("message", "The email field is required."));
                return;
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : pl.cat.allOrders()) if (email.trim().equalsIgnoreCase(emailOf(o))) mine.add(o);
            mine.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "processedAt"))).reversed());
            int limit = Math.max(1, Plugins.parseInt(ex.query("limit"), integer(pl.obj("orderTracking"), "perPage", 20)));
            int page = Plugins.parseInt(ex.query("page"), 1);
            List<Object> out = new ArrayList<>();
            for (JsonObject o : Plugins.page(mine, page, limit)) {
                Map<String, Object> m = orderModel(o);
                m.put("order_status_key", String.valueOf(lng(o, "id")));
                List<Object> qty = new ArrayList<>();
                for (JsonObject l : objects(o, "lines")) qty.add(map("quantity", integer(l, "quantity", 1)));
                m.put("lineitems", qty);
                out.add(m);
            }
            ex.json(200, map("orders", out, "meta", map("pagination", map("total", mine.size(), "per_page", limit, "current_page", Math.max(page, 1),
                    "total_pages", Math.max(1, (mine.size() + limit - 1) / limit)))));
        } else if (path.equals("api/public/v1/orders/order-info") || path.equals("api/public/v1/orders/order-by-email")) {
            JsonObject order = commerce.orderByRef(ex.query("order_id"));
            if (order != null && path.endsWith("order-by-email") && !String.valueOf(ex.query("email")).trim().equalsIgnoreCase(emailOf(order))) order = null;
            if (order == null) {
                ex.json(404, map("message", "Order not found"));
                return;
            }
            ex.json(200, map("order", orderModel(order)));
        } else if (path.startsWith("api/public/v1/orders/shopify-order-info/")) {
            JsonObject order = commerce.orderByRef(path.substring(path.lastIndexOf('/') + 1));
            if (order == null) {
                ex.json(404, map("message", "Order not found"));
                return;
            }
            // the store's order, in the Admin form
            ex.json(200, map("order", new AdminRoutes(pl.cat).restOrder(order)));
        } else {
            Plugins.notFound(ex);
        }
    }

    // ---- Return Prime -------------------------------------------------------------------------

    private void returnPrime(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        JsonObject returns = pl.obj("returns");
        switch (path) {
            case "channel/authenticate" -> {
                if (Plugins.blank(ex.header("X-RPC-Token"))) {
                    ex.json(401, map("status", false, "message", "Invalid token"));
                    return;
                }
                ex.json(200, map("status", true, "message", "Authenticated", "store", ex.header("X-RPC-Store"), "portal_url", str(returns, "portal")));
            }
            case "external/fetch-order", "portal" -> {
                String ref = first(ex.query("order_number"), ex.query("order_id"), ex.query("order_name"), ex.query("name"), ex.query("id"));
                String email = first(ex.query("email"), ex.query("customer_email"));
                JsonObject order = commerce.orderByRef(ref);
                if (order != null && !Plugins.blank(email) && !email.trim().equalsIgnoreCase(emailOf(order))) order = null;
                if (path.equals("portal")) {
                    portal(ex, order, ref);
                    return;
                }
                if (order == null) {
                    ex.json(404, map("status", false, "message", "Order not found"));
                    return;
                }
                ex.json(200, map("status", true, "portal_url", str(returns, "portal") + "?order_number=" + lng(order, "orderNumber"), "data", returnable(order)));
            }
            default -> Plugins.notFound(ex);
        }
    }

    private static String first(String... s) {
        for (String x : s) if (!Plugins.blank(x)) return x;
        return null;
    }

    private Map<String, Object> returnable(JsonObject order) {
        int window = integer(pl.obj("returns"), "windowDays", 30);
        boolean fulfilled = "FULFILLED".equals(str(order, "fulfillmentStatus"));
        boolean inWindow;
        try {
            inWindow = Instant.parse(str(order, "processedAt")).plus(window, ChronoUnit.DAYS).isAfter(Instant.now());
        } catch (RuntimeException e) {
            inWindow = false;
        }
        List<Object> lines = new ArrayList<>();
        for (JsonObject l : objects(order, "lines")) {
            JsonObject v = pl.cat.variant(lng(l, "variantId"));
            JsonObject p = pl.cat.productOfVariant(lng(l, "variantId"));
            lines.add(map("variant_id", lng(l, "variantId"), "product_id", p == null ? null : lng(p, "id"), "title", p == null ? null : str(p, "title"),
                    "variant_title", v == null ? null : str(v, "title"), "quantity", integer(l, "quantity", 1), "price", Catalog.fixed(pl.cat.linePrice(l)),
                    "returnable", fulfilled && inWindow));
        }
        BigDecimal total = pl.cat.orderTotals(order).get("total");
        return map("id", lng(order, "id"), "name", "#" + lng(order, "orderNumber"), "email", emailOf(order), "created_at", str(order, "processedAt"),
                "fulfillment_status", str(order, "fulfillmentStatus"), "total_price", Catalog.fixed(total), "currency", pl.cat.currency(),
                "returnable", fulfilled && inWindow, "return_window_days", window, "line_items", lines);
    }

    private void portal(Exchange ex, JsonObject order, String ref) {
        StringBuilder b = new StringBuilder("<!doctype html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width,initial-scale=1\"><title>Returns</title></head><body>");
        b.append("<h1>Returns and exchanges</h1>");
        if (order == null) {
            b.append("<form method=get><p><label>Order number <input name=order_number value=\"").append(ref == null ? "" : ref.replace("\"", "")).append("\"></label></p>")
                    .append("<p><label>E-mail <input name=email type=email></label></p><p><button>Find my order</button></p></form>");
            if (!Plugins.blank(ref)) b.append("<p>No order matches.</p>");
        } else {
            Map<String, Object> r = returnable(order);
            b.append("<p>Order ").append(r.get("name")).append(" placed ").append(r.get("created_at")).append("</p><ul>");
            for (Object o : (List<?>) r.get("line_items")) {
                Map<?, ?> l = (Map<?, ?>) o;
                b.append("<li>").append(l.get("title")).append(" (").append(l.get("variant_title")).append(") x ").append(l.get("quantity"))
                        .append(Boolean.TRUE.equals(l.get("returnable")) ? " - can be returned" : " - cannot be returned yet").append("</li>");
            }
            b.append("</ul>");
        }
        ex.html(200, b.append("</body></html>").toString());
    }
}
