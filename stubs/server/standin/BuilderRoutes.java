// Stand-in for the app builder's API (/hmba/): licence check (always refused), app details, currencies, events, devices, notifications, Instagram feed, social sign-in pages, fonts and forms.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Catalog.fixed;
import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Catalog.strings;

final class BuilderRoutes {
    private final Catalog cat;

    private BuilderRoutes(Catalog cat) {
        this.cat = cat;
    }

    static void register(StandInServer server) {
        BuilderRoutes routes = new BuilderRoutes(Catalog.of(server));
        server.route("/hmba/", routes::handle);
    }

    private void handle(Exchange ex) throws Exception {
        String path = ex.path();
        String[] p = path.split("/");
        if (path.equals("mytoken")) {
            myToken(ex);
        } else if (p.length == 3 && p[0].equals("api") && p[2].equals("collect")) {
            collect(ex);
        } else if (path.equals("api/currency_details")) {
            currencies(ex);
        } else if (path.equals("api/currency_converter")) {
            converter(ex);
        } else if (path.equals("api/app/event")) {
            event(ex);
        } else if (path.equals("api/stop_user_notifications")) {
            notificationsOnOff(ex);
        } else if (path.equals("api/notification_history")) {
            notificationHistory(ex);
        } else if (path.equals("api/mobileuser") || path.startsWith("api/mobileuser/")) {
            mobileUser(ex, path.substring("api/mobileuser".length()));
        } else if (path.equals("api/instagram_feed")) {
            instagram(ex);
        } else if (p.length == 2 && p[0].equals("auth")) {
            socialLogin(ex, p[1]);
        } else if (p.length == 2 && p[0].equals("fonts")) {
            font(ex, p[1]);
        } else if (p.length == 2 && p[0].equals("forms")) {
            form(ex, p[1]);
        } else {
            ex.json(404, Map.of("status", false, "message", "Route not found"));
        }
    }

    private JsonObject state() {
        return cat.store.section("builderState");
    }

