// Stand-in for the Shopify Admin REST API (/store/<handle>/admin/api/<version>/...) and the store's JSON views the app reads (pages, articles, tag-filtered collections).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Catalog.fixed;
import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.num;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Catalog.strings;

/**
 * Answers Shopify Admin REST requests and storefront tag-filtered collection views from the
 * in-memory Catalog. handle splits the path and dispatches by resource. Order cancellation and
 * draft-order creation or completion change the catalog data while holding the Catalog lock.
 */
final class AdminRoutes {
    private final Catalog cat;

    AdminRoutes(Catalog cat) {
        this.cat = cat;
    }

    /** rest: the path after /store/<handle>/. */
    void handle(Exchange ex, String rest) {
        String[] p = rest.split("/");
        if (p[0].equals("admin")) {
            if (p.length < 4 || !p[1].equals("api")) {
                notFound(ex);
                return;
            }
            String token = ex.header("X-Shopify-Access-Token");
            // Any non-blank token is accepted here, unlike Shopify, which rejects a token that is
            // not valid for the store.
            if (token == null || token.isBlank()) {
                ex.json(401, Map.of("errors", "[API] Invalid API key or access token (unrecognized login or wrong password)"));
                return;
            }
            String[] r = new String[p.length - 3];
            System.arraycopy(p, 3, r, 0, r.length);
            admin(ex, r);
        } else if (p[0].equals("collections") && p.length == 3) {
            filtered(ex, p[1], p[2]);
        } else {
            admin(ex, p);
        }
    }

    private static void notFound(Exchange ex) {
        ex.json(404, Map.of("errors", "Not Found"));
    }

    private static String stem(String s) {
        return s.endsWith(".json") ? s.substring(0, s.length() - 5) : s;
    }

    private void admin(Exchange ex, String[] r) {
        String m = ex.method();
        String res = r.length > 0 ? stem(r[0]) : "";
        switch (res) {
            case "variants" -> {
                JsonObject v = r.length == 2 ? cat.variant(num(stem(r[1]))) : null;
                if (v == null) notFound(ex);
                else ex.json(200, Map.of("variant", restVariant(v)));
            }
            case "products" -> {
                JsonObject prod = r.length >= 2 ? cat.product(num(stem(r[1]))) : null;
                if (r.length == 1) {
                    List<Object> list = new ArrayList<>();
                    for (JsonObject x : cat.products()) list.add(restProduct(x));
                    ex.json(200, Map.of("products", list));
                } else if (prod == null) {
                    notFound(ex);
                } else if (r.length == 3 && stem(r[2]).equals("metafields")) {
                    List<Object> list = new ArrayList<>();
                    for (JsonObject f : objects(prod, "metafields")) {
                        Map<String, Object> mf = new LinkedHashMap<>();
                        // The metafield id is a hash of the owner id, namespace and key. Shopify
                        // returns the stored id of each metafield instead.
                        mf.put("id", Math.abs((long) (lng(prod, "id") + "/" + str(f, "namespace") + "." + str(f, "key")).hashCode()));
                        mf.put("namespace", str(f, "namespace"));
                        mf.put("key", str(f, "key"));
                        mf.put("value", str(f, "value"));
                        mf.put("type", str(f, "type"));
                        mf.put("owner_id", lng(prod, "id"));
                        mf.put("owner_resource", "product");
                        list.add(mf);
                    }
                    ex.json(200, Map.of("metafields", list));
                } else if (r.length == 2) {
                    ex.json(200, Map.of("product", restProduct(prod)));
                } else {
                    notFound(ex);
                }
            }
            case "orders" -> orders(ex, r);
            case "draft_orders" -> draftOrders(ex, r);
            case "themes" -> themes(ex, r);
            case "pages" -> {
                if (r.length == 1) {
                    List<Object> list = new ArrayList<>();
                    for (JsonObject pg : cat.pages()) list.add(restPage(pg));
                    ex.json(200, Map.of("pages", list));
                } else {
                    JsonObject pg = cat.page(num(stem(r[1])));
                    if (pg == null) pg = cat.pageByHandle(stem(r[1]));
                    if (pg == null) notFound(ex);
                    else ex.json(200, Map.of("page", restPage(pg)));
                }
            }
            case "blogs" -> blogs(ex, r);
            case "shop" -> {
                JsonObject s = cat.store.section("shop");
                Map<String, Object> shop = new LinkedHashMap<>();
                // The shop id is always 1 in this stub, whereas Shopify returns the store's own
                // numeric id.
                shop.put("id", 1);
                shop.put("name", str(s, "name"));
                shop.put("email", str(s, "email"));
                shop.put("domain", cat.domain().replaceFirst("^https?://", ""));
                shop.put("myshopify_domain", cat.handle() + ".myshopify.com");
                shop.put("currency", cat.currency());
                shop.put("money_format", str(s, "moneyFormat"));
                ex.json(200, Map.of("shop", shop));
            }
            default -> notFound(ex);
        }
        if (!ex.answered() && "OPTIONS".equals(m)) ex.text(204, "");
    }

