// Stand-in for the product-page and cart plug-ins: product options (/productoptions/, whose cart pricing also applies the store's discount codes), volume discount (/volumediscount/), restock master (/restock/), restock rocket (/restockrocket/), reorder (/reorder/) and Kiwi size charts (/kiwi/).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Catalog.strings;
import static standin.Plugins.map;

final class CommerceRoutes {
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    private final Plugins pl;

    CommerceRoutes(Plugins pl) {
        this.pl = pl;
    }

    void register(StandInServer server) {
        server.route("/productoptions/", ex -> {
            synchronized (pl.cat) {
                productOptions(ex);
            }
        });
        server.route("/volumediscount/", ex -> {
            synchronized (pl.cat) {
                volumeDiscount(ex);
            }
        });
        server.route("/restock/", ex -> {
            synchronized (pl.cat) {
                restock(ex);
            }
        });
        server.route("/restockrocket/", ex -> {
            synchronized (pl.cat) {
                restockRocket(ex);
            }
        });
        server.route("/reorder/", ex -> {
            synchronized (pl.cat) {
                reorder(ex);
            }
        });
        server.route("/kiwi/", ex -> {
            synchronized (pl.cat) {
                kiwi(ex);
            }
        });
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- product options ----------------------------------------------------------------------

    private List<JsonObject> optionsOf(JsonObject product) {
        return product == null ? new ArrayList<>() : objects(pl.obj("productOptions"), Plugins.handle(product));
    }

    /** The extra price the chosen option values add to one item. */
    private BigDecimal optionsPrice(JsonObject product, Map<String, String> chosen) {
        BigDecimal add = BigDecimal.ZERO;
        for (JsonObject o : optionsOf(product)) {
            String v = chosen.get(str(o, "name"));
            if (v == null || v.isBlank()) continue;
            switch (String.valueOf(str(o, "type"))) {
                case "checkbox" -> {
                    if (!List.of("no", "false", "0", "off").contains(v.trim().toLowerCase(Locale.ROOT))) add = add.add(Plugins.money(str(o, "price")));
                }
                case "select" -> {
                    for (JsonObject x : objects(o, "values")) if (v.trim().equalsIgnoreCase(str(x, "label"))) add = add.add(Plugins.money(str(x, "price")));
                }
                default -> add = add.add(Plugins.money(str(o, "price")));
            }
        }
        return add;
    }

    private void productOptions(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        switch (path) {
            case "api/v2/store/product_data_mobile_api" -> optionsPage(ex);
            case "store/get_cart_details" -> cartDetails(ex);
            case "store/create_draft_order" -> draftOrder(ex);
            default -> Plugins.notFound(ex);
        }
    }

    /** The options form shown in the product page's web view; it talks to the app through sendMessage and AndroidBridge.pushJSON. */
    private void optionsPage(Exchange ex) {
        JsonObject product = pl.product(ex.query("product_id"));
        if (product == null) {
            ex.html(404, "<!doctype html><html><body><p>Unknown product</p><script>if(window.AndroidBridge)AndroidBridge.pushJSON('{\"isEnablePO\":false}');</script></body></html>");
            return;
        }
        double rate = Plugins.money(ex.query("currency_rate")).doubleValue();
        if (rate <= 0) rate = 1;
        String symbol = Plugins.blank(ex.query("currency_symbol")) ? "$" : ex.query("currency_symbol");
        List<JsonObject> options = optionsOf(product);
        StringBuilder form = new StringBuilder();
        int i = 0;
        for (JsonObject o : options) {
            String name = str(o, "name");
            String id = "po" + (i++);
            boolean required = o.has("required") && o.get("required").getAsBoolean();
            String label = esc(name) + (required ? " *" : "");
            switch (String.valueOf(str(o, "type"))) {
                case "checkbox" -> form.append("<div class=opt><label><input type=checkbox id=").append(id).append("> ").append(label)
                        .append(" <span class=price>(+").append(esc(symbol)).append(fmt(Plugins.money(str(o, "price")), rate)).append(")</span></label></div>\n");
                case "select" -> {
                    form.append("<div class=opt><label for=").append(id).append(">").append(label).append("</label><select id=").append(id).append("><option value=\"\">--</option>");
                    for (JsonObject x : objects(o, "values")) {
                        BigDecimal p = Plugins.money(str(x, "price"));
                        form.append("<option value=\"").append(esc(str(x, "label"))).append("\">").append(esc(str(x, "label")))
                                .append(p.signum() > 0 ? " (+" + esc(symbol) + fmt(p, rate) + ")" : "").append("</option>");
                    }
                    form.append("</select></div>\n");
                }
                default -> form.append("<div class=opt><label for=").append(id).append(">").append(label).append(" <span class=price>(+").append(esc(symbol))
                        .append(fmt(Plugins.money(str(o, "price")), rate)).append(")</span></label><input type=text id=").append(id)
                        .append(o.has("maxLength") ? " maxlength=" + integer(o, "maxLength", 0) : "").append("></div>\n");
            }
        }
        List<Object> spec = new ArrayList<>();
        i = 0;
        for (JsonObject o : options) {
            List<Object> values = new ArrayList<>();
            for (JsonObject x : objects(o, "values")) values.add(map("label", str(x, "label"), "price", Plugins.money(str(x, "price")).doubleValue() * rate));
            spec.add(map("id", "po" + (i++), "name", str(o, "name"), "type", str(o, "type"), "price", Plugins.money(str(o, "price")).doubleValue() * rate,
                    "required", o.has("required") && o.get("required").getAsBoolean(), "values", values));
        }
        String js = new Gson().toJson(spec);
        String html = "<!doctype html>\n<html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width,initial-scale=1\">\n"
                + "<title>" + esc(str(product, "title")) + " options</title>\n"
                + "<style>body{font-family:sans-serif;margin:8px}.opt{margin:8px 0}label{display:block}input[type=text],select{width:100%;padding:6px}.price{color:#777}</style>\n"
                + "</head><body>\n<form id=po onsubmit=\"return false\">\n" + form + "</form>\n<script>\n"
                + "var OPTIONS=" + js + ";\n"
                + "function post(m){var s=JSON.stringify(m);if(window.AndroidBridge&&AndroidBridge.pushJSON)AndroidBridge.pushJSON(s);else console.log(s);}\n"
                + "function valueOf(o){var e=document.getElementById(o.id);if(o.type==='checkbox')return e.checked?'Yes':'';return e.value.trim();}\n"
                + "function sendMessage(m){if(typeof m==='string'){try{m=JSON.parse(m);}catch(x){return;}}\n"
                + " if(m.type==='setup_styles'){var t=m.typography||{},b=t.body||{},h=t.headings||{};if(b.color)document.body.style.color=b.color;if(b.size)document.body.style.fontSize=b.size+'px';\n"
                + "  var ls=document.getElementsByTagName('label');for(var i=0;i<ls.length;i++){if(h.color)ls[i].style.color=h.color;}return;}\n"
                + " if(m.type==='submit_click'){var data={},msgs=[],total=0;\n"
                + "  for(var i=0;i<OPTIONS.length;i++){var o=OPTIONS[i],v=valueOf(o);\n"
                + "   if(!v){if(o.required)msgs.push(o.name+' is required');continue;}\n"
                + "   data[o.name]=v;if(o.type==='select'){for(var j=0;j<o.values.length;j++)if(o.values[j].label===v)total+=o.values[j].price;}else total+=o.price;}\n"
                + "  if(msgs.length){post({type:'submit',isEnablePO:true,properties:{status:'error',message:msgs}});return;}\n"
                + "  post({type:'submit',isEnablePO:true,totalPrice:total.toFixed(2),properties:{status:'success',data:data}});}}\n"
                + "if(OPTIONS.length===0)post({type:'load',isEnablePO:false});\n"
                + "</script>\n</body></html>\n";
        ex.html(200, html);
    }

    private static String fmt(BigDecimal amount, double rate) {
        return amount.multiply(BigDecimal.valueOf(rate)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- volume discount ------------------------------------------------------------------------

    /** The first volume discount that holds the product (by product or collection) and suits the customer's tags. */
    private JsonObject offerFor(JsonObject product, List<String> customerTags) {
        if (product == null) return null;
        List<String> collections = new ArrayList<>();
        for (JsonObject c : pl.cat.collectionsOf(product)) collections.add(str(c, "handle"));
        for (JsonObject d : pl.list("volumeDiscounts")) {
            boolean holds = strings(d, "products").contains(Plugins.handle(product));
            for (String c : strings(d, "collections")) holds |= collections.contains(c);
            List<String> tags = strings(d, "customerTags");
            boolean tagged = tags.isEmpty();
            for (String t : tags) for (String ct : customerTags) tagged |= t.equalsIgnoreCase(ct.trim());
            if (holds && tagged) return d;
        }
        return null;
    }

    /** The highest level reached by the quantity, or null. */
    private static JsonObject level(JsonObject offer, int quantity) {
        JsonObject best = null;
        if (offer == null) return null;
        for (JsonObject l : objects(offer, "levels"))
            if (quantity >= Plugins.parseInt(str(l, "quantity"), Integer.MAX_VALUE) && (best == null || Plugins.parseInt(str(l, "quantity"), 0) > Plugins.parseInt(str(best, "quantity"), 0))) best = l;
        return best;
    }

    private static BigDecimal discounted(BigDecimal unit, JsonObject level) {
        if (level == null) return unit;
        BigDecimal v = Plugins.money(str(level, "price"));
        // the app's offer types: "% Off", "fix_price" (the price for each), "price_discount" (an amount off each)
        if ("% Off".equals(str(level, "offer_type"))) return unit.subtract(unit.multiply(v).divide(HUNDRED, 2, RoundingMode.HALF_UP)).max(BigDecimal.ZERO);
        if ("fix_price".equals(str(level, "offer_type"))) return v.min(unit);
        return unit.subtract(v).max(BigDecimal.ZERO);
    }

    private static List<String> tags(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String t : s.split(",")) if (!t.isBlank()) out.add(t.trim());
        return out;
    }

    private void volumeDiscount(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        switch (path) {
            case "get_mobile_details" -> {
                JsonObject product = pl.product(ex.query("pid"));
                if (product == null) product = pl.product(ex.query("product_variants"));
                JsonObject offer = offerFor(product, tags(ex.query("ctags")));
                List<Object> levels = new ArrayList<>();
                if (offer != null)
                    for (JsonObject l : objects(offer, "levels")) levels.add(map("quantity", str(l, "quantity"), "price", str(l, "price"), "offer_type", str(l, "offer_type")));
                ex.json(200, map("name", offer == null ? null : str(offer, "name"), "offer_levels", levels, "display_settings", pl.data.get("volumeDiscountDisplay")));
            }
            case "get_cart_details", "store/get_cart_details" -> cartDetails(ex);
            case "create_draft_order", "store/create_draft_order" -> draftOrder(ex);
            default -> Plugins.notFound(ex);
        }
    }

    // ---- cart pricing (product options + volume discount) ---------------------------------------

    /** Cart items of a request body: data.cart.items / cart.items / items / line_items, as a map or a list. */
    private static List<JsonObject> cartItems(JsonObject in) {
        List<JsonElement> candidates = new ArrayList<>();
        JsonObject data = in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : null;
        JsonObject dataCart = data != null && data.has("cart") && data.get("cart").isJsonObject() ? data.getAsJsonObject("cart") : null;
        JsonObject cart = in.has("cart") && in.get("cart").isJsonObject() ? in.getAsJsonObject("cart") : null;
        JsonObject draft = in.has("draft_order") && in.get("draft_order").isJsonObject() ? in.getAsJsonObject("draft_order") : null;
        if (dataCart != null) candidates.add(dataCart.get("items"));
        if (cart != null) candidates.add(cart.get("items"));
        if (draft != null) candidates.add(draft.get("line_items"));
        candidates.add(in.get("items"));
        candidates.add(in.get("line_items"));
        for (JsonElement e : candidates) {
            List<JsonObject> out = new ArrayList<>();
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
            } else if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (x.getValue().isJsonObject()) out.add(x.getValue().getAsJsonObject());
            }
            if (!out.isEmpty()) return out;
        }
        return new ArrayList<>();
    }

