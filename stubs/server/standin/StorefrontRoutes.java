// Stand-in for the Shopify store at /store/<handle>/: the Storefront GraphQL endpoint, the store's web pages (checkout, thank-you, pages, products) and, through AdminRoutes, its Admin REST API.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Catalog.fixed;
import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Catalog.strings;

final class StorefrontRoutes {
    private final Catalog cat;
    private final StorefrontGraphQL graphQL;

    private StorefrontRoutes(Catalog cat) {
        this.cat = cat;
        this.graphQL = new StorefrontGraphQL(cat);
    }

    static void register(StandInServer server) {
        Catalog cat = Catalog.of(server);
        StorefrontRoutes routes = new StorefrontRoutes(cat);
        AdminRoutes admin = new AdminRoutes(cat);
        server.route("/store/", ex -> {
            synchronized (cat) {
                routes.handle(ex, admin);
            }
        });
        server.route("/cdn/", CdnRoutes::handle);
    }

    private void handle(Exchange ex, AdminRoutes admin) throws Exception {
        String path = ex.path();
        int slash = path.indexOf('/');
        String handle = slash < 0 ? path : path.substring(0, slash);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        if (!handle.equals(cat.handle())) {
            ex.json(404, Map.of("errors", "Not Found"));
            return;
        }
        if (rest.matches("api/[^/]+/graphql(\\.json)?")) {
            graphql(ex);
        } else if (rest.startsWith("admin/") || rest.endsWith(".json") || rest.startsWith("collections/") && rest.split("/").length == 3) {
            admin.handle(ex, rest);
        } else {
            web(ex, rest);
        }
    }

    // ---- GraphQL -------------------------------------------------------------------------

    private void graphql(Exchange ex) {
        if (!"POST".equals(ex.method()) && !"GET".equals(ex.method())) {
            ex.json(405, Map.of("errors", "Method not allowed"));
            return;
        }
        // The token is only checked for being present and non-blank, so any value is accepted,
        // unlike Shopify, which rejects a Storefront access token it does not recognise.
        String token = ex.header("X-Shopify-Storefront-Access-Token");
        if (token == null || token.isBlank()) {
            ex.json(401, Map.of("errors", List.of(Map.of("message", "", "extensions", Map.of("code", "UNAUTHORIZED")))));
            return;
        }
        String type = ex.header("Content-Type");
        String query;
        Map<String, Object> variables = null;
        String operation = null;
        if ("GET".equals(ex.method())) {
            query = ex.query("query");
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/graphql")) {
            query = ex.body();
        } else {
            JsonObject body = ex.bodyJson();
            query = str(body, "query");
            if (body.has("variables") && body.get("variables").isJsonObject()) {
                variables = Exchange.GSON.fromJson(body.get("variables"), new TypeToken<Map<String, Object>>() {}.getType());
            }
            operation = str(body, "operationName");
            if (query == null && !body.has("query")) query = ex.body();
        }
        if (query == null || query.isBlank()) {
            ex.json(400, Map.of("errors", List.of(Map.of("message", "No query string was present"))));
            return;
        }
        ex.json(200, graphQL.execute(query, variables, operation));
    }

    // ---- web pages -----------------------------------------------------------------------