    // ---- products ------------------------------------------------------------------------

    Map<String, Object> restVariant(JsonObject v) {
        JsonObject prod = cat.productOfVariant(lng(v, "id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(v, "id"));
        m.put("product_id", prod == null ? null : lng(prod, "id"));
        m.put("title", str(v, "title"));
        m.put("price", fixed(Catalog.money(str(v, "price"))));
        m.put("compare_at_price", str(v, "compareAtPrice") == null ? null : fixed(Catalog.money(str(v, "compareAtPrice"))));
        m.put("sku", str(v, "sku"));
        m.put("inventory_policy", str(v, "inventoryPolicy") == null ? "deny" : str(v, "inventoryPolicy"));
        // These three fields are fixed in this stub: inventory_management is always "shopify",
        // weight_unit is "kg" and requires_shipping is true. Shopify reports each of them per
        // variant, and inventory_management is null when the variant's stock is not tracked.
        m.put("inventory_management", "shopify");
        m.put("inventory_quantity", integer(v, "inventoryQuantity", 0));
        List<String> values = new ArrayList<>();
        JsonObject opts = v.getAsJsonObject("options");
        if (opts != null) for (Map.Entry<String, JsonElement> e : opts.entrySet()) values.add(e.getValue().getAsString());
        for (int i = 0; i < 3; i++) m.put("option" + (i + 1), i < values.size() ? values.get(i) : null);
        m.put("weight", v.has("weight") ? v.get("weight").getAsDouble() : 0);
        m.put("weight_unit", "kg");
        m.put("requires_shipping", true);
        m.put("admin_graphql_api_id", Catalog.gid("ProductVariant", lng(v, "id")));
        return m;
    }

    private Map<String, Object> restProduct(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(p, "id"));
        m.put("title", str(p, "title"));
        m.put("handle", str(p, "handle"));
        m.put("body_html", str(p, "descriptionHtml"));
        m.put("vendor", str(p, "vendor"));
        m.put("product_type", str(p, "productType"));
        m.put("tags", String.join(", ", strings(p, "tags")));
        m.put("created_at", str(p, "createdAt"));
        List<Object> variants = new ArrayList<>();
        for (JsonObject v : objects(p, "variants")) variants.add(restVariant(v));
        m.put("variants", variants);
        List<Object> images = new ArrayList<>();
        List<String> srcs = strings(p, "images");
        // Image ids are built as product id times 10 plus the image index. Shopify assigns its own
        // id to each image.
        for (int i = 0; i < srcs.size(); i++) images.add(Map.of("id", lng(p, "id") * 10 + i, "position", i + 1, "src", srcs.get(i)));
        m.put("images", images);
        return m;
    }

    /** collections/<handle>/<tag+tag> : the collection's products having every tag, as the theme's JSON view. */
    private void filtered(Exchange ex, String handle, String keys) {
        JsonObject c = cat.collectionByHandle(handle);
        List<JsonObject> list = c == null ? ("all".equals(handle) ? cat.products() : null) : cat.productsOf(c);
        if (list == null) {
            notFound(ex);
            return;
        }
        List<String> tags = new ArrayList<>();
        if (!keys.endsWith(".json") && !keys.isBlank()) for (String t : keys.split("[+ ]")) if (!t.isBlank()) tags.add(handleize(t));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject prod : list) {
            List<String> own = new ArrayList<>();
            for (String t : strings(prod, "tags")) own.add(handleize(t));
            if (own.containsAll(tags)) found.add(prod);
        }
        String sort = ex.query("sort_by");
        if (sort != null) {
            String key = switch (sort) {
                case "title-ascending", "title-descending" -> "TITLE";
                case "price-ascending", "price-descending" -> "PRICE";
                case "created-ascending", "created-descending" -> "CREATED";
                case "best-selling" -> "BEST_SELLING";
                default -> null;
            };
            found = Catalog.sortProducts(found, key);
            if (sort.endsWith("-descending")) java.util.Collections.reverse(found);
        }
        int page = parse(ex.query("page"), 1);
        int limit = parse(ex.query("limit"), 50);
        int from = Math.min(found.size(), (page - 1) * limit);
        List<Object> products = new ArrayList<>();
        for (JsonObject prod : found.subList(from, Math.min(found.size(), from + limit))) {
            Map<String, Object> fp = new LinkedHashMap<>();
            fp.put("id", String.valueOf(lng(prod, "id")));
            fp.put("title", str(prod, "title"));
            fp.put("vendor", str(prod, "vendor"));
            fp.put("handle", str(prod, "handle"));
            List<Object> media = new ArrayList<>();
            for (String img : strings(prod, "images")) media.add(Map.of("media", img));
            fp.put("media", media);
            List<Object> variants = new ArrayList<>();
            for (JsonObject v : objects(prod, "variants")) {
                Map<String, Object> vm = new LinkedHashMap<>();
                vm.put("id", String.valueOf(lng(v, "id")));
                vm.put("price", fixed(Catalog.money(str(v, "price"))));
                vm.put("compare_at_price", str(v, "compareAtPrice") == null ? null : fixed(Catalog.money(str(v, "compareAtPrice"))));
                vm.put("available", Catalog.variantAvailable(v));
                variants.add(vm);
            }
            fp.put("variants", variants);
            products.add(Map.of("product", fp));
        }
        ex.json(200, Map.of("products", products));
    }

