// Stand-in for the product review plug-ins: Hulk reviews (/hulkreviews/), Judge.me (/judgeme/), Stamped.io (/stampedio/) and Yotpo reviews (/yotporeviews/).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.str;
import static standin.Plugins.map;

/** Reviews and questions kept in the plug-ins' data ("reviews", "questions"), one store shared by the four review apps. */
final class ReviewRoutes {
    private final Plugins pl;

    ReviewRoutes(Plugins pl) {
        this.pl = pl;
    }

    void register(StandInServer server) {
        server.route("/hulkreviews/", ex -> {
            synchronized (pl.cat) {
                hulk(ex);
            }
        });
        server.route("/judgeme/", ex -> {
            synchronized (pl.cat) {
                judgeMe(ex);
            }
        });
        server.route("/stampedio/", ex -> {
            synchronized (pl.cat) {
                stamped(ex);
            }
        });
        server.route("/yotporeviews/", ex -> {
            synchronized (pl.cat) {
                yotpo(ex);
            }
        });
    }

    // ---- the shared review store ------------------------------------------------------------

    /** Reviews of a product, newest first; published ones only unless all is set. */
    private List<JsonObject> reviewsOf(JsonObject product, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        if (product == null) return out;
        for (JsonObject r : pl.list("reviews")) {
            if (!Plugins.handle(product).equals(str(r, "product"))) continue;
            if (all || published(r)) out.add(r);
        }
        out.sort((a, b) -> String.valueOf(str(b, "created_at")).compareTo(String.valueOf(str(a, "created_at"))));
        return out;
    }

    private static boolean published(JsonObject r) {
        String c = str(r, "curated");
        return c == null || c.equals("ok");
    }

    private List<JsonObject> questionsOf(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        if (product == null) return out;
        for (JsonObject q : pl.list("questions")) if (Plugins.handle(product).equals(str(q, "product"))) out.add(q);
        out.sort((a, b) -> String.valueOf(str(b, "created_at")).compareTo(String.valueOf(str(a, "created_at"))));
        return out;
    }

