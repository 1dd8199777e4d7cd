// Stand-in for the rewards and wallet plug-ins: Growave (/growave/), Glow (/glowloyalty/), Yotpo loyalty (/yotpoloyalty/), Rewardify (/rewardify/) and Credit Yards (/credityards/).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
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

/**
 * One points account per customer shared by the three loyalty apps (plugins.loyalty.members[email]), a money wallet for
 * Rewardify (plugins.wallet.customers[email]) and store credit for Credit Yards (plugins.storeCredit.customers[email]).
 */
final class RewardsRoutes {
    private final Plugins pl;

    RewardsRoutes(Plugins pl) {
        this.pl = pl;
    }

    void register(StandInServer server) {
        server.route("/growave/", ex -> {
            synchronized (pl.cat) {
                growave(ex);
            }
        });
        server.route("/glowloyalty/", ex -> {
            synchronized (pl.cat) {
                glow(ex);
            }
        });
        server.route("/yotpoloyalty/", ex -> {
            synchronized (pl.cat) {
                yotpo(ex);
            }
        });
        server.route("/rewardify/", ex -> {
            synchronized (pl.cat) {
                rewardify(ex);
            }
        });
        server.route("/credityards/", ex -> {
            synchronized (pl.cat) {
                creditYards(ex);
            }
        });
    }

    // ---- loyalty points ---------------------------------------------------------------------

    private JsonObject loyalty() {
        return pl.obj("loyalty");
    }