    private void web(Exchange ex, String rest) {
        String[] p = rest.split("/");
        if (rest.isEmpty()) {
            home(ex);
        } else if (p[0].equals("checkouts") && p.length >= 2) {
            boolean cart = p[1].equals("c");
            int at = cart ? 2 : 1;
            if (p.length <= at) {
                notFound(ex);
                return;
            }
            String token = p[at];
            String tail = p.length > at + 1 ? p[at + 1] : "";
            if (tail.equals("thank_you")) thankYou(ex, cart ? cat.carts.get(token) : cat.checkouts.get(token));
            else if (tail.equals("complete")) complete(ex, cart ? cat.carts.get(token) : cat.checkouts.get(token), cart);
            else checkoutPage(ex, cat.checkouts.get(token), false);
        } else if (p[0].equals("cart") && p.length >= 3 && p[1].equals("c")) {
            if (p.length > 3 && p[3].equals("complete")) complete(ex, cat.carts.get(p[2]), true);
            else checkoutPage(ex, cat.carts.get(p[2]), true);
        } else if (p[0].equals("cart")) {
            cartPage(ex, p.length > 1 ? p[1] : null);
        } else if (p[0].equals("pages") && p.length == 2) {
            JsonObject page = cat.pageByHandle(p[1]);
            if (page == null) notFound(ex);
            else ex.html(200, html(str(page, "title"), "<h1>" + esc(str(page, "title")) + "</h1>" + str(page, "bodyHtml")));
        } else if (p[0].equals("products") && p.length == 2) {
            productPage(ex, cat.productByHandle(p[1]));
        } else if (p[0].equals("collections") && p.length == 2) {
            collectionPage(ex, cat.collectionByHandle(p[1]));
        } else if (p[0].equals("blogs") && p.length == 3) {
            JsonObject b = cat.blogByHandle(p[1]);
            JsonObject a = null;
            if (b != null) for (JsonObject x : objects(b, "articles")) if (str(x, "handle").equals(p[2])) a = x;
            if (a == null) notFound(ex);
            else ex.html(200, html(str(a, "title"), "<h1>" + esc(str(a, "title")) + "</h1><p><small>" + esc(str(a, "publishedAt")) + "</small></p>" + str(a, "contentHtml")));
        } else if (p[0].equals("orders") && p.length == 2 || p[0].equals("account") && p.length == 3 && p[1].equals("orders")) {
            orderPage(ex, cat.order(Catalog.num(p[p.length - 1])));
        } else if (p[0].equals("invoices") && p.length >= 2) {
            invoice(ex, p[1], p.length > 2 && p[2].equals("complete"));
        } else if (p[0].equals("themes") && p.length >= 3) {
            themeAsset(ex, p[1], rest.substring(rest.indexOf('/', "themes/".length()) + 1));
        } else if (p[0].equals("account")) {
            // This is a fixed page with no sign-in form or customer session, unlike a real Shopify
            // store, which offers customer login here.
            ex.html(200, html("Account", "<h1>Account</h1><p>Sign in with the app to see your orders.</p>"));
        } else {
            notFound(ex);
        }
    }

    private void notFound(Exchange ex) {
        ex.html(404, html("Page not found", "<h1>404 Page not found</h1><p>The page you were looking for does not exist.</p>"));
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + " – " + esc(str(cat.store.section("shop"), "name")) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#111}table{width:100%;border-collapse:collapse}td{padding:6px 0;border-bottom:1px solid #eee}"
                + "button{background:#111;color:#fff;border:0;padding:12px 20px;border-radius:8px;font-size:16px;width:100%}input{width:100%;padding:8px;margin:4px 0 10px;box-sizing:border-box}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    private String money(BigDecimal b) {
        return "$" + fixed(b);
    }

    private void home(Exchange ex) {
        StringBuilder sb = new StringBuilder("<h1>" + esc(str(cat.store.section("shop"), "name")) + "</h1><ul>");
        for (JsonObject c : cat.collections()) sb.append("<li><a href=\"").append(cat.domain()).append("/collections/").append(str(c, "handle")).append("\">").append(esc(str(c, "title"))).append("</a></li>");
        ex.html(200, html("Home", sb.append("</ul>").toString()));
    }

    private void productPage(Exchange ex, JsonObject p) {
        if (p == null) {
            notFound(ex);
            return;
        }
        StringBuilder sb = new StringBuilder("<h1>" + esc(str(p, "title")) + "</h1><p>" + esc(str(p, "vendor")) + "</p>");
        for (String img : strings(p, "images")) sb.append("<img src=\"").append(esc(img)).append("?width=320\" width=\"160\">");
        sb.append(str(p, "descriptionHtml")).append("<table>");
        for (JsonObject v : objects(p, "variants")) {
            sb.append("<tr><td>").append(esc(str(v, "title"))).append("</td><td>").append(money(Catalog.money(str(v, "price")))).append("</td><td>")
                    .append(Catalog.variantAvailable(v) ? "<a href=\"" + cat.domain() + "/cart/" + lng(v, "id") + ":1\">Buy it now</a>" : "Sold out").append("</td></tr>");
        }
        ex.html(200, html(str(p, "title"), sb.append("</table>").toString()));
    }