    private static Map<String, String> properties(JsonObject item) {
        Map<String, String> m = new LinkedHashMap<>();
        JsonElement p = item.get("properties");
        if (p != null && p.isJsonObject())
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) if (!e.getValue().isJsonNull()) m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        return m;
    }

    /** Prices the cart's lines from the store's prices: option add-ons, then the volume discount level reached by the offer's total quantity. */
    private List<Map<String, Object>> price(List<JsonObject> items, List<String> customerTags) {
        List<Map<String, Object>> lines = new ArrayList<>();
        Map<JsonObject, Integer> offerQty = new LinkedHashMap<>();
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject it : items) {
            JsonObject v = pl.variant(str(it, "variant_id"));
            if (v == null) v = pl.variant(str(it, "id"));
            if (v == null) continue;
            JsonObject product = pl.cat.productOfVariant(lng(v, "id"));
            int qty = Math.max(1, Plugins.parseInt(str(it, "quantity"), 1));
            JsonObject offer = offerFor(product, customerTags);
            if (offer != null) offerQty.merge(offer, qty, Integer::sum);
            rows.add(new Object[]{it, v, product, qty, offer});
        }
        for (Object[] r : rows) {
            JsonObject it = (JsonObject) r[0];
            JsonObject v = (JsonObject) r[1];
            JsonObject product = (JsonObject) r[2];
            int qty = (Integer) r[3];
            JsonObject offer = (JsonObject) r[4];
            Map<String, String> props = properties(it);
            BigDecimal unit = Plugins.money(str(v, "price")).add(optionsPrice(product, props));
            JsonObject lvl = level(offer, offer == null ? 0 : offerQty.get(offer));
            BigDecimal fin = discounted(unit, lvl);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", str(it, "key"));
            m.put("product_id", lng(product, "id"));
            m.put("variant_id", lng(v, "id"));
            m.put("title", str(product, "title"));
            m.put("variant_title", str(v, "title"));
            m.put("quantity", qty);
            m.put("properties", props);
            m.put("unit_price", unit);
            m.put("final_unit_price", fin);
            m.put("discount_title", lvl == null ? null : str(offer, "name"));
            lines.add(m);
        }
        return lines;
    }

    private static String cents(BigDecimal b) {
        return b.multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private void cartDetails(Exchange ex) {
        if (!Plugins.post(ex)) {
            Plugins.methodNotAllowed(ex);
            return;
        }
        JsonObject in = ex.bodyJson();
        List<Map<String, Object>> lines = price(cartItems(in), tags(str(in, "customer_tags")));
        BigDecimal original = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            BigDecimal unit = (BigDecimal) l.get("unit_price");
            BigDecimal fin = (BigDecimal) l.get("final_unit_price");
            int qty = (Integer) l.get("quantity");
            original = original.add(unit.multiply(BigDecimal.valueOf(qty)));
            total = total.add(fin.multiply(BigDecimal.valueOf(qty)));
            items.add(map("key", l.get("key"), "product_id", l.get("product_id"), "variant_id", l.get("variant_id"), "title", l.get("title"),
                    "variant_title", l.get("variant_title"), "quantity", qty, "properties", l.get("properties"),
                    "original_price", cents(unit), "final_price", cents(fin), "original_line_price", cents(unit.multiply(BigDecimal.valueOf(qty))),
                    "final_line_price", cents(fin.multiply(BigDecimal.valueOf(qty))), "total_discount", cents(unit.subtract(fin).multiply(BigDecimal.valueOf(qty))),
                    "discount_title", l.get("discount_title")));
        }
        String code = str(in, "discount_code");
        JsonObject discount = discountCode(code);
        if (discount != null) {
            BigDecimal v = Plugins.money(str(discount, "value"));
            BigDecimal off = "percentage".equals(str(discount, "type")) ? total.multiply(v).divide(HUNDRED, 2, RoundingMode.HALF_UP) : v.min(total);
            total = total.subtract(off);
        }
        boolean unknown = !Plugins.blank(code) && discount == null;
        ex.json(200, map("status", unknown ? "error" : "success", "message", unknown ? "Discount code " + code.trim() + " is not valid" : null,
                "data", map("items", items, "item_count", items.size(), "original_total_price", cents(original),
                "total_discount", cents(original.subtract(total)), "total_price", cents(total), "discount_code", discount == null ? null : str(discount, "code"),
                "currency", pl.cat.currency())));
    }

    /** The store's discount code of that name (plugins.discountCodes, any case), or null. */
    private JsonObject discountCode(String code) {
        if (Plugins.blank(code)) return null;
        for (JsonObject d : pl.list("discountCodes")) if (code.trim().equalsIgnoreCase(str(d, "code"))) return d;
        return null;
    }

    private void draftOrder(Exchange ex) {
        if (!Plugins.post(ex)) {
            Plugins.methodNotAllowed(ex);
            return;
        }
        JsonObject in = ex.bodyJson();
        List<Map<String, Object>> lines = price(cartItems(in), tags(str(in, "customer_tags")));
        if (lines.isEmpty()) {
            ex.json(422, map("status", "error", "message", "The cart has no known items"));
            return;
        }
        JsonObject data = in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : new JsonObject();
        JsonObject customer = null;
        for (String ref : new String[]{str(in, "customer_id"), str(in, "email"),
                data.has("customer") && data.get("customer").isJsonObject() ? str(data.getAsJsonObject("customer"), "id") : null,
                in.has("customer") && in.get("customer").isJsonObject() ? str(in.getAsJsonObject("customer"), "id") : null})
            if (customer == null) customer = pl.customer(ref);
        JsonArray draftLines = new JsonArray();
        for (Map<String, Object> l : lines) {
            JsonObject d = new JsonObject();
            d.addProperty("variant_id", (Long) l.get("variant_id"));
            d.addProperty("quantity", (Integer) l.get("quantity"));
            d.addProperty("price", Catalog.fixed((BigDecimal) l.get("final_unit_price")));
            d.add("properties", Exchange.GSON.toJsonTree(l.get("properties")));
            draftLines.add(d);
        }
        String email = str(in, "email");
        JsonObject draft = AdminRoutes.createDraftOrder(pl.cat, draftLines, email, customer);
        ex.json(200, map("status", "success", "id", lng(draft, "id"), "draft_order_id", lng(draft, "id"), "invoice_url", str(draft, "invoice_url"),
                "draft_order", draft));
    }

    // ---- restock master / restock rocket ------------------------------------------------------

    private void restock(Exchange ex) {
        if (Plugins.blank(ex.header("Authorization"))) {
            ex.json(401, map("status_message", "Unauthorized"));
            return;
        }
        String path = String.join("/", Plugins.parts(ex));
        JsonObject r = pl.obj("restock");
        switch (path) {
            case "restock_notifier/frontend/mobile_app_api" -> ex.json(200, r.get("settings"));
            case "restock_notifier/frontend/add_notifier" -> {
                JsonObject in = ex.bodyJson();
                JsonObject product = pl.product(str(in, "product_id"));
                JsonObject variant = pl.variant(str(in, "variant_id"));
                if (variant == null && product != null) variant = Plugins.firstVariant(product);
                String email = str(in, "email");
                String phone = str(in, "phone_no");
                if (product == null || variant == null) {
                    ex.json(422, map("status_message", "Unknown product"));
                    return;
                }
                if (Plugins.blank(email) && Plugins.blank(phone)) {
                    ex.json(422, map("status_message", "Please give an e-mail address or a phone number"));
                    return;
                }
                if (Catalog.variantAvailable(variant)) {
                    ex.json(422, map("status_message", str(product, "title") + " (" + str(variant, "title") + ") is in stock"));
                    return;
                }
                String who = Plugins.blank(email) ? Plugins.digits(str(in, "dial_code")) + Plugins.digits(phone) : email.trim().toLowerCase(Locale.ROOT);
                for (JsonObject n : objects(r, "notifiers"))
                    if (who.equals(str(n, "who")) && lng(n, "variant") == lng(variant, "id")) {
                        ex.json(200, map("status_message", "You are already on the list for " + str(product, "title")));
                        return;
                    }
                JsonObject n = new JsonObject();
                n.addProperty("who", who);
                n.addProperty("product", Plugins.handle(product));
                n.addProperty("variant", lng(variant, "id"));
                n.addProperty("quantity", Math.max(1, Plugins.parseInt(str(in, "variant_qty"), 1)));
                n.addProperty("mailing_list", in.has("mailing_list") && in.get("mailing_list").getAsBoolean());
                n.addProperty("created_at", Catalog.now());
                Catalog.array(r, "notifiers").add(n);
                String msg = str(Plugins.obj(Plugins.obj(r, "settings"), "popup_json"), "register_msg");
                ex.json(200, map("status_message", (msg == null ? "You will be notified when {{product}} is back in stock." : msg).replace("{{product}}", str(product, "title"))));
            }
            default -> Plugins.notFound(ex);
        }
    }

    private void restockRocket(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        if (!path.equals("api/v1/intents.json") || !Plugins.post(ex)) {
            Plugins.notFound(ex);
            return;
        }
        if (Plugins.blank(ex.header("X-Shopify-Shop-Domain"))) {
            ex.json(401, map("errors", map("shop", List.of("X-Shopify-Shop-Domain is missing"))));
            return;
        }
        JsonObject in = ex.bodyJson();
        JsonObject intent = in.has("intent") && in.get("intent").isJsonObject() ? in.getAsJsonObject("intent") : new JsonObject();
        JsonObject customer = in.has("customer") && in.get("customer").isJsonObject() ? in.getAsJsonObject("customer") : new JsonObject();
        JsonObject product = pl.product(str(intent, "product_id"));
        JsonObject variant = pl.variant(str(intent, "variant_id"));
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (product == null || variant == null) errors.put("variant_id", List.of("is unknown"));
        if (Plugins.blank(str(customer, "email")) && Plugins.blank(str(customer, "phone"))) errors.put("email", List.of("or phone is required"));
        if (!errors.isEmpty()) {
            ex.json(422, map("errors", errors));
            return;
        }
        JsonObject r = pl.obj("restockRocket");
        String who = Plugins.blank(str(customer, "email")) ? Plugins.digits(str(customer, "phone")) : str(customer, "email").trim().toLowerCase(Locale.ROOT);
        for (JsonObject n : objects(r, "intents"))
            if (who.equals(str(n, "who")) && lng(n, "variant") == lng(variant, "id")) {
                ex.json(200, map("intent", map("id", lng(n, "id"), "product_id", lng(product, "id"), "variant_id", lng(variant, "id"), "status", "pending"),
                        "message", "Already subscribed"));
                return;
            }
        long id = 1 + objects(r, "intents").size();
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("who", who);
        n.addProperty("product", Plugins.handle(product));
        n.addProperty("variant", lng(variant, "id"));
        n.addProperty("accepts_marketing", customer.has("accepts_marketing") && customer.get("accepts_marketing").getAsBoolean());
        n.addProperty("created_at", Catalog.now());
        Catalog.array(r, "intents").add(n);
        ex.json(201, map("intent", map("id", id, "product_id", lng(product, "id"), "variant_id", lng(variant, "id"), "product_title", str(product, "title"),
                "variant_title", str(variant, "title"), "in_stock", Catalog.variantAvailable(variant), "status", "pending", "created_at", str(n, "created_at"))));
    }

    // ---- reorder ------------------------------------------------------------------------------

    JsonObject orderByRef(String ref) {
        if (Plugins.blank(ref)) return null;
        long n = Catalog.num(ref.trim().replace("#", ""));
        for (JsonObject o : pl.cat.allOrders()) if (lng(o, "id") == n || lng(o, "orderNumber") == n || ref.trim().equals(str(o, "token"))) return o;
        return null;
    }

    private void reorder(Exchange ex) {
        if (Plugins.blank(ex.header("Authorization"))) {
            ex.json(401, map("message", "Unauthorized"));
            return;
        }
        String[] p = Plugins.parts(ex);
        if (p.length == 1 && p[0].equals("get-banner-settings")) {
            ex.json(200, Plugins.obj(pl.obj("reorder"), "settings"));
        } else if (p.length == 2 && p[0].equals("order")) {
            JsonObject order = orderByRef(p[1]);
            if (order == null) {
                ex.json(404, map("message", "Order not found"));
                return;
            }
            List<Object> lines = new ArrayList<>();
            for (JsonObject l : objects(order, "lines")) {
                JsonObject v = pl.cat.variant(lng(l, "variantId"));
                JsonObject product = pl.cat.productOfVariant(lng(l, "variantId"));
                if (v == null || product == null) continue;
                lines.add(map("product_id", String.valueOf(lng(product, "id")), "variant_id", String.valueOf(lng(v, "id")), "product_title", str(product, "title"),
                        "variant_title", str(v, "title"), "quantity", integer(l, "quantity", 1), "price", str(v, "price"),
                        "image", str(v, "image") == null ? Plugins.image(product) : str(v, "image"), "available", Catalog.variantAvailable(v),
                        "inventory_quantity", integer(v, "inventoryQuantity", 0)));
            }
            ex.json(200, map("order_id", String.valueOf(lng(order, "id")), "order_number", lng(order, "orderNumber"), "data", lines));
        } else {
            Plugins.notFound(ex);
        }
    }

    // ---- Kiwi size charts -----------------------------------------------------------------------

    private void kiwi(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        if (!path.equals("getSizingChart")) {
            Plugins.notFound(ex);
            return;
        }
        JsonObject product = pl.product(ex.query("product"));
        String type = product != null ? str(product, "productType") : ex.query("type");
        List<String> collections = new ArrayList<>();
        if (product != null) for (JsonObject c : pl.cat.collectionsOf(product)) collections.add(str(c, "handle"));
        for (Long id : Plugins.numbers(ex.query("collections"))) {
            JsonObject c = pl.cat.collection(id);
            if (c != null && !collections.contains(str(c, "handle"))) collections.add(str(c, "handle"));
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject chart : pl.list("sizeCharts")) {
            JsonObject match = Plugins.obj(chart, "match");
            boolean hit = (match.has("type") && str(match, "type").equalsIgnoreCase(String.valueOf(type)))
                    || (match.has("collection") && collections.contains(str(match, "collection")));
            if (hit) out.add(map("id", lng(chart, "id"), "title", str(chart, "title"), "unit", str(chart, "unit"),
                    "columns", Catalog.plain(chart.get("columns")), "rows", Catalog.plain(chart.get("rows"))));
        }
        ex.json(200, map("sizing", out));
    }
}