    /** The member with this e-mail; a store customer without one gets an empty account. */
    private JsonObject member(String email) {
        if (Plugins.blank(email)) return null;
        JsonObject members = Plugins.obj(loyalty(), "members");
        String key = email.trim().toLowerCase();
        if (members.has(key)) return members.getAsJsonObject(key);
        JsonObject c = pl.cat.customerByEmail(key);
        if (c == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("id", "GLW-" + lng(c, "id"));
        m.addProperty("points", 0);
        m.add("activities", new JsonArray());
        m.add("discounts", new JsonArray());
        members.add(key, m);
        return m;
    }

    private String emailOfMember(JsonObject member) {
        for (Map.Entry<String, JsonElement> e : Plugins.obj(loyalty(), "members").entrySet())
            if (e.getValue() == member) return e.getKey();
        return null;
    }

    /** A member by its id ("GLW-6001"), by customer id or by e-mail. */
    private JsonObject memberById(String id) {
        if (Plugins.blank(id)) return null;
        for (Map.Entry<String, JsonElement> e : Plugins.obj(loyalty(), "members").entrySet())
            if (id.trim().equals(str(e.getValue().getAsJsonObject(), "id"))) return e.getValue().getAsJsonObject();
        JsonObject c = pl.customer(id);
        return c == null ? null : member(Plugins.email(c));
    }

    private static List<JsonObject> activities(JsonObject member) {
        List<JsonObject> l = objects(member, "activities");
        l.sort(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "created_at"))).reversed());
        return l;
    }

    private static void addActivity(JsonObject member, String type, String title, int points) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("title", title);
        a.addProperty("points", points);
        a.addProperty("created_at", Catalog.now());
        Catalog.array(member, "activities").add(a);
        member.addProperty("points", integer(member, "points", 0) + points);
    }

    private JsonObject reward(String id) {
        for (JsonObject r : objects(loyalty(), "rewards")) if (str(r, "id").equals(id == null ? null : id.trim())) return r;
        return null;
    }

    private JsonObject earningRule(String key) {
        for (JsonObject r : objects(loyalty(), "earningRules"))
            if (key != null && (key.equals(str(r, "rule_type")) || key.equals(str(r, "rule_id")))) return r;
        return null;
    }

    private static boolean done(JsonObject member, JsonObject rule) {
        for (JsonObject a : objects(member, "activities")) if (str(rule, "rule_type").equals(str(a, "type"))) return true;
        return false;
    }

    /** Spends a reward's points: the member gets a discount code; null when the points don't reach. */
    private JsonObject redeem(JsonObject member, JsonObject reward) {
        int cost = integer(reward, "points", 0);
        if (integer(member, "points", 0) < cost) return null;
        addActivity(member, "redeem", str(reward, "title"), -cost);
        JsonObject d = new JsonObject();
        d.addProperty("title", str(reward, "title"));
        d.addProperty("code", Plugins.code("DEMO-" + str(reward, "id")));
        d.addProperty("reward_id", str(reward, "id"));
        d.addProperty("created_at", Catalog.now());
        Catalog.array(member, "discounts").add(d);
        return d;
    }

    private static boolean hasAll(Exchange ex, String... headers) {
        for (String h : headers) if (Plugins.blank(ex.header(h))) return false;
        return true;
    }

    // ---- Growave ----------------------------------------------------------------------------

    private void growave(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        if (path.equals("access_token") && Plugins.post(ex)) {
            Map<String, String> f = ex.form();
            // Any non-blank client_id and client_secret with the client_credentials grant get a
            // fresh random token here, whereas the real service issues tokens only for credentials
            // it has registered.
            if (Plugins.blank(f.get("client_id")) || Plugins.blank(f.get("client_secret")) || !"client_credentials".equals(f.get("grant_type"))) {
                ex.json(401, map("error", "invalid_client", "error_description", "Client authentication failed"));
                return;
            }
            ex.json(200, map("access_token", Catalog.randomToken(16), "token_type", "Bearer", "expires_in", 86400, "scope", f.get("scope")));
            return;
        }
        String auth = ex.header("Authorization");
        // Any non-blank Bearer value passes, even one this stub never issued and whatever the
        // expires_in it returned; the real service rejects tokens it did not issue or that have
        // expired.
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) {
            ex.json(401, map("status", 401, "error_message", "Access token is missing or invalid"));
            return;
        }
        JsonObject in = Plugins.post(ex) ? ex.bodyJson() : new JsonObject();
        if (path.equals("reward/spendingRules")) {
            List<Object> out = new ArrayList<>();
            for (JsonObject r : objects(loyalty(), "rewards"))
                out.add(map("rule_id", str(r, "id"), "title", str(r, "title"), "price", integer(r, "points", 0),
                        "spending_rule", map("type", str(r, "type"), "title", str(r, "title")), "amount", str(r, "amount")));
            ex.json(200, map("status", 200, "data", out));
            return;
        }
        String email = Plugins.post(ex) ? str(in, "email") : ex.query("email");
        JsonObject member = member(email);
        if (member == null) {
            ex.json(404, map("status", 404, "error_message", "User not found"));
            return;
        }
        switch (path) {
            case "users/search" -> {
                JsonObject c = pl.cat.customerByEmail(email);
                ex.json(200, map("status", 200, "data", map("id", str(member, "id"), "email", email.trim().toLowerCase(),
                        "first_name", c == null ? null : str(c, "firstName"), "last_name", c == null ? null : str(c, "lastName"),
                        "points", integer(member, "points", 0))));
            }
            case "reward/earningRules" -> {
                boolean all = "true".equalsIgnoreCase(ex.query("show_all"));
                List<Object> out = new ArrayList<>();
                for (JsonObject r : objects(loyalty(), "earningRules")) {
                    boolean once = r.has("once") && r.get("once").getAsBoolean();
                    if (!all && once && done(member, r)) continue;
                    out.add(map("rule_id", str(r, "rule_id"), "rule_type", str(r, "rule_type"), "title", str(r, "title"),
                            "description", str(r, "description"), "points", integer(r, "points", 0), "rewarding_type", str(r, "rewarding_type"),
                            "image_url", "http://" + pl.host + "/cdn/" + str(r, "rule_type") + ".png",
                            "additional_info", r.has("y_spent") ? map("y_spent", integer(r, "y_spent", 1)) : null,
                            "is_completed", once && done(member, r)));
                }
                ex.json(200, map("status", 200, "data", out));
            }
            case "reward/discounts" -> {
                List<Object> out = new ArrayList<>();
                for (JsonObject d : objects(member, "discounts")) out.add(map("title", str(d, "title"), "discount_code", str(d, "code")));
                ex.json(200, map("status", 200, "data", out));
            }
            case "reward/users-activities" -> {
                List<Object> out = new ArrayList<>();
                for (JsonObject a : activities(member)) {
                    int pts = integer(a, "points", 0);
                    long when;
                    try {
                        when = Instant.parse(str(a, "created_at")).getEpochSecond();
                    } catch (RuntimeException e) {
                        when = 0;
                    }
                    JsonObject rule = earningRule(str(a, "type"));
                    out.add(map("type", pts >= 0 ? "reward" : "redeem", "creation_time", when, "earned", Math.max(pts, 0), "spend", Math.max(-pts, 0),
                            "earning_rule", pts >= 0 ? map("type", str(a, "type"), "title", rule == null ? str(a, "title") : str(rule, "title")) : null,
                            "spending_rule", pts < 0 ? map("type", str(a, "type"), "title", str(a, "title")) : null));
                }
                ex.json(200, map("status", 200, "data", out));
            }
            case "reward/referral" -> {
                JsonObject ref = Plugins.obj(loyalty(), "referral");
                ex.json(200, map("status", 200, "data", map(
                        "user", map("points", integer(ref, "points", 0), "photo_url", "http://" + pl.host + "/cdn/referral.png",
                                "refer_link", pl.cat.domain() + "/?ref=" + str(member, "id")),
                        "sender", map("title", str(ref, "sender")), "receiver", map("title", str(ref, "receiver")))));
            }
            case "reward/earn" -> {
                JsonObject rule = earningRule(str(in, "rule_type"));
                if (rule == null) {
                    ex.json(422, map("status", 422, "error_message", "Unknown rule_type " + str(in, "rule_type")));
                    return;
                }
                if (rule.has("once") && rule.get("once").getAsBoolean() && done(member, rule)) {
                    ex.json(422, map("status", 422, "error_message", "This reward was already earned"));
                    return;
                }
                int pts = "points".equals(str(rule, "rewarding_type")) ? integer(rule, "points", 0) : Math.max(0, integer(in, "points", 0));
                addActivity(member, str(rule, "rule_type"), str(rule, "title"), pts);
                ex.json(200, map("status", 200, "data", map("earned", pts, "points", integer(member, "points", 0))));
            }
            case "reward/redeem" -> {
                JsonObject reward = reward(str(in, "rule_id"));
                if (reward == null) {
                    ex.json(404, map("status", 404, "error_message", "Spending rule not found"));
                    return;
                }
                JsonObject d = redeem(member, reward);
                if (d == null) {
                    ex.json(422, map("status", 422, "error_message", "Not enough points"));
                    return;
                }
                ex.json(200, map("status", 200, "data", map("title", str(d, "title"), "discount_code", str(d, "code"), "points", integer(member, "points", 0))));
            }
            default -> Plugins.notFound(ex);
        }
    }

    // ---- Glow -------------------------------------------------------------------------------

    private void glow(Exchange ex) {
        // Only the presence of api_key and api_secret is checked, not their values; the real
        // service refuses keys that do not belong to an account.
        if (!hasAll(ex, "api_key", "api_secret")) {
            ex.json(401, map("error_message", "Invalid api_key or api_secret"));
            return;
        }
        String path = String.join("/", Plugins.parts(ex));
        switch (path) {
            case "member" -> {
                JsonObject m = member(ex.query("email"));
                if (m == null) {
                    ex.json(404, map("error_message", "Member not found"));
                    return;
                }
                ex.json(200, map("id", str(m, "id"), "email", emailOfMember(m), "point_balance", integer(m, "points", 0)));
            }
            case "point-log" -> {
                JsonObject m = memberById(ex.query("id"));
                if (m == null) {
                    ex.json(404, map("error_message", "Member not found"));
                    return;
                }
                List<JsonObject> all = activities(m);
                if ("asc".equalsIgnoreCase(ex.query("ordering"))) java.util.Collections.reverse(all);
                List<Object> out = new ArrayList<>();
                for (JsonObject a : Plugins.page(all, Plugins.parseInt(ex.query("page"), 1), 10))
                    out.add(map("type", str(a, "type"), "title", str(a, "title"), "points", integer(a, "points", 0), "created_at", str(a, "created_at")));
                ex.json(200, map("data", out, "total", all.size()));
            }
            case "rewards" -> {
                List<Object> out = new ArrayList<>();
                for (JsonObject r : objects(loyalty(), "rewards")) out.add(map("id", str(r, "id"), "name", str(r, "title"), "points", integer(r, "points", 0)));
                ex.json(200, map("data", out));
            }
            case "redeem-reward" -> {
                JsonObject m = memberById(ex.query("member_id"));
                JsonObject r = reward(ex.query("id"));
                if (m == null || r == null) {
                    ex.json(404, map("error_message", m == null ? "Member not found" : "Reward not found"));
                    return;
                }
                JsonObject d = redeem(m, r);
                if (d == null) {
                    ex.json(422, map("error_message", "Not enough points"));
                    return;
                }
                ex.json(200, map("success", true, "name", str(d, "title"), "code", str(d, "code"), "point_balance", integer(m, "points", 0)));
            }
            case "discount-codes" -> {
                JsonObject m = memberById(ex.query("id"));
                if (m == null) {
                    ex.json(404, map("error_message", "Member not found"));
                    return;
                }
                List<Object> out = new ArrayList<>();
                for (JsonObject d : objects(m, "discounts")) out.add(map("name", str(d, "title"), "code", str(d, "code")));
                ex.json(200, map("data", out));
            }
            default -> Plugins.notFound(ex);
        }
    }

    // ---- Yotpo loyalty ----------------------------------------------------------------------

    private void yotpo(Exchange ex) {
        // x-api-key and x-guid only have to be non-blank here; the real service checks them
        // against the merchant's account and refuses unknown values.
        if (!hasAll(ex, "x-api-key", "x-guid")) {
            ex.json(401, map("error", "Unauthorized"));
            return;
        }
        String path = String.join("/", Plugins.parts(ex));
        switch (path) {
            case "api/v2/customers" -> {
                JsonObject m = member(ex.query("customer_email"));
                if (m == null) {
                    ex.json(404, map("error", "Customer not found"));
                    return;
                }
                int spent = 0;
                for (JsonObject a : objects(m, "activities")) if (integer(a, "points", 0) < 0) spent -= integer(a, "points", 0);
                ex.json(200, map("email", emailOfMember(m), "points_balance", integer(m, "points", 0), "points_spent", spent));
            }
            case "api/v2/campaigns" -> {
                JsonObject m = member(ex.query("customer_email"));
                List<Object> out = new ArrayList<>();
                for (JsonObject r : objects(loyalty(), "earningRules")) {
                    boolean once = r.has("once") && r.get("once").getAsBoolean();
                    out.add(map("id", str(r, "rule_id"), "type", str(r, "rule_type"), "title", str(r, "title"),
                            "details", str(r, "description") + " (" + integer(r, "points", 0) + " points)", "reward_points", integer(r, "points", 0),
                            "completed", m != null && once && done(m, r)));
                }
                ex.json(200, out);
            }
            case "api/v2/redemption_options" -> {
                List<Object> out = new ArrayList<>();
                for (JsonObject r : objects(loyalty(), "rewards"))
                    out.add(map("id", str(r, "id"), "name", str(r, "title"), "description", str(r, "description"), "cost_in_points", integer(r, "points", 0),
                            "amount", str(r, "amount"), "type", str(r, "type")));
                ex.json(200, out);
            }
            case "api/v2/redemptions" -> {
                JsonObject in = ex.bodyJson();
                JsonObject m = member(str(in, "customer_email"));
                JsonObject r = reward(str(in, "redemption_option_id"));
                if (m == null || r == null) {
                    ex.json(404, map("error", m == null ? "Customer not found" : "Redemption option not found"));
                    return;
                }
                JsonObject d = redeem(m, r);
                ex.json(200, d == null ? map("approved", false, "error", "Not enough points")
                        : map("approved", true, "reward_text", str(d, "title"), "coupon_code", str(d, "code"), "points_balance", integer(m, "points", 0)));
            }
            default -> Plugins.notFound(ex);
        }
    }

    // ---- Rewardify wallet -------------------------------------------------------------------

    private JsonObject wallet(JsonObject customer) {
        JsonObject all = Plugins.obj(pl.obj("wallet"), "customers");
        String key = Plugins.email(customer);
        if (!all.has(key)) {
            JsonObject w = new JsonObject();
            w.addProperty("balance", "0.00");
            w.add("transactions", new JsonArray());
            w.add("discounts", new JsonArray());
            all.add(key, w);
        }
        return all.getAsJsonObject(key);
    }

    private void rewardify(Exchange ex) {
        String[] p = Plugins.parts(ex);
        String path = String.join("/", p);
        if (path.equals("oauth/v2/token") && Plugins.post(ex)) {
            Map<String, String> f = ex.form();
            // Any non-blank client_id and client_secret get a token, with no grant_type check; the
            // real service validates the client credentials before issuing one.
            if (Plugins.blank(f.get("client_id")) || Plugins.blank(f.get("client_secret"))) {
                ex.json(401, map("error", "invalid_client", "error_description", "The client credentials are invalid"));
                return;
            }
            ex.json(200, map("access_token", Catalog.randomToken(20), "expires_in", 3600, "token_type", "bearer", "scope", null));
            return;
        }
        String auth = ex.header("authorization");
        // Any non-blank bearer value is accepted, so tokens are never matched to ones issued above
        // or expired after the advertised 3600 seconds, unlike the real service.
        if (auth == null || !auth.toLowerCase().startsWith("bearer ") || auth.substring(7).isBlank()) {
            ex.json(401, map("error", "invalid_grant", "error_description", "The access token provided is invalid."));
            return;
        }
        if (p.length < 3 || !p[0].equals("customer")) {
            Plugins.notFound(ex);
            return;
        }
        JsonObject customer = pl.customer(p[1]);
        if (customer == null) {
            ex.json(404, map("error", "Customer " + p[1] + " not found"));
            return;
        }
        JsonObject w = wallet(customer);
        String rest = String.join("/", java.util.Arrays.copyOfRange(p, 2, p.length));
        int page = Plugins.parseInt(ex.query("page"), 1);
        int per = Plugins.parseInt(ex.query("itemsPerPage"), 20);
        switch (rest) {
            case "account" -> ex.json(200, map("email", Plugins.email(customer), "amount", str(w, "balance"), "currency", pl.cat.currency()));
            case "account/transactions" -> {
                List<JsonObject> all = objects(w, "transactions");
                all.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "effectiveAt"))).reversed());
                List<Object> out = new ArrayList<>();
                for (JsonObject t : Plugins.page(all, page, per)) out.add(map("amount", str(t, "amount"), "memo", str(t, "memo"), "effectiveAt", str(t, "effectiveAt")));
                ex.json(200, out);
            }
            case "discounts" -> {
                List<Object> out = new ArrayList<>();
                List<JsonObject> all = objects(w, "discounts");
                java.util.Collections.reverse(all);
                for (JsonObject d : Plugins.page(all, page, per)) out.add(map("code", str(d, "code"), "amount", str(d, "amount"), "amountType", str(d, "amountType")));
                ex.json(200, out);
            }
            case "account/redeem" -> {
                JsonObject in = ex.bodyJson();
                BigDecimal amount = Plugins.money(str(in, "amount"));
                BigDecimal balance = Plugins.money(str(w, "balance"));
                if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                    ex.json(422, map("error", amount.signum() <= 0 ? "The amount must be greater than 0" : "The amount is more than the balance " + Catalog.fixed(balance)));
                    return;
                }
                String code = Plugins.code("DEMO-W" + amount.intValue());
                w.addProperty("balance", Catalog.fixed(balance.subtract(amount)));
                JsonObject t = new JsonObject();
                t.addProperty("amount", Catalog.fixed(amount.negate()));
                t.addProperty("memo", "Redeemed as discount " + code);
                t.addProperty("effectiveAt", Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString().replace("Z", "+00:00"));
                Catalog.array(w, "transactions").add(t);
                JsonObject d = new JsonObject();
                d.addProperty("code", code);
                d.addProperty("amount", Catalog.fixed(amount));
                d.addProperty("amountType", "fixed_amount");
                Catalog.array(w, "discounts").add(d);
                ex.json(200, map("code", code, "amount", Catalog.fixed(amount), "amountType", "fixed_amount", "currency",
                        str(in, "currency") == null ? pl.cat.currency() : str(in, "currency"), "balance", str(w, "balance")));
            }
            default -> Plugins.notFound(ex);
        }
    }

    // ---- Credit Yards store credit -----------------------------------------------------------

    private JsonObject credit(String email) {
        JsonObject all = Plugins.obj(pl.obj("storeCredit"), "customers");
        if (Plugins.blank(email)) return null;
        String key = email.trim().toLowerCase();
        if (!all.has(key)) {
            if (pl.cat.customerByEmail(key) == null) return null;
            JsonObject c = new JsonObject();
            c.addProperty("balance", 0);
            c.add("activity", new JsonArray());
            all.add(key, c);
        }
        return all.getAsJsonObject(key);
    }

    private void creditYards(Exchange ex) {
        // Any non-blank X-Shop-Api-Key is accepted; the real service checks the key against the
        // shop before answering.
        if (Plugins.blank(ex.header("X-Shop-Api-Key"))) {
            ex.json(401, map("message", "Invalid X-Shop-Api-Key"));
            return;
        }
        String path = String.join("/", Plugins.parts(ex));
        JsonObject in = ex.bodyJson();
        if (path.equals("common/customers/get")) {
            JsonObject c = credit(str(in, "email"));
            if (c == null) {
                ex.json(404, map("message", "Customer not found"));
                return;
            }
            List<JsonObject> act = objects(c, "activity");
            act.sort(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "date"))).reversed());
            List<Object> out = new ArrayList<>();
            for (JsonObject a : act) out.add(map("amount", a.get("amount").getAsDouble(), "reason", str(a, "reason"), "date", str(a, "date")));
            ex.json(200, map("email", str(in, "email").trim().toLowerCase(), "balance", Plugins.money(str(c, "balance")).longValue(), "activity", out));
        } else if (path.equals("common/credits/checkout")) {
            String email = str(in, "customer_email");
            JsonObject c = credit(email);
            JsonObject customer = pl.cat.customerByEmail(email);
            if (c == null || customer == null) {
                ex.json(404, map("message", "Customer not found"));
                return;
            }
            BigDecimal amount = Plugins.money(str(in, "amount"));
            BigDecimal balance = Plugins.money(str(c, "balance"));
            if (amount.signum() < 0 || amount.compareTo(balance) > 0) {
                ex.json(422, map("message", "The amount is more than the store credit balance " + Catalog.fixed(balance)));
                return;
            }
            JsonArray lines = new JsonArray();
            JsonObject cart = in.has("cart") && in.get("cart").isJsonObject() ? in.getAsJsonObject("cart") : new JsonObject();
            for (JsonObject item : objects(cart, "list")) {
                JsonObject v = pl.variant(str(item, "product_id"));
                if (v == null) {
                    JsonObject product = pl.product(str(item, "product_id"));
                    v = product == null ? null : Plugins.firstVariant(product);
                }
                if (v == null) continue;
                JsonObject l = new JsonObject();
                l.addProperty("variant_id", lng(v, "id"));
                l.addProperty("quantity", Math.max(1, integer(item, "quantity", 1)));
                if (item.has("properties")) l.add("properties", item.get("properties"));
                lines.add(l);
            }
            if (lines.size() == 0) {
                ex.json(422, map("message", "The cart is empty"));
                return;
            }
            JsonObject draft = AdminRoutes.createDraftOrder(pl.cat, lines, Plugins.email(customer), customer);
            BigDecimal total = Plugins.money(str(draft, "total_price"));
            BigDecimal used = amount.min(total);
            if (used.signum() > 0) {
                draft.add("applied_discount", Exchange.GSON.toJsonTree(map("title", "Store credit", "value_type", "fixed_amount", "value", Catalog.fixed(used), "amount", Catalog.fixed(used))));
                draft.addProperty("total_price", Catalog.fixed(total.subtract(used)));
                c.addProperty("balance", balance.subtract(used).stripTrailingZeros().toPlainString());
                JsonObject a = new JsonObject();
                a.addProperty("amount", used.negate().doubleValue());
                a.addProperty("reason", "Used at checkout " + str(draft, "name"));
                a.addProperty("date", LocalDate.now().toString());
                Catalog.array(c, "activity").add(a);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("checkout_url", str(draft, "invoice_url"));
            out.put("order_id", String.valueOf(lng(draft, "id")));
            out.put("message", "Store credit of " + Catalog.fixed(used) + " applied");
            ex.json(200, out);
        } else {
            Plugins.notFound(ex);
        }
    }
}
