// Stand-in for the Recharge subscriptions plug-in (/recharge/): the demo customer's subscriptions, their plans, addresses and checkouts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Plugins.map;

/** State: plugins.recharge.{plans, addresses, subscriptions}; products and addresses come from the demo store. */
final class RechargeRoutes {
    private final Plugins pl;

    RechargeRoutes(Plugins pl) {
        this.pl = pl;
    }

    void register(StandInServer server) {
        server.route("/recharge/", ex -> {
            synchronized (pl.cat) {
                handle(ex);
            }
        });
    }

    private JsonObject recharge() {
        return pl.obj("recharge");
    }

    private List<JsonObject> subscriptions() {
        return objects(recharge(), "subscriptions");
    }

    private JsonObject subscription(String id) {
        for (JsonObject s : subscriptions()) if (String.valueOf(lng(s, "id")).equals(id)) return s;
        return null;
    }

    private JsonObject rcAddress(String id) {
        for (JsonObject a : objects(recharge(), "addresses")) if (String.valueOf(lng(a, "id")).equals(id)) return a;
        return null;
    }

    private List<JsonObject> plansOf(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects(recharge(), "plans")) if (Plugins.handle(product).equals(str(p, "product"))) out.add(p);
        return out;
    }

    private static String day(LocalDate d) {
        return d + "T00:00:00";
    }

    private static LocalDate next(LocalDate from, int every, String unit) {
        int n = Math.max(1, every);
        return switch (unit == null ? "month" : unit.toLowerCase(Locale.ROOT).replaceAll("s$", "")) {
            case "day" -> from.plusDays(n);
            case "week" -> from.plusWeeks(n);
            default -> from.plusMonths(n);
        };
    }

    private Map<String, Object> subOut(JsonObject s) {
        JsonObject product = pl.cat.productByHandle(str(s, "product"));
        JsonObject variant = pl.cat.variant(lng(s, "variant"));
        BigDecimal price = Plugins.money(variant == null ? null : str(variant, "price"));
        BigDecimal discount = Plugins.money(str(s, "discount"));
        price = price.subtract(price.multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        JsonObject customer = pl.cat.customerByEmail(str(s, "customer"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(s, "id"));
        m.put("address_id", lng(s, "address_id"));
        m.put("customer_id", customer == null ? null : lng(customer, "id"));
        m.put("email", str(s, "customer"));
        m.put("shopify_product_id", product == null ? null : String.valueOf(lng(product, "id")));
        m.put("shopify_variant_id", variant == null ? null : String.valueOf(lng(variant, "id")));
        m.put("product_title", product == null ? null : str(product, "title"));
        m.put("variant_title", variant == null ? null : str(variant, "title"));
        m.put("sku", variant == null ? null : str(variant, "sku"));
        m.put("price", Catalog.fixed(price));
        m.put("quantity", integer(s, "quantity", 1));
        m.put("status", str(s, "status"));
        m.put("created_at", str(s, "created_at"));
        m.put("updated_at", str(s, "updated_at") == null ? str(s, "created_at") : str(s, "updated_at"));
        m.put("next_charge_scheduled_at", str(s, "next_charge_scheduled_at"));
        m.put("charge_interval_frequency", integer(s, "charge_interval_frequency", 1));
        m.put("order_interval_frequency", integer(s, "order_interval_frequency", 1));
        m.put("order_interval_unit", str(s, "order_interval_unit"));
        m.put("is_skippable", !s.has("is_skippable") || s.get("is_skippable").getAsBoolean());
        m.put("cancellation_reason", str(s, "cancellation_reason"));
        m.put("cancelled_at", str(s, "cancelled_at"));
        return m;
    }

    private Map<String, Object> addressOut(JsonObject rc) {
        JsonObject customer = pl.cat.customerByEmail(str(rc, "customer"));
        JsonObject store = customer == null ? null : pl.cat.address(customer, lng(rc, "storeAddressId"));
        JsonObject own = rc.has("address") && rc.get("address").isJsonObject() ? rc.getAsJsonObject("address") : null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(rc, "id"));
        m.put("customer_id", customer == null ? null : lng(customer, "id"));
        String[][] fields = {{"first_name", "firstName"}, {"last_name", "lastName"}, {"company", "company"}, {"phone", "phone"},
                {"address1", "address1"}, {"address2", "address2"}, {"city", "city"}, {"province", "province"}, {"country", "country"}, {"zip", "zip"}};
        for (String[] f : fields) m.put(f[0], own != null && own.has(f[0]) ? str(own, f[0]) : store == null ? null : str(store, f[1]));
        return m;
    }

    private Map<String, Object> planOut(JsonObject p, JsonObject product) {
        return map("id", Plugins.parseInt(str(p, "external_plan_id"), 0), "external_plan_id", str(p, "external_plan_id"),
                "external_product_id", map("ecommerce", String.valueOf(lng(product, "id"))),
                "title", str(p, "title"), "type", str(p, "type"), "discount_amount", str(p, "discount_amount"), "discount_type", str(p, "discount_type"),
                "subscription_preferences", map("charge_interval_frequency", integer(p, "charge_interval_frequency", 1),
                        "order_interval_frequency", integer(p, "order_interval_frequency", 1), "interval_unit", str(p, "interval_unit")));
    }

    private static void error(Exchange ex, int status, Object errors) {
        ex.json(status, map("errors", errors));
    }

    private void handle(Exchange ex) {
        if (Plugins.blank(ex.header("X-Recharge-Access-Token"))) {
            error(ex, 401, "A valid X-Recharge-Access-Token header is required");
            return;
        }
        String[] p = Plugins.parts(ex);
        String head = p.length == 0 ? "" : p[0];
        JsonObject in = Plugins.get(ex) ? new JsonObject() : ex.bodyJson();
        if (head.equals("subscriptions") && p.length == 1 && Plugins.get(ex)) {
            JsonObject customer = pl.customer(ex.query("shopify_customer_id"));
            if (customer == null) customer = pl.customer(ex.query("email"));
            List<Object> out = new ArrayList<>();
            if (customer != null)
                for (JsonObject s : subscriptions()) if (Plugins.email(customer).equalsIgnoreCase(str(s, "customer"))) out.add(subOut(s));
            ex.json(200, map("subscriptions", out));
        } else if (head.equals("subscriptions") && p.length >= 2) {
            JsonObject s = subscription(p[1]);
            if (s == null) {
                error(ex, 404, "Not Found");
                return;
            }
            String action = p.length == 3 ? p[2] : "";
            LocalDate today = LocalDate.now();
            switch (action) {
                case "activate" -> {
                    if ("ACTIVE".equals(str(s, "status"))) {
                        error(ex, 422, "Subscription is already active");
                        return;
                    }
                    s.addProperty("status", "ACTIVE");
                    s.add("cancellation_reason", JsonNull.INSTANCE);
                    s.add("cancelled_at", JsonNull.INSTANCE);
                    s.addProperty("next_charge_scheduled_at", day(next(today, integer(s, "charge_interval_frequency", 1), str(s, "order_interval_unit"))));
                }
                case "cancel" -> {
                    String reason = str(in, "cancellation_reason");
                    if (Plugins.blank(reason)) {
                        error(ex, 422, map("cancellation_reason", "can't be blank"));
                        return;
                    }
                    if ("CANCELLED".equals(str(s, "status"))) {
                        error(ex, 422, "Subscription is already cancelled");
                        return;
                    }
                    s.addProperty("status", "CANCELLED");
                    s.addProperty("cancellation_reason", reason);
                    s.addProperty("cancelled_at", Catalog.now());
                    s.add("next_charge_scheduled_at", JsonNull.INSTANCE);
                }
                case "set_next_charge_date" -> {
                    String date = str(in, "date");
                    LocalDate d;
                    try {
                        d = LocalDate.parse(date == null ? "" : date.trim().length() >= 10 ? date.trim().substring(0, 10) : date.trim());
                    } catch (DateTimeParseException e) {
                        error(ex, 422, map("date", "must be a date like 2024-05-01"));
                        return;
                    }
                    if (!"ACTIVE".equals(str(s, "status"))) {
                        error(ex, 422, "Only an active subscription has a next charge date");
                        return;
                    }
                    if (!d.isAfter(today)) {
                        error(ex, 422, map("date", "must be in the future"));
                        return;
                    }
                    s.addProperty("next_charge_scheduled_at", day(d));
                }
                case "" -> {
                    if (Plugins.get(ex)) break;
                    if (!"PUT".equals(ex.method()) && !"POST".equals(ex.method())) {
                        Plugins.methodNotAllowed(ex);
                        return;
                    }
                    if (in.has("quantity")) {
                        int q = Plugins.parseInt(str(in, "quantity"), 0);
                        if (q < 1) {
                            error(ex, 422, map("quantity", "must be greater than 0"));
                            return;
                        }
                        s.addProperty("quantity", q);
                    }
                    if (in.has("charge_interval_frequency") || in.has("order_interval_frequency") || in.has("order_interval_unit")) {
                        int charge = Plugins.parseInt(str(in, "charge_interval_frequency"), integer(s, "charge_interval_frequency", 1));
                        int order = Plugins.parseInt(str(in, "order_interval_frequency"), charge);
                        String unit = str(in, "order_interval_unit") == null ? str(s, "order_interval_unit") : str(in, "order_interval_unit").toLowerCase(Locale.ROOT);
                        if (charge < 1 || order < 1 || !List.of("day", "week", "month").contains(unit.replaceAll("s$", ""))) {
                            error(ex, 422, map("order_interval_unit", "must be day, week or month with a frequency of at least 1"));
                            return;
                        }
                        s.addProperty("charge_interval_frequency", charge);
                        s.addProperty("order_interval_frequency", order);
                        s.addProperty("order_interval_unit", unit.replaceAll("s$", ""));
                    }
                }
                default -> {
                    Plugins.notFound(ex);
                    return;
                }
            }
            if (!action.isEmpty() || !Plugins.get(ex)) s.addProperty("updated_at", Catalog.now());
            ex.json(200, map("subscription", subOut(s)));
        } else if (head.equals("addresses") && p.length == 2) {
            JsonObject rc = rcAddress(p[1]);
            if (rc == null) {
                error(ex, 404, "Not Found");
                return;
            }
            if ("PUT".equals(ex.method()) || Plugins.post(ex)) {
                JsonObject own = Plugins.obj(rc, "address");
                for (Map.Entry<String, JsonElement> e : in.entrySet()) if (!e.getValue().isJsonNull()) own.add(e.getKey(), e.getValue());
                if (Plugins.blank(str(own, "address1")) && addressOut(rc).get("address1") == null) {
                    error(ex, 422, map("address1", "can't be blank"));
                    return;
                }
            }
            ex.json(200, map("address", addressOut(rc)));
        } else if (head.equals("plans")) {
            JsonObject product = pl.product(ex.query("external_product_id"));
            List<Object> out = new ArrayList<>();
            if (product != null) for (JsonObject plan : plansOf(product)) out.add(planOut(plan, product));
            ex.json(200, map("plans", out));
        } else if (head.equals("selling_plan_groups")) {
            List<Object> groups = new ArrayList<>();
            for (JsonObject product : pl.cat.products()) {
                List<JsonObject> plans = plansOf(product);
                if (plans.isEmpty()) continue;
                List<Object> sp = new ArrayList<>();
                for (JsonObject plan : plans)
                    sp.add(map("selling_plan_id", Plugins.parseInt(str(plan, "external_plan_id"), 0), "name", str(plan, "title"),
                            "order_interval_frequency", integer(plan, "order_interval_frequency", 1), "interval_unit", str(plan, "interval_unit"),
                            "discount_amount", str(plan, "discount_amount"), "discount_type", str(plan, "discount_type")));
                groups.add(map("selling_plan_group_id", "group-" + Plugins.handle(product), "name", str(product, "title") + " subscriptions",
                        "product_ids", List.of(lng(product, "id")), "selling_plans", sp));
            }
            ex.json(200, map("selling_plan_groups", groups));
        } else if (head.equals("products")) {
            JsonObject product = pl.product(ex.query("shopify_product_id"));
            List<Object> out = new ArrayList<>();
            if (product != null && !plansOf(product).isEmpty()) {
                List<JsonObject> plans = plansOf(product);
                List<Integer> freq = new ArrayList<>();
                for (JsonObject plan : plans) freq.add(integer(plan, "order_interval_frequency", 1));
                out.add(map("shopify_product_id", lng(product, "id"), "title", str(product, "title"), "discount_amount", str(plans.get(0), "discount_amount"),
                        "discount_type", str(plans.get(0), "discount_type"), "subscription_defaults", map("order_interval_unit", str(plans.get(0), "interval_unit"),
                                "order_interval_frequency_options", freq, "charge_interval_frequency", integer(plans.get(0), "charge_interval_frequency", 1))));
            }
            ex.json(200, map("products", out));
        } else if (head.equals("checkouts") && Plugins.post(ex)) {
            checkout(ex, in.has("checkout") && in.get("checkout").isJsonObject() ? in.getAsJsonObject("checkout") : in);
        } else {
            Plugins.notFound(ex);
        }
    }

    /**
     * A subscription checkout from line items [{variant_id, quantity, charge_interval_frequency?, order_interval_frequency?,
     * order_interval_unit?, selling_plan?}]: the first order is a draft order paid at its invoice URL, and each line becomes a
     * subscription of the customer.
     */
    private void checkout(Exchange ex, JsonObject in) {
        String email = str(in, "email");
        JsonObject customer = email == null ? null : pl.cat.customerByEmail(email);
        if (customer == null) customer = pl.customer(str(in, "customer_id"));
        if (customer == null) customer = pl.customer(str(in, "shopify_customer_id"));
        List<JsonObject> lines = objects(in, "line_items");
        if (lines.isEmpty()) {
            error(ex, 422, map("line_items", "can't be blank"));
            return;
        }
        if (customer == null && Plugins.blank(email)) {
            error(ex, 422, map("email", "can't be blank"));
            return;
        }
        JsonArray draftLines = new JsonArray();
        List<Object> made = new ArrayList<>();
        for (JsonObject l : lines) {
            JsonObject v = pl.variant(str(l, "variant_id"));
            JsonObject product = v == null ? null : pl.cat.productOfVariant(lng(v, "id"));
            if (v == null) {
                error(ex, 422, map("variant_id", "unknown variant " + str(l, "variant_id")));
                return;
            }
            JsonObject plan = null;
            for (JsonObject candidate : plansOf(product)) {
                if (str(l, "selling_plan") != null && str(l, "selling_plan").equals(str(candidate, "external_plan_id"))) plan = candidate;
                else if (plan == null && String.valueOf(integer(candidate, "order_interval_frequency", 1)).equals(String.valueOf(Plugins.parseInt(str(l, "order_interval_frequency"), -1)))
                        && (str(l, "order_interval_unit") == null || str(l, "order_interval_unit").startsWith(str(candidate, "interval_unit")))) plan = candidate;
            }
            if (plan == null && !plansOf(product).isEmpty()) plan = plansOf(product).get(0);
            if (plan == null) {
                error(ex, 422, map("line_items", str(product, "title") + " has no subscription plan"));
                return;
            }
            int qty = Math.max(1, integer(l, "quantity", 1));
            BigDecimal price = Plugins.money(str(v, "price"));
            BigDecimal discount = Plugins.money(str(plan, "discount_amount"));
            BigDecimal unit = "percentage".equals(str(plan, "discount_type"))
                    ? price.subtract(price.multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)) : price.subtract(discount).max(BigDecimal.ZERO);
            JsonObject dl = new JsonObject();
            dl.addProperty("variant_id", lng(v, "id"));
            dl.addProperty("quantity", qty);
            dl.addProperty("price", Catalog.fixed(unit));
            draftLines.add(dl);
            if (customer != null) {
                JsonObject s = new JsonObject();
                long id = 9201;
                for (JsonObject o : subscriptions()) id = Math.max(id, lng(o, "id") + 1);
                s.addProperty("id", id);
                s.addProperty("customer", Plugins.email(customer));
                s.addProperty("address_id", addressFor(customer));
                s.addProperty("product", Plugins.handle(product));
                s.addProperty("variant", lng(v, "id"));
                s.addProperty("quantity", qty);
                s.addProperty("status", "ACTIVE");
                s.addProperty("created_at", Catalog.now());
                s.addProperty("next_charge_scheduled_at", day(next(LocalDate.now(), integer(plan, "charge_interval_frequency", 1), str(plan, "interval_unit"))));
                s.addProperty("charge_interval_frequency", integer(plan, "charge_interval_frequency", 1));
                s.addProperty("order_interval_frequency", integer(plan, "order_interval_frequency", 1));
                s.addProperty("order_interval_unit", str(plan, "interval_unit"));
                s.addProperty("discount", "percentage".equals(str(plan, "discount_type")) ? str(plan, "discount_amount") : "0");
                s.addProperty("is_skippable", true);
                s.add("cancellation_reason", JsonNull.INSTANCE);
                Catalog.array(recharge(), "subscriptions").add(s);
                made.add(subOut(s));
            }
        }
        JsonObject draft = AdminRoutes.createDraftOrder(pl.cat, draftLines, email, customer);
        ex.json(201, map("checkout", map("token", "rc-" + lng(draft, "id"), "email", str(draft, "email"), "checkout_url", str(draft, "invoice_url"),
                "draft_order_id", lng(draft, "id"), "line_items", Catalog.plain(draft.get("line_items")), "subtotal_price", str(draft, "subtotal_price"),
                "total_tax", str(draft, "total_tax"), "total_price", str(draft, "total_price"), "currency", str(draft, "currency"),
                "subscriptions", made)));
    }

    /** The customer's Recharge address (the first one), made from the default store address when there is none. */
    private long addressFor(JsonObject customer) {
        for (JsonObject a : objects(recharge(), "addresses")) if (Plugins.email(customer).equalsIgnoreCase(str(a, "customer"))) return lng(a, "id");
        long id = 9101;
        for (JsonObject a : objects(recharge(), "addresses")) id = Math.max(id, lng(a, "id") + 1);
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("customer", Plugins.email(customer));
        a.addProperty("storeAddressId", lng(customer, "defaultAddressId"));
        Catalog.array(recharge(), "addresses").add(a);
        return id;
    }
}