    private void collectionPage(Exchange ex, JsonObject c) {
        if (c == null) {
            notFound(ex);
            return;
        }
        StringBuilder sb = new StringBuilder("<h1>" + esc(str(c, "title")) + "</h1><p>" + esc(str(c, "description")) + "</p><ul>");
        for (JsonObject p : cat.productsOf(c)) {
            sb.append("<li><a href=\"").append(cat.domain()).append("/products/").append(str(p, "handle")).append("\">").append(esc(str(p, "title")))
                    .append("</a> – from ").append(money(Catalog.minPrice(p))).append("</li>");
        }
        ex.html(200, html(str(c, "title"), sb.append("</ul>").toString()));
    }

    /** /cart shows the (empty) web cart; /cart/<variant>:<qty>,... starts a checkout for those items. */
    private void cartPage(Exchange ex, String permalink) {
        if (permalink == null || permalink.isBlank()) {
            ex.html(200, html("Your cart", "<h1>Your cart</h1><p>Your cart is empty.</p><p><a href=\"" + cat.domain() + "\">Continue shopping</a></p>"));
            return;
        }
        JsonArray lines = new JsonArray();
        for (String item : permalink.split(",")) {
            String[] vq = item.split(":");
            JsonObject v = cat.variant(Catalog.num(vq[0]));
            if (v == null) continue;
            JsonObject l = new JsonObject();
            l.addProperty("variantId", lng(v, "id"));
            l.addProperty("quantity", vq.length > 1 ? Integer.parseInt(vq[1].replaceAll("\\D", "").isEmpty() ? "1" : vq[1].replaceAll("\\D", "")) : 1);
            lines.add(l);
        }
        if (lines.isEmpty()) {
            ex.html(404, html("Your cart", "<h1>Your cart</h1><p>These items are no longer available.</p>"));
            return;
        }
        JsonObject ck = new JsonObject();
        String token = Catalog.randomToken(16);
        String key = Catalog.randomToken(8);
        ck.addProperty("token", token);
        ck.addProperty("key", key);
        ck.addProperty("kind", "checkout");
        ck.addProperty("webUrl", cat.domain() + "/checkouts/" + token + "?key=" + key);
        ck.addProperty("createdAt", Catalog.now());
        ck.add("lines", lines);
        cat.checkouts.put(token, ck);
        ex.redirect(str(ck, "webUrl"));
    }