    private static String handleize(String s) {
        return s.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Math.max(1, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- orders --------------------------------------------------------------------------

    /** An order in the Admin REST form; line items carry their image too. */
    Map<String, Object> restOrder(JsonObject o) {
        Map<String, BigDecimal> t = cat.orderTotals(o);
        JsonObject c = cat.customerOfOrder(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(o, "id"));
        m.put("name", "#" + integer(o, "orderNumber", 0));
        m.put("order_number", integer(o, "orderNumber", 0));
        m.put("email", str(o, "email") != null ? str(o, "email") : str(c, "email"));
        m.put("created_at", str(o, "processedAt"));
        m.put("processed_at", str(o, "processedAt"));
        m.put("cancelled_at", str(o, "canceledAt"));
        m.put("cancel_reason", str(o, "cancelReason") == null ? null : str(o, "cancelReason").toLowerCase(Locale.ROOT));
        m.put("financial_status", str(o, "financialStatus") == null ? null : str(o, "financialStatus").toLowerCase(Locale.ROOT));
        String fs = str(o, "fulfillmentStatus");
        m.put("fulfillment_status", fs == null || fs.equals("UNFULFILLED") ? null : fs.equals("PARTIALLY_FULFILLED") ? "partial" : fs.toLowerCase(Locale.ROOT));
        m.put("currency", cat.currency());
        m.put("subtotal_price", fixed(t.get("subtotal")));
        m.put("total_discounts", fixed(t.get("discount")));
        m.put("total_tax", fixed(t.get("tax")));
        m.put("total_price", fixed(t.get("total")));
        m.put("customer", c == null ? null : Map.of("id", lng(c, "id"), "email", str(c, "email"), "first_name", String.valueOf(str(c, "firstName")), "last_name", String.valueOf(str(c, "lastName"))));
        List<Object> lines = new ArrayList<>();
        int i = 0;
        for (JsonObject l : objects(o, "lines")) {
            JsonObject v = cat.variant(lng(l, "variantId"));
            JsonObject prod = cat.productOfVariant(lng(l, "variantId"));
            Map<String, Object> li = new LinkedHashMap<>();
            li.put("id", lng(o, "id") * 100 + (++i));
            li.put("variant_id", lng(l, "variantId"));
            li.put("product_id", prod == null ? null : lng(prod, "id"));
            li.put("title", prod == null ? "" : str(prod, "title"));
            li.put("variant_title", v == null ? null : str(v, "title"));
            li.put("name", prod == null ? "" : str(prod, "title") + (v == null || "Default Title".equals(str(v, "title")) ? "" : " - " + str(v, "title")));
            li.put("sku", v == null ? null : str(v, "sku"));
            li.put("price", fixed(cat.linePrice(l)));
            li.put("quantity", integer(l, "quantity", 1));
            String img = v != null && str(v, "image") != null ? str(v, "image") : prod != null && !strings(prod, "images").isEmpty() ? strings(prod, "images").get(0) : null;
            li.put("image", img);
            lines.add(li);
        }
        m.put("line_items", lines);
        JsonObject a = cat.shippingAddressOf(o);
        m.put("shipping_address", a == null ? null : Catalog.plain(a));
        m.put("order_status_url", cat.domain() + "/orders/" + lng(o, "id"));
        return m;
    }

    private void orders(Exchange ex, String[] r) {
        if (r.length == 1) {
            List<Object> list = new ArrayList<>();
            for (JsonObject o : cat.allOrders()) list.add(restOrder(o));
            ex.json(200, Map.of("orders", list));
            return;
        }
        JsonObject o = cat.order(num(stem(r[1])));
        if (o == null) {
            notFound(ex);
            return;
        }
        if (r.length == 2) {
            ex.json(200, Map.of("order", restOrder(o)));
        } else if (r.length == 3 && stem(r[2]).equals("cancel")) {
            // The request body is ignored here. The reason is always CUSTOMER and stock is always
            // restocked. Shopify instead reads reason, email and restock options from the body.
            if (!"POST".equals(ex.method())) {
                ex.json(405, Map.of("errors", "Method not allowed"));
                return;
            }
            synchronized (cat) {
                String fs = str(o, "fulfillmentStatus");
                if (str(o, "canceledAt") != null) {
                    ex.json(422, Map.of("errors", "Order has already been cancelled"));
                } else if ("FULFILLED".equals(fs) || "PARTIALLY_FULFILLED".equals(fs)) {
                    ex.json(422, Map.of("errors", "Cannot cancel an order that has been fulfilled"));
                } else {
                    o.addProperty("canceledAt", Catalog.now());
                    o.addProperty("cancelReason", "CUSTOMER");
                    if ("PAID".equals(str(o, "financialStatus"))) o.addProperty("financialStatus", "REFUNDED");
                    else o.addProperty("financialStatus", "VOIDED");
                    for (JsonObject l : objects(o, "lines")) {
                        JsonObject v = cat.variant(lng(l, "variantId"));
                        if (v != null) v.addProperty("inventoryQuantity", integer(v, "inventoryQuantity", 0) + integer(l, "quantity", 1));
                    }
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("order", restOrder(o));
                    body.put("notice", "Order has been cancelled");
                    ex.json(200, body);
                }
            }
        } else {
            notFound(ex);
        }
    }

    // ---- draft orders --------------------------------------------------------------------

    /**
     * Creates a draft order from Admin REST line items [{variant_id, quantity, price?, properties?}]; it is
     * kept in the data under "draftOrders" and paid at its invoice_url (/store/<handle>/invoices/<id>).
     */
    static JsonObject createDraftOrder(Catalog cat, JsonArray lineItems, String email, JsonObject customer) {
        synchronized (cat) {
            JsonObject d = new JsonObject();
            long id = cat.nextId("draftOrder", 2001);
            d.addProperty("id", id);
            d.addProperty("name", "#D" + (id - 2000));
            d.addProperty("status", "open");
            d.add("order_id", JsonNull.INSTANCE);
            d.addProperty("email", email != null ? email : str(customer, "email"));
            if (customer != null) d.addProperty("customer_id", lng(customer, "id"));
            d.addProperty("currency", cat.currency());
            d.addProperty("created_at", Catalog.now());
            d.addProperty("invoice_url", cat.domain() + "/invoices/" + id);
            JsonArray lines = new JsonArray();
            BigDecimal subtotal = BigDecimal.ZERO;
            for (JsonElement e : lineItems) {
                JsonObject in = e.getAsJsonObject();
                JsonObject v = cat.variant(num(str(in, "variant_id")));
                if (v == null) continue;
                JsonObject prod = cat.productOfVariant(lng(v, "id"));
                int qty = integer(in, "quantity", 1);
                BigDecimal price = Catalog.money(str(in, "price") != null ? str(in, "price") : str(v, "price"));
                JsonObject l = new JsonObject();
                l.addProperty("variant_id", lng(v, "id"));
                l.addProperty("product_id", lng(prod, "id"));
                l.addProperty("title", str(prod, "title"));
                l.addProperty("variant_title", str(v, "title"));
                l.addProperty("quantity", qty);
                l.addProperty("price", fixed(price));
                if (in.has("properties")) l.add("properties", in.get("properties"));
                lines.add(l);
                subtotal = subtotal.add(price.multiply(BigDecimal.valueOf(qty)));
            }
            // Shipping and tax come from fixed rules in this stub: shipping is free from a
            // subtotal of 50 and 5.00 below it, and tax is 8% rounded half-up. Shopify instead
            // uses the store's tax settings and the shipping line given on the draft. For example,
            // a subtotal of 40.00 gives 5.00 shipping, 3.20 tax and a total of 48.20.
            BigDecimal shipping = subtotal.compareTo(new BigDecimal("50")) >= 0 ? BigDecimal.ZERO : new BigDecimal("5.00");
            BigDecimal tax = subtotal.multiply(new BigDecimal("0.08")).setScale(2, java.math.RoundingMode.HALF_UP);
            d.add("line_items", lines);
            d.addProperty("subtotal_price", fixed(subtotal));
            d.addProperty("total_tax", fixed(tax));
            d.addProperty("total_price", fixed(subtotal.add(shipping).add(tax)));
            JsonObject sl = new JsonObject();
            sl.addProperty("title", shipping.signum() == 0 ? "Free shipping" : "Standard");
            sl.addProperty("price", fixed(shipping));
            d.add("shipping_line", sl);
            cat.store.section("draftOrders").add(String.valueOf(id), d);
            return d;
        }
    }

    /** Pays a draft order: it becomes an order of its customer (or a guest order). */
    static void completeDraftOrder(Catalog cat, JsonObject d) {
        synchronized (cat) {
            if ("completed".equals(str(d, "status"))) return;
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : Catalog.array(d, "line_items")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject l = new JsonObject();
                l.addProperty("variantId", lng(in, "variant_id"));
                l.addProperty("quantity", integer(in, "quantity", 1));
                l.addProperty("price", str(in, "price"));
                lines.add(l);
            }
            JsonObject customer = d.has("customer_id") ? cat.customer(lng(d, "customer_id")) : cat.customerByEmail(str(d, "email"));
            JsonObject order = cat.placeOrder(customer, lines, null, str(d, "email"), null);
            d.addProperty("status", "completed");
            d.addProperty("order_id", lng(order, "id"));
            d.addProperty("completed_at", Catalog.now());
        }
    }

    private void draftOrders(Exchange ex, String[] r) {
        JsonObject all = cat.store.section("draftOrders");
        if (r.length == 1) {
            if ("POST".equals(ex.method())) {
                JsonObject in = ex.bodyJson().getAsJsonObject("draft_order");
                if (in == null || !in.has("line_items")) {
                    ex.json(422, Map.of("errors", Map.of("line_items", List.of("can't be blank"))));
                    return;
                }
                JsonObject customer = in.has("customer") && in.get("customer").isJsonObject() ? cat.customer(lng(in.getAsJsonObject("customer"), "id")) : null;
                ex.json(201, Map.of("draft_order", createDraftOrder(cat, in.getAsJsonArray("line_items"), str(in, "email"), customer)));
            } else {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : all.entrySet()) list.add(e.getValue());
                ex.json(200, Map.of("draft_orders", list));
            }
            return;
        }
        JsonObject d = all.getAsJsonObject(String.valueOf(num(stem(r[1]))));
        if (d == null) {
            notFound(ex);
        } else if (r.length == 3 && stem(r[2]).equals("complete") && "PUT".equals(ex.method())) {
            completeDraftOrder(cat, d);
            ex.json(200, Map.of("draft_order", d));
        } else {
            ex.json(200, Map.of("draft_order", d));
        }
    }