    /** The device's record (created on first use). */
    private JsonObject device(String id) {
        JsonObject devices = cat.store.section("devices");
        String key = id == null || id.isBlank() ? "unknown" : id;
        synchronized (devices) {
            JsonObject d = devices.getAsJsonObject(key);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("device_id", key);
                d.addProperty("notificationStatus", 1);
                d.add("events", new JsonArray());
                devices.add(key, d);
            }
            return d;
        }
    }

    // ---- licence and app details ---------------------------------------------------------

    /** The licence check: no store has a licence here, so every request is refused. */
    private void myToken(Exchange ex) {
        String shop = ex.query("shop");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "No record found for the requested store" + (shop == null || shop.isBlank() ? "" : ": " + shop));
        ex.json(200, body);
    }

    private void collect(Exchange ex) {
        JsonObject app = cat.store.section("appDetails").deepCopy();
        JsonObject device = device(ex.query("device_id"));
        JsonObject domain = app.getAsJsonObject("appDomain");
        if (domain != null) {
            domain.addProperty("notificationStatus", device.get("notificationStatus").getAsInt());
            domain.addProperty("domain", cat.domain());
            domain.addProperty("currency", cat.currency());
        }
        JsonObject pages = app.getAsJsonObject("customPages");
        if (pages != null) for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            for (JsonElement s : page.getValue().getAsJsonArray()) fillSection(s.getAsJsonObject());
        }
        ex.json(200, app);
    }

    /** Computes a section's live parts: a featured collection's products, a blog's articles, a countdown's end. */
    private void fillSection(JsonObject section) {
        JsonObject data = section.getAsJsonObject("data");
        if (data == null) return;
        String type = str(section, "type");
        if ("Featured collection".equals(type)) {
            String handle = str(data, "collectionHandle");
            data.remove("collectionHandle");
            JsonObject c = cat.collectionByHandle(handle != null ? handle : data.has("link") ? str(data.getAsJsonObject("link"), "handle") : null);
            JsonArray products = new JsonArray();
            if (c != null) for (JsonObject p : cat.productsOf(c)) {
                JsonObject v = objects(p, "variants").isEmpty() ? null : objects(p, "variants").get(0);
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(lng(p, "id")));
                item.addProperty("title", str(p, "title"));
                item.addProperty("vendor", str(p, "vendor"));
                item.addProperty("image", strings(p, "images").isEmpty() ? null : strings(p, "images").get(0));
                item.addProperty("price", v == null ? null : fixed(Catalog.money(str(v, "price"))));
                item.addProperty("compareAtPrice", v == null || str(v, "compareAtPrice") == null ? null : fixed(Catalog.money(str(v, "compareAtPrice"))));
                products.add(item);
            }
            JsonObject collection = new JsonObject();
            collection.add("products", products);
            data.add("collection", collection);
        } else if ("Blog".equals(type) && data.has("blog")) {
            JsonObject blog = data.getAsJsonObject("blog");
            JsonObject b = cat.blog(Catalog.num(str(blog, "id")));
            JsonArray articles = new JsonArray();
            if (b != null) for (JsonObject a : objects(b, "articles")) {
                JsonObject item = new JsonObject();
                item.addProperty("title", str(a, "title"));
                item.addProperty("description", str(a, "excerpt"));
                item.addProperty("image", str(a, "image"));
                item.addProperty("url", cat.domain() + "/blogs/" + str(b, "handle") + "/" + str(a, "handle"));
                item.addProperty("originalPostDate", str(a, "publishedAt"));
                articles.add(item);
            }
            blog.add("articles", articles);
        } else if ("Countdown timer".equals(type) && data.has("endsInHours")) {
            long end = System.currentTimeMillis() + data.get("endsInHours").getAsLong() * 3600_000L;
            data.remove("endsInHours");
            data.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(end)));
        }
    }

    // ---- currencies ----------------------------------------------------------------------

    private Map<String, Object> currency(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("iso", str(c, "iso"));
        m.put("image", str(c, "image"));
        m.put("symbol", java.util.Currency.getInstance(str(c, "iso")).getSymbol(Locale.US));
        m.put("rate", c.get("rate").getAsDouble());
        return m;
    }

    private void currencies(Exchange ex) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : objects(cat.store.root(), "currencies")) list.add(currency(c));
        ex.json(200, list);
    }

    private JsonObject currencyByIso(String iso) {
        for (JsonObject c : objects(cat.store.root(), "currencies")) if (iso != null && iso.equalsIgnoreCase(str(c, "iso"))) return c;
        return null;
    }

    /** The rate from the store currency (or "from") to the currency asked for ("to", "currency" or "iso"). */
    private void converter(Exchange ex) {
        String to = first(ex.query("to"), ex.query("currency"), ex.query("iso"), ex.query("target"));
        String from = first(ex.query("from"), ex.query("base"), cat.currency());
        JsonObject t = currencyByIso(to);
        JsonObject f = currencyByIso(from);
        if (t == null || f == null) {
            ex.json(404, Map.of("message", "Unknown currency: " + (t == null ? to : from)));
            return;
        }
        Map<String, Object> m = currency(t);
        m.put("from", str(f, "iso"));
        m.put("rate", t.get("rate").getAsDouble() / f.get("rate").getAsDouble());
        ex.json(200, m);
    }

    private static String first(String... s) {
        for (String x : s) if (x != null && !x.isBlank()) return x;
        return null;
    }

    // ---- events and devices --------------------------------------------------------------

    private void event(Exchange ex) {
        JsonObject body = ex.bodyJson();
        JsonObject d = device(str(body, "device_id"));
        JsonObject e = new JsonObject();
        e.addProperty("at", Catalog.now());
        e.addProperty("shop", str(body, "shop"));
        e.add("data", body.has("data") ? body.get("data") : new JsonObject());
        synchronized (d) {
            Catalog.array(d, "events").add(e);
        }
        ex.json(200, Map.of("status", true, "message", "Event recorded", "events", Catalog.array(d, "events").size()));
    }

    private void notificationsOnOff(Exchange ex) {
        String id = ex.query("device_id");
        String status = ex.query("notification_status");
        if (id == null || status == null || !status.matches("[01]")) {
            ex.json(422, Map.of("status", false, "message", "device_id and notification_status (0 or 1) are required"));
            return;
        }
        device(id).addProperty("notificationStatus", Integer.parseInt(status));
        ex.json(200, Map.of("status", true, "message", status.equals("1") ? "Notifications turned on" : "Notifications turned off"));
    }

    private void notificationHistory(Exchange ex) {
        List<JsonObject> all = objects(cat.store.root(), "notifications");
        int perPage = parse(ex.query("per_page"), 20);
        int page = parse(ex.query("page"), 1);
        int lastPage = Math.max(1, (all.size() + perPage - 1) / perPage);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            JsonObject n = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("heading", str(n, "heading"));
            item.put("body", str(n, "body"));
            item.put("image", n.get("image"));
            item.put("action", n.has("action") && n.get("action").isJsonObject() ? n.get("action").toString() : null);
            item.put("created_at", str(n, "created_at"));
            data.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("current_page", page);
        body.put("last_page", lastPage);
        body.put("message", data.isEmpty() ? "No notifications found" : "Success");
        ex.json(200, body);
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Math.max(1, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** api/mobileuser (device registration), /setCustomerToken, /tags (abandoned cart tags). */
    private void mobileUser(Exchange ex, String sub) {
        JsonObject body = ex.bodyJson();
        String id = str(body, "device_id");
        if (id == null || id.isBlank()) {
            ex.json(422, Map.of("status", false, "message", "device_id is required"));
            return;
        }
        JsonObject d = device(id);
        switch (sub) {
            case "" -> {
                for (String k : new String[]{"fcm_token", "device_type", "app_version", "country_code"}) if (body.has(k)) d.add(k, body.get(k));
                if (body.has("tags")) d.add("tags", body.get("tags"));
                ex.json(200, Map.of("status", true, "message", "Mobile user saved"));
            }
            case "/setCustomerToken" -> {
                for (String k : new String[]{"customer_id", "token", "apiversion", "type"}) if (body.has(k)) d.add(k, body.get(k));
                ex.json(200, Map.of("status", true, "message", "Customer token saved"));
            }
            case "/tags" -> {
                d.add("cart_tags", body.has("tags") ? body.get("tags") : new JsonObject());
                ex.json(200, Map.of("status", true, "message", "Tags saved"));
            }
            default -> ex.json(404, Map.of("status", false, "message", "Route not found"));
        }
    }

    private void instagram(Exchange ex) {
        List<Object> data = new ArrayList<>();
        for (JsonObject m : objects(cat.store.root(), "instagram")) data.add(Catalog.plain(m));
        int limit = parse(ex.query("limit"), data.size() == 0 ? 1 : data.size());
        ex.json(200, Map.of("data", data.subList(0, Math.min(limit, data.size()))));
    }

    // ---- pages ---------------------------------------------------------------------------

    /** Social sign-in cannot reach its provider here: the page posts the app a refusal message. */
    private void socialLogin(Exchange ex, String provider) {
        String name = provider.isEmpty() ? provider : provider.substring(0, 1).toUpperCase(Locale.ROOT) + provider.substring(1);
        String shop = ex.query("shopify_domain");
        String message = name + " sign-in is not available for " + (shop == null || shop.isBlank() ? "this store" : shop);
        JsonObject original = new JsonObject();
        original.addProperty("message", message);
        JsonObject payload = new JsonObject();
        payload.add("original", original);
        String json = payload.toString().replace("</", "<\\/");
        ex.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + StorefrontRoutes.esc(name) + " sign-in</title></head><body>"
                + "<p>" + StorefrontRoutes.esc(message) + "</p><script>window.onload=function(){if(window.socialMediaMessageHandler)"
                + "window.socialMediaMessageHandler.postMessage(JSON.stringify(" + json + "));};</script></body></html>");
    }

    private void font(Exchange ex, String file) throws Exception {
        JsonObject fonts = cat.store.section("fonts");
        String res = str(fonts, file);
        InputStream in = res == null ? null : BuilderRoutes.class.getResourceAsStream("/standin/" + res);
        if (in == null) {
            ex.json(404, Map.of("status", false, "message", "Font not found: " + file));
            return;
        }
        try (in) {
            ex.bytes(200, file.endsWith(".otf") ? "font/otf" : "font/ttf", in.readAllBytes());
        }
    }

    /** A form of the "Hulk Form builder" section: GET shows it, POST keeps the answers. */
    private void form(Exchange ex, String id) {
        JsonObject form = cat.store.section("forms").getAsJsonObject(id);
        if (form == null) {
            ex.html(404, "<!DOCTYPE html><html><body><h1>Form not found</h1></body></html>");
            return;
        }
        String title = StorefrontRoutes.esc(str(form, "title"));
        if ("POST".equals(ex.method())) {
            JsonObject answer = new JsonObject();
            answer.addProperty("form", id);
            answer.addProperty("at", Catalog.now());
            for (Map.Entry<String, String> e : ex.form().entrySet()) answer.addProperty(e.getKey(), e.getValue());
            synchronized (cat) {
                Catalog.array(state(), "formSubmissions").add(answer);
            }
            ex.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>Thank you!</h1><p>We received your message"
                    + (ex.form().get("name") == null ? "" : ", " + StorefrontRoutes.esc(ex.form().get("name"))) + ".</p></body></html>");
            return;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><form method=\"post\">");
        for (String f : strings(form, "fields")) {
            String label = StorefrontRoutes.esc(f.substring(0, 1).toUpperCase(Locale.ROOT) + f.substring(1));
            sb.append("<p><label>").append(label).append("<br>").append(f.equals("message") ? "<textarea name=\"message\"></textarea>" : "<input name=\"" + StorefrontRoutes.esc(f) + "\">").append("</label></p>");
        }
        ex.html(200, sb.append("<button type=\"submit\">Send</button></form></body></html>").toString());
    }
}