    /** The checkout: its lines and totals, and a form that places the order. */
    private void checkoutPage(Exchange ex, JsonObject ck, boolean cart) {
        if (ck == null) {
            ex.html(404, html("Checkout", "<h1>Checkout</h1><p>This checkout does not exist or has expired.</p>"));
            return;
        }
        if (ck.has("orderId")) {
            ex.redirect(cat.domain() + (cart ? "/checkouts/c/" : "/checkouts/") + str(ck, "token") + "/thank_you");
            return;
        }
        JsonObject customer = cat.customerByToken(ex.header("X-Shopify-Customer-Access-Token"));
        if (customer != null) ck.addProperty("customerId", lng(customer, "id"));
        else if (ck.has("customerId")) customer = cat.customer(lng(ck, "customerId"));
        StringBuilder sb = new StringBuilder("<h1>Checkout</h1><table>");
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject l : objects(ck, "lines")) {
            JsonObject v = cat.variant(lng(l, "variantId"));
            JsonObject p = cat.productOfVariant(lng(l, "variantId"));
            if (v == null || p == null) continue;
            int qty = integer(l, "quantity", 1);
            BigDecimal line = Catalog.money(str(v, "price")).multiply(BigDecimal.valueOf(qty));
            subtotal = subtotal.add(line);
            sb.append("<tr><td>").append(esc(str(p, "title"))).append(" – ").append(esc(str(v, "title"))).append(" × ").append(qty)
                    .append("</td><td align=\"right\">").append(money(line)).append("</td></tr>");
        }
        // Shipping and tax use fixed rules here: free shipping from a 50 subtotal, otherwise 5.00,
        // and a flat 8% tax rounded half-up. Shopify instead computes them from the store's
        // shipping zones and tax settings. For example, a 40.00 subtotal gives 5.00 shipping, 3.20
        // tax and a 48.20 total.
        BigDecimal shipping = subtotal.compareTo(new BigDecimal("50")) >= 0 ? BigDecimal.ZERO : new BigDecimal("5.00");
        BigDecimal tax = subtotal.multiply(new BigDecimal("0.08")).setScale(2, java.math.RoundingMode.HALF_UP);
        sb.append("<tr><td>Subtotal</td><td align=\"right\">").append(money(subtotal)).append("</td></tr>")
                .append("<tr><td>Shipping</td><td align=\"right\">").append(money(shipping)).append("</td></tr>")
                .append("<tr><td>Taxes</td><td align=\"right\">").append(money(tax)).append("</td></tr>")
                .append("<tr><td><b>Total</b></td><td align=\"right\"><b>").append(money(subtotal.add(shipping).add(tax))).append("</b></td></tr></table>");
        String email = customer != null ? str(customer, "email") : str(ck, "email");
        String action = cat.domain() + (cart ? "/cart/c/" : "/checkouts/") + str(ck, "token") + "/complete?key=" + str(ck, "key");
        sb.append("<form method=\"post\" action=\"").append(action).append("\"><label>Email</label><input name=\"email\" value=\"").append(esc(email)).append("\">");
        JsonObject a = ck.has("shippingAddress") && ck.get("shippingAddress").isJsonObject() ? ck.getAsJsonObject("shippingAddress")
                : customer != null ? cat.address(customer, lng(customer, "defaultAddressId")) : null;
        sb.append("<label>Address</label><input name=\"address1\" value=\"").append(esc(str(a, "address1"))).append("\">")
                .append("<label>City</label><input name=\"city\" value=\"").append(esc(str(a, "city"))).append("\">")
                .append("<label>Country</label><input name=\"country\" value=\"").append(esc(str(a, "country"))).append("\">")
                .append("<label>Card number</label><input name=\"card\" value=\"4242 4242 4242 4242\">")
                .append("<button id=\"pay\" type=\"submit\">Pay now</button></form>");
        ex.html(200, html("Checkout", sb.toString()));
    }

    /** Places the checkout's order and goes to the thank-you page. */
    private void complete(Exchange ex, JsonObject ck, boolean cart) {
        if (ck == null) {
            ex.html(404, html("Checkout", "<h1>Checkout</h1><p>This checkout does not exist or has expired.</p>"));
            return;
        }
        synchronized (cat) {
            if (!ck.has("orderId")) {
                Map<String, String> form = ex.form();
                JsonObject customer = ck.has("customerId") ? cat.customer(lng(ck, "customerId")) : null;
                JsonObject address = ck.has("shippingAddress") && ck.get("shippingAddress").isJsonObject() ? ck.getAsJsonObject("shippingAddress").deepCopy() : null;
                if (form.get("address1") != null && !form.get("address1").isBlank()) {
                    if (address == null) address = new JsonObject();
                    address.addProperty("address1", form.get("address1"));
                    if (form.get("city") != null) address.addProperty("city", form.get("city"));
                    if (form.get("country") != null) address.addProperty("country", form.get("country"));
                    if (customer != null && !address.has("firstName")) {
                        address.addProperty("firstName", str(customer, "firstName"));
                        address.addProperty("lastName", str(customer, "lastName"));
                    }
                }
                String email = form.get("email") != null && !form.get("email").isBlank() ? form.get("email") : str(ck, "email");
                // The order is placed without any payment step, and the card field on the form is
                // never read, unlike a Shopify checkout, which must process the payment before it
                // creates the order.
                JsonObject order = cat.placeOrder(customer, objects(ck, "lines"), address, email, str(ck, "note"));
                ck.addProperty("orderId", lng(order, "id"));
                ck.addProperty("completedAt", Catalog.now());
            }
        }
        ex.redirect(cat.domain() + (cart ? "/checkouts/c/" : "/checkouts/") + str(ck, "token") + "/thank_you");
    }

    private void thankYou(Exchange ex, JsonObject ck) {
        JsonObject order = ck == null || !ck.has("orderId") ? null : cat.order(lng(ck, "orderId"));
        if (order == null) {
            ex.html(404, html("Thank you", "<h1>Order not found</h1>"));
            return;
        }
        Map<String, BigDecimal> t = cat.orderTotals(order);
        ex.html(200, html("Thank you", "<h1>Thank you!</h1><p>Your order <b>#" + integer(order, "orderNumber", 0) + "</b> is confirmed.</p><p>Total paid: "
                + money(t.get("total")) + "</p><p>A confirmation was sent to " + esc(str(order, "email")) + ".</p>"));
    }

    private void orderPage(Exchange ex, JsonObject order) {
        if (order == null) {
            notFound(ex);
            return;
        }
        Map<String, BigDecimal> t = cat.orderTotals(order);
        StringBuilder sb = new StringBuilder("<h1>Order #" + integer(order, "orderNumber", 0) + "</h1><p>Placed " + esc(str(order, "processedAt")) + " – "
                + esc(str(order, "financialStatus")).toLowerCase(Locale.ROOT) + ", " + esc(str(order, "fulfillmentStatus")).toLowerCase(Locale.ROOT)
                + (str(order, "canceledAt") != null ? ", cancelled" : "") + "</p><table>");
        for (JsonObject l : objects(order, "lines")) {
            JsonObject p = cat.productOfVariant(lng(l, "variantId"));
            JsonObject v = cat.variant(lng(l, "variantId"));
            sb.append("<tr><td>").append(esc(p == null ? "" : str(p, "title"))).append(" – ").append(esc(v == null ? "" : str(v, "title"))).append(" × ")
                    .append(integer(l, "quantity", 1)).append("</td></tr>");
        }
        ex.html(200, html("Order", sb.append("</table><p>Total: ").append(money(t.get("total"))).append("</p>").toString()));
    }

    /** A theme asset uploaded through the Admin API, at its public_url. */
    private void themeAsset(Exchange ex, String themeId, String key) {
        for (JsonObject t : objects(cat.store.root(), "themes")) {
            if (lng(t, "id") != Catalog.num(themeId)) continue;
            for (JsonObject a : objects(t, "assets")) {
                if (key.equals(str(a, "key"))) {
                    ex.bytes(200, str(a, "content_type") + "; charset=utf-8", str(a, "value").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        notFound(ex);
    }

    /** A draft order's invoice: paying it completes the draft order into an order. */
    private void invoice(Exchange ex, String id, boolean pay) {
        JsonObject d = cat.store.section("draftOrders").getAsJsonObject(String.valueOf(Catalog.num(id)));
        if (d == null) {
            notFound(ex);
            return;
        }
        if (pay) {
            // The draft order is completed as soon as the form is posted, with no payment taken,
            // unlike a Shopify invoice, which requires payment at checkout.
            AdminRoutes.completeDraftOrder(cat, d);
            ex.redirect(cat.domain() + "/invoices/" + lng(d, "id") + "/thank_you");
            return;
        }
        if ("completed".equals(str(d, "status"))) {
            JsonObject order = cat.order(lng(d, "order_id"));
            ex.html(200, html("Thank you", "<h1>Thank you!</h1><p>Your order <b>#" + (order == null ? "" : integer(order, "orderNumber", 0)) + "</b> is confirmed.</p>"));
            return;
        }
        StringBuilder sb = new StringBuilder("<h1>Invoice</h1><table>");
        for (JsonElement e : Catalog.array(d, "line_items")) {
            JsonObject l = e.getAsJsonObject();
            sb.append("<tr><td>").append(esc(str(l, "title"))).append(" × ").append(integer(l, "quantity", 1)).append("</td><td align=\"right\">$").append(esc(str(l, "price"))).append("</td></tr>");
        }
        sb.append("<tr><td><b>Total</b></td><td align=\"right\"><b>$").append(esc(str(d, "total_price"))).append("</b></td></tr></table>")
                .append("<form method=\"post\" action=\"").append(cat.domain()).append("/invoices/").append(lng(d, "id")).append("/complete\"><button type=\"submit\">Pay now</button></form>");
        ex.html(200, html("Invoice", sb.toString()));
    }
}