    // ---- content -------------------------------------------------------------------------

    private Map<String, Object> restPage(JsonObject pg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(pg, "id"));
        m.put("title", str(pg, "title"));
        m.put("handle", str(pg, "handle"));
        m.put("body_html", str(pg, "bodyHtml"));
        m.put("updated_at", str(pg, "updatedAt"));
        // published_at is copied from updatedAt in this stub. Shopify keeps separate publication
        // and update times for a page.
        m.put("published_at", str(pg, "updatedAt"));
        return m;
    }

    private Map<String, Object> restArticle(JsonObject b, JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(a, "id"));
        m.put("blog_id", lng(b, "id"));
        m.put("title", str(a, "title"));
        m.put("handle", str(a, "handle"));
        m.put("author", str(a, "author"));
        m.put("body_html", str(a, "contentHtml"));
        m.put("summary_html", str(a, "excerpt"));
        m.put("published_at", str(a, "publishedAt"));
        m.put("image", str(a, "image") == null ? null : Map.of("src", str(a, "image")));
        return m;
    }

    private void blogs(Exchange ex, String[] r) {
        if (r.length == 1) {
            List<Object> list = new ArrayList<>();
            for (JsonObject b : cat.blogs()) list.add(Map.of("id", lng(b, "id"), "handle", str(b, "handle"), "title", str(b, "title")));
            ex.json(200, Map.of("blogs", list));
            return;
        }
        JsonObject b = cat.blog(num(stem(r[1])));
        if (b == null) b = cat.blogByHandle(stem(r[1]));
        if (b == null) {
            notFound(ex);
        } else if (r.length == 2) {
            ex.json(200, Map.of("blog", Map.of("id", lng(b, "id"), "handle", str(b, "handle"), "title", str(b, "title"))));
        } else if (r.length == 3 && stem(r[2]).equals("articles")) {
            List<Object> list = new ArrayList<>();
            for (JsonObject a : objects(b, "articles")) list.add(restArticle(b, a));
            ex.json(200, Map.of("articles", list));
        } else if (r.length == 4 && r[2].equals("articles")) {
            JsonObject a = null;
            for (JsonObject x : objects(b, "articles")) if (lng(x, "id") == num(stem(r[3])) || str(x, "handle").equals(stem(r[3]))) a = x;
            if (a == null) notFound(ex);
            else ex.json(200, Map.of("article", restArticle(b, a)));
        } else {
            notFound(ex);
        }
    }

    private void themes(Exchange ex, String[] r) {
        List<JsonObject> themes = objects(cat.store.root(), "themes");
        if (r.length == 1) {
            List<Object> list = new ArrayList<>();
            for (JsonObject t : themes) list.add(Catalog.plain(t));
            ex.json(200, Map.of("themes", list));
            return;
        }
        JsonObject theme = null;
        for (JsonObject t : themes) if (lng(t, "id") == num(stem(r[1]))) theme = t;
        if (theme == null) {
            notFound(ex);
            return;
        }
        if (r.length == 3 && stem(r[2]).equals("assets")) {
            JsonObject assets = theme;
            if ("PUT".equals(ex.method())) {
                JsonObject in = ex.bodyJson().getAsJsonObject("asset");
                if (in == null || str(in, "key") == null) {
                    ex.json(422, Map.of("errors", Map.of("asset", List.of("key can't be blank"))));
                    return;
                }
                // An attachment is stored as it is sent, and size counts its characters. Shopify
                // instead decodes the base64 attachment and reports the decoded byte size.
                String value = str(in, "value") != null ? str(in, "value") : str(in, "attachment") != null ? str(in, "attachment") : "";
                JsonObject a = new JsonObject();
                a.addProperty("key", str(in, "key"));
                a.addProperty("public_url", cat.domain() + "/themes/" + lng(theme, "id") + "/" + str(in, "key"));
                a.addProperty("created_at", Catalog.now());
                a.addProperty("updated_at", Catalog.now());
                a.addProperty("content_type", str(in, "key").endsWith(".css") ? "text/css" : str(in, "key").endsWith(".js") ? "application/javascript" : "text/plain");
                a.addProperty("size", value.length());
                a.addProperty("value", value);
                a.addProperty("theme_id", lng(theme, "id"));
                JsonArray list = Catalog.array(assets, "assets");
                for (int i = list.size() - 1; i >= 0; i--) if (str(list.get(i).getAsJsonObject(), "key").equals(str(in, "key"))) list.remove(i);
                list.add(a);
                ex.json(200, Map.of("asset", a));
            } else {
                // Every asset is listed here together with its value, and any asset[key] query is
                // ignored. Shopify omits values from the list and returns a single asset when a
                // key is asked for.
                ex.json(200, Map.of("assets", Catalog.array(assets, "assets")));
            }
        } else {
            ex.json(200, Map.of("theme", Catalog.plain(theme)));
        }
    }
}