    private static double average(List<JsonObject> reviews) {
        if (reviews.isEmpty()) return 0;
        int sum = 0;
        for (JsonObject r : reviews) sum += integer(r, "rating", 0);
        return BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(reviews.size()), 1, RoundingMode.HALF_UP).doubleValue();
    }

    private static long nextId(List<JsonObject> list, long start) {
        long max = start - 1;
        for (JsonObject o : list) max = Math.max(max, lng(o, "id"));
        return max + 1;
    }

    private JsonObject addReview(JsonObject product, String author, String email, int rating, String title, String body, String source) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId(pl.list("reviews"), 501));
        r.addProperty("product", Plugins.handle(product));
        r.addProperty("author", author);
        r.addProperty("email", email);
        r.addProperty("rating", Math.max(1, Math.min(5, rating)));
        r.addProperty("title", title);
        r.addProperty("body", body);
        r.addProperty("created_at", Catalog.now());
        r.addProperty("verified", boughtIt(email, product));
        r.addProperty("curated", "ok");
        r.addProperty("source", source);
        r.add("helpful", Exchange.GSON.toJsonTree(map("positive", 0, "negative", 0)));
        pl.arr("reviews").add(r);
        return r;
    }

    /** Whether the customer with this e-mail has an order holding the product. */
    private boolean boughtIt(String email, JsonObject product) {
        JsonObject c = pl.cat.customerByEmail(email);
        if (c == null) return false;
        for (JsonObject o : Catalog.objects(c, "orders"))
            for (JsonObject l : Catalog.objects(o, "lines")) {
                JsonObject p = pl.cat.productOfVariant(lng(l, "variantId"));
                if (p != null && lng(p, "id") == lng(product, "id")) return true;
            }
        return false;
    }

    private static boolean validEmail(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Records a customer's helpful vote (null clears it) and keeps the counts in step. */
    private static void vote(JsonObject item, String customer, Boolean helpful) {
        JsonObject counts = Plugins.obj(item, "helpful");
        JsonObject votes = Plugins.obj(item, "votes");
        String who = customer == null || customer.isBlank() ? "guest" : customer;
        JsonElement old = votes.get(who);
        if (old != null && !old.isJsonNull()) {
            String k = old.getAsBoolean() ? "positive" : "negative";
            counts.addProperty(k, Math.max(0, integer(counts, k, 0) - 1));
            votes.remove(who);
        }
        if (helpful != null) {
            String k = helpful ? "positive" : "negative";
            counts.addProperty(k, integer(counts, k, 0) + 1);
            votes.addProperty(who, helpful);
        }
    }

    private static Map<String, Object> helpfuls(JsonObject item, String customer) {
        JsonObject counts = Plugins.obj(item, "helpful");
        JsonObject votes = Plugins.obj(item, "votes");
        JsonElement mine = customer == null ? null : votes.get(customer);
        return map("customer_response", mine == null || mine.isJsonNull() ? null : mine.getAsBoolean(),
                "positive", integer(counts, "positive", 0), "negative", integer(counts, "negative", 0));
    }

    // ---- Hulk reviews -----------------------------------------------------------------------

    private void hulk(Exchange ex) {
        String[] p = Plugins.parts(ex);
        // Any non-blank Authorization header lets the request through, because the token itself is
        // never checked; the real Hulk reviews service rejects credentials it does not recognise.
        if (Plugins.blank(ex.header("Authorization"))) {
            ex.json(401, map("message", "Unauthenticated."));
            return;
        }
        String customer = ex.header("x-shopify-customer-id");
        if (customer != null && (customer.isBlank() || customer.equals("null"))) customer = null;
        JsonObject hulk = pl.obj("hulkReviews");
        int per = integer(hulk, "perPage", 5);
        if (p.length == 1 && p[0].equals("settings")) {
            ex.json(200, map("data", hulk.get("settings")));
        } else if (p.length == 1 && p[0].equals("custom-fields")) {
            ex.json(200, map("data", hulk.has("customFields") ? hulk.get("customFields") : new ArrayList<>()));
        } else if (p.length == 1 && p[0].equals("reviews") && Plugins.get(ex)) {
            JsonObject product = pl.product(ex.query("product_id"));
            if (product == null) {
                ex.json(404, map("message", "Product not found."));
                return;
            }
            List<JsonObject> all = reviewsOf(product, false);
            int page = Plugins.parseInt(ex.query("page"), 1);
            List<Object> data = new ArrayList<>();
            for (JsonObject r : Plugins.page(all, page, per)) data.add(hulkReview(r, customer));
            ex.json(200, map("avg_rating", average(all), "data", data,
                    "meta", map("total", all.size(), "current_page", Math.max(page, 1), "per_page", per, "last_page", Math.max(1, (all.size() + per - 1) / per))));
        } else if (p.length == 1 && p[0].equals("reviews") && Plugins.post(ex)) {
            hulkCreateReview(ex, customer);
        } else if (p.length == 1 && p[0].equals("questions") && Plugins.get(ex)) {
            JsonObject product = pl.product(ex.query("product_id"));
            if (product == null) {
                ex.json(404, map("message", "Product not found."));
                return;
            }
            List<JsonObject> all = questionsOf(product);
            int page = Plugins.parseInt(ex.query("page"), 1);
            List<Object> data = new ArrayList<>();
            for (JsonObject q : Plugins.page(all, page, per)) data.add(hulkQuestion(q, customer));
            ex.json(200, map("data", data, "meta", map("total", all.size(), "current_page", Math.max(page, 1), "per_page", per)));
        } else if (p.length == 1 && p[0].equals("questions") && Plugins.post(ex)) {
            JsonObject in = ex.bodyJson();
            JsonObject product = pl.product(str(in, "product_id"));
            Map<String, List<String>> errors = new LinkedHashMap<>();
            if (!validEmail(str(in, "email"))) errors.put("email", List.of("The email must be a valid email address."));
            if (Plugins.blank(str(in, "question"))) errors.put("question", List.of("The question field is required."));
            if (product == null) errors.put("product_id", List.of("The selected product id is invalid."));
            if (!errors.isEmpty()) {
                ex.json(422, map("message", "The given data was invalid.", "errors", errors));
                return;
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", nextId(pl.list("questions"), 601));
            q.addProperty("product", Plugins.handle(product));
            q.addProperty("name", str(in, "name"));
            q.addProperty("email", str(in, "email"));
            q.addProperty("question", str(in, "question"));
            q.add("answer", JsonNull.INSTANCE);
            q.addProperty("created_at", Catalog.now());
            q.add("answered_at", JsonNull.INSTANCE);
            q.add("helpful", Exchange.GSON.toJsonTree(map("positive", 0, "negative", 0)));
            pl.arr("questions").add(q);
            ex.json(201, map("message", "Your question has been submitted.", "data", hulkQuestion(q, customer)));
        } else if (p.length == 3 && p[2].equals("helpful") && (p[0].equals("reviews") || p[0].equals("questions")) && Plugins.post(ex)) {
            boolean review = p[0].equals("reviews");
            JsonObject item = null;
            for (JsonObject o : pl.list(review ? "reviews" : "questions")) if (String.valueOf(lng(o, "id")).equals(p[1])) item = o;
            if (item == null) {
                ex.json(404, map("message", (review ? "Review" : "Question") + " not found."));
                return;
            }
            JsonElement h = ex.bodyJson().get("helpful");
            vote(item, customer, h == null || h.isJsonNull() ? null : h.getAsBoolean());
            ex.json(200, map("data", map("id", lng(item, "id"), "helpfuls", helpfuls(item, customer))));
        } else {
            Plugins.notFound(ex);
        }
    }

    private Map<String, Object> hulkReview(JsonObject r, String customer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(r, "id"));
        m.put("author", str(r, "author"));
        m.put("author_name", str(r, "author"));
        m.put("author_email", str(r, "email"));
        m.put("rating", integer(r, "rating", 0));
        m.put("title", str(r, "title"));
        m.put("body", str(r, "body"));
        m.put("created_at", str(r, "created_at"));
        m.put("verified", r.has("verified") && r.get("verified").getAsBoolean());
        m.put("media", Catalog.plain(r.has("media") ? r.get("media") : new com.google.gson.JsonArray()));
        m.put("custom_fields", Catalog.plain(r.has("custom_fields") ? r.get("custom_fields") : new com.google.gson.JsonArray()));
        m.put("helpfuls", helpfuls(r, customer));
        m.put("is_expandable", String.valueOf(str(r, "body")).length() > 150);
        m.put("is_gold_user", false);
        return m;
    }

    private Map<String, Object> hulkQuestion(JsonObject q, String customer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", lng(q, "id"));
        m.put("question", str(q, "question"));
        m.put("name", str(q, "name"));
        m.put("email", str(q, "email"));
        m.put("answer", str(q, "answer"));
        m.put("created_at", str(q, "created_at"));
        m.put("helpful", helpfuls(q, customer));
        m.put("answered_at", str(q, "answered_at"));
        m.put("is_expandable", String.valueOf(str(q, "answer")).length() > 150);
        m.put("is_gold_user", false);
        m.put("verified", false);
        return m;
    }

    private void hulkCreateReview(Exchange ex, String customer) {
        Map<String, List<String>> parts = Multipart.fields(ex);
        JsonObject product = pl.product(Multipart.first(parts, "product_id"));
        String email = Multipart.first(parts, "email");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (!validEmail(email)) errors.put("email", new ArrayList<>(List.of("The email must be a valid email address.")));
        int rating = Plugins.parseInt(Multipart.first(parts, "rating"), 0);
        if (rating < 1 || rating > 5) errors.put("rating", List.of("The rating must be between 1 and 5."));
        if (product == null) errors.put("product_id", List.of("The selected product id is invalid."));
        if (errors.isEmpty()) {
            for (JsonObject r : reviewsOf(product, true))
                if (email.equalsIgnoreCase(str(r, "email"))) errors.put("email", new ArrayList<>(List.of("You have already reviewed this product.")));
        }
        if (!errors.isEmpty()) {
            ex.json(422, map("message", "The given data was invalid.", "errors", errors));
            return;
        }
        JsonObject r = addReview(product, Multipart.first(parts, "author"), email, rating,
                Multipart.first(parts, "title"), Multipart.first(parts, "body"), "hulkreviews");
        com.google.gson.JsonArray fields = new com.google.gson.JsonArray();
        JsonObject hulk = pl.obj("hulkReviews");
        for (String cf : parts.getOrDefault("custom_fields[]", List.of())) {
            try {
                JsonObject f = JsonParser.parseString(cf).getAsJsonObject();
                String name = null;
                for (JsonObject d : Catalog.objects(hulk, "customFields")) if (lng(d, "id") == lng(f, "id")) name = str(d, "name");
                if (name == null || Plugins.blank(str(f, "value"))) continue;
                fields.add(Exchange.GSON.toJsonTree(map("name", name, "value", str(f, "value"))));
            } catch (RuntimeException ignored) {
            }
        }
        r.add("custom_fields", fields);
        com.google.gson.JsonArray media = new com.google.gson.JsonArray();
        for (int i = 1; i <= Multipart.files(ex, "media[]"); i++)
            media.add(Exchange.GSON.toJsonTree(map("type", "image", "src", "http://" + pl.host + "/cdn/review-" + lng(r, "id") + "-" + i + ".png")));
        r.add("media", media);
        if (customer != null) r.addProperty("customer_id", customer);
        ex.json(201, map("message", "Thank you for your review.", "data", hulkReview(r, customer)));
    }

    // ---- Judge.me ---------------------------------------------------------------------------

    private void judgeMe(Exchange ex) {
        String[] p = Plugins.parts(ex);
        if (p.length == 1 && p[0].equals("reviews") && Plugins.get(ex)) {
            // Any non-empty api_token is accepted here, since its value is never compared with
            // anything. Judge.me answers an unknown token with an authorization error.
            if (Plugins.blank(ex.query("api_token"))) {
                ex.json(401, map("error", "Missing api_token"));
                return;
            }
            String ref = ex.query("product_id");
            List<JsonObject> all = new ArrayList<>();
            if (Plugins.blank(ref)) {
                for (JsonObject r : pl.list("reviews")) all.add(r);
            } else {
                all = reviewsOf(pl.product(ref), true);
            }
            int per = Plugins.parseInt(ex.query("per_page"), 10);
            int page = Plugins.parseInt(ex.query("page"), 1);
            List<Object> out = new ArrayList<>();
            for (JsonObject r : Plugins.page(all, page, per)) {
                JsonObject product = pl.cat.productByHandle(str(r, "product"));
                out.add(map("id", lng(r, "id"), "title", str(r, "title"), "body", str(r, "body"), "rating", integer(r, "rating", 0),
                        "product_external_id", product == null ? null : lng(product, "id"), "product_handle", str(r, "product"),
                        "reviewer", map("name", str(r, "author"), "email", str(r, "email")),
                        "source", str(r, "source") == null ? "web" : str(r, "source"), "curated", str(r, "curated"),
                        "published", published(r), "verified", r.has("verified") && r.get("verified").getAsBoolean() ? "buyer" : "nothing",
                        "created_at", String.valueOf(str(r, "created_at")).replace("Z", "+00:00")));
            }
            ex.json(200, map("current_page", Math.max(page, 1), "per_page", per, "reviews", out));
        } else if (p.length == 1 && p[0].equals("reviews") && Plugins.post(ex)) {
            JsonObject in = ex.bodyJson();
            JsonObject product = pl.product(str(in, "id"));
            if (product == null) {
                ex.json(422, map("message", "Product not found"));
                return;
            }
            if (!validEmail(str(in, "email"))) {
                ex.json(422, map("message", "Email is invalid"));
                return;
            }
            int rating = Math.round(in.has("rating") ? in.get("rating").getAsFloat() : 0);
            JsonObject r = addReview(product, str(in, "name"), str(in, "email"), rating, str(in, "title"), str(in, "body"), "judgeme");
            ex.json(201, map("message", "Review was created", "review", map("id", lng(r, "id"))));
        } else if (p.length >= 1 && p[0].equals("products") && Plugins.get(ex)) {
            String handle = ex.query("handle");
            String external = ex.query("external_id");
            JsonObject product = !Plugins.blank(handle) ? pl.cat.productByHandle(handle) : pl.product(external);
            if (product == null) {
                ex.json(404, map("error", "Product not found"));
                return;
            }
            ex.json(200, map("product", map("id", lng(product, "id"), "external_id", lng(product, "id"), "handle", Plugins.handle(product), "title", str(product, "title"))));
        } else {
            Plugins.notFound(ex);
        }
    }

    // ---- Stamped.io -------------------------------------------------------------------------

    private void stamped(Exchange ex) {
        String[] p = Plugins.parts(ex);
        if (p.length == 4 && p[0].equals("v2") && p[2].equals("dashboard") && p[3].equals("reviews")) {
            // The Authorization header only has to be present and non-blank, while the real
            // Stamped.io dashboard API rejects credentials that do not match the store. The store
            // id segment of the path is ignored as well.
            if (Plugins.blank(ex.header("Authorization"))) {
                ex.json(401, map("message", "Authorization has been denied for this request."));
                return;
            }
            JsonObject product = pl.product(ex.query("productId"));
            List<JsonObject> all = reviewsOf(product, true);
            int published = 0;
            for (JsonObject r : all) if (published(r)) published++;
            List<Object> results = new ArrayList<>();
            for (JsonObject r : Plugins.page(all, Plugins.parseInt(ex.query("page"), 1), 20)) {
                results.add(map("reviewId", String.valueOf(lng(r, "id")), "review", map("author", str(r, "author"), "title", str(r, "title"),
                        "body", str(r, "body"), "rating", integer(r, "rating", 0), "dateCreated", str(r, "created_at"),
                        "reviewState", published(r) ? 1 : 0)));
            }
            ex.json(200, map("results", results, "summary", map("published", published, "rating", average(reviewsOf(product, false)))));
        } else if (p.length == 4 && p[0].equals("v2") && p[2].equals("dashboard") && p[3].equals("questions")) {
            // The header is checked for presence only, as on the reviews dashboard route. Every
            // stored question comes back, because the list is neither paged nor filtered by
            // product.
            if (Plugins.blank(ex.header("Authorization"))) {
                ex.json(401, map("message", "Authorization has been denied for this request."));
                return;
            }
            List<Object> results = new ArrayList<>();
            for (JsonObject q : pl.list("questions")) {
                JsonObject product = pl.cat.productByHandle(str(q, "product"));
                results.add(map("questionId", String.valueOf(lng(q, "id")), "question", map("author", str(q, "name"), "body", str(q, "question"),
                        "productId", product == null ? null : String.valueOf(lng(product, "id")), "productName", product == null ? null : str(product, "title"),
                        "dateCreated", str(q, "created_at"), "answer", str(q, "answer"), "dateAnswered", str(q, "answered_at"))));
            }
            ex.json(200, map("results", results, "total", results.size()));
        } else if (p.length == 1 && p[0].equals("reviews2") && Plugins.post(ex)) {
            Map<String, String> f = ex.form();
            // apiKey and sId only have to be non-blank. Their values are never matched to a store,
            // unlike the real service, which refuses a key or store id it does not know.
            if (Plugins.blank(ex.query("apiKey")) || Plugins.blank(ex.query("sId"))) {
                ex.json(401, map("message", "Invalid apiKey or store id"));
                return;
            }
            JsonObject product = pl.product(f.get("productId"));
            if (product == null || !validEmail(f.get("email"))) {
                ex.json(400, map("message", product == null ? "Invalid productId" : "Invalid email"));
                return;
            }
            JsonObject r = addReview(product, f.get("author"), f.get("email"), Plugins.parseInt(f.get("reviewRating"), 5),
                    f.get("reviewTitle"), f.get("reviewMessage"), "stampedio");
            ex.json(200, map("id", lng(r, "id"), "author", str(r, "author"), "reviewTitle", str(r, "title"), "reviewMessage", str(r, "body"),
                    "reviewRating", integer(r, "rating", 0), "productId", String.valueOf(lng(product, "id")), "productName", str(product, "title"),
                    "dateCreated", str(r, "created_at"), "reviewState", 1));
        } else if (p.length == 1 && p[0].equals("questions") && Plugins.post(ex)) {
            Map<String, String> f = ex.form();
            JsonObject product = pl.product(ex.query("productId"));
            if (product == null || !validEmail(f.get("email")) || Plugins.blank(f.get("reviewBody"))) {
                ex.json(400, map("message", product == null ? "Invalid productId" : "Invalid question"));
                return;
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", nextId(pl.list("questions"), 601));
            q.addProperty("product", Plugins.handle(product));
            q.addProperty("name", f.get("name"));
            q.addProperty("email", f.get("email"));
            q.addProperty("question", f.get("reviewBody"));
            q.add("answer", JsonNull.INSTANCE);
            q.addProperty("created_at", Catalog.now());
            q.add("answered_at", JsonNull.INSTANCE);
            q.add("helpful", Exchange.GSON.toJsonTree(map("positive", 0, "negative", 0)));
            pl.arr("questions").add(q);
            ex.json(200, map("id", lng(q, "id"), "productId", String.valueOf(lng(product, "id")), "author", f.get("name"), "body", f.get("reviewBody"), "dateCreated", str(q, "created_at")));
        } else {
            Plugins.notFound(ex);
        }
    }

    // ---- Yotpo reviews ----------------------------------------------------------------------

    private void yotpo(Exchange ex) {
        String[] p = Plugins.parts(ex);
        // v1/widget/{api_key}/products/{product_id}/reviews.json
        if (p.length == 6 && p[0].equals("v1") && p[1].equals("widget") && p[3].equals("products") && p[5].equals("reviews.json")) {
            // The api_key segment of the path is ignored, so any key reads the reviews, whereas
            // Yotpo answers an unknown app key with an error. An unknown product also gives 200
            // here, with an empty review list and an empty products array.
            JsonObject product = pl.product(p[4]);
            List<JsonObject> all = reviewsOf(product, false);
            int per = Plugins.parseInt(ex.query("per_page"), 100);
            int page = Plugins.parseInt(ex.query("page"), 1);
            List<Object> reviews = new ArrayList<>();
            for (JsonObject r : Plugins.page(all, page, per)) {
                reviews.add(map("id", lng(r, "id"), "score", integer(r, "rating", 0), "title", str(r, "title"), "content", str(r, "body"),
                        "created_at", str(r, "created_at"), "verified_buyer", r.has("verified") && r.get("verified").getAsBoolean(),
                        "user", map("display_name", str(r, "author"))));
            }
            ex.json(200, map("status", map("code", 200, "message", "OK"),
                    "response", map("reviews", reviews, "bottomline", map("total_review", all.size(), "average_score", average(all)),
                            "products", product == null ? List.of() : List.of(map("id", lng(product, "id"), "name", str(product, "title")))),
                    "pagination", map("page", Math.max(page, 1), "per_page", per, "total", all.size())));
        } else if (p.length == 3 && p[0].equals("v1") && p[1].equals("widget") && p[2].equals("reviews") && Plugins.post(ex)) {
            JsonObject in = ex.bodyJson();
            JsonObject product = pl.product(str(in, "sku"));
            // Any non-blank appkey is accepted without checking its value, whereas Yotpo rejects
            // an app key that does not belong to an account.
            if (Plugins.blank(str(in, "appkey"))) {
                ex.json(401, map("status", map("code", 401, "message", "Invalid app key")));
                return;
            }
            if (product == null || !validEmail(str(in, "email"))) {
                ex.json(422, map("status", map("code", 422, "message", product == null ? "Unknown product" : "Invalid email")));
                return;
            }
            int score = Math.round(in.has("review_score") ? in.get("review_score").getAsFloat() : 0);
            JsonObject r = addReview(product, str(in, "display_name"), str(in, "email"), score, str(in, "review_title"), str(in, "review_content"), "yotpo");
            ex.json(200, map("code", 200, "message", "ok", "review", map("id", lng(r, "id"))));
        } else {
            Plugins.notFound(ex);
        }
    }

    static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }
}
