// Stand-in for the advanced wishlist plug-in (/advancedwishlist/): named lists per customer, one list per guest UUID, subscriptions by e-mail.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Plugins.map;

/** State: plugins.wishlist.customers[email] = [{id, name, subscribers, products:[{product, variant}]}], plugins.wishlist.guests[uuid] = [{product, variant}]. */
final class WishlistRoutes {
    private final Plugins pl;

    WishlistRoutes(Plugins pl) {
        this.pl = pl;
    }

    void register(StandInServer server) {
        server.route("/advancedwishlist/", ex -> {
            synchronized (pl.cat) {
                handle(ex);
            }
        });
    }

    private JsonObject wishlist() {
        return pl.obj("wishlist");
    }

    /** The key lists are kept under: the customer's e-mail, or "id:<n>" for an id the store doesn't know. */
    private String ownerKey(String customerId) {
        JsonObject c = pl.customer(customerId);
        if (c != null) return Plugins.email(c);
        return Plugins.blank(customerId) ? null : "id:" + customerId.trim();
    }

    private JsonArray listsOf(String owner) {
        return Catalog.array(Plugins.obj(wishlist(), "customers"), owner);
    }

    private JsonObject list(String owner, String id) {
        for (JsonElement e : listsOf(owner)) if (String.valueOf(lng(e.getAsJsonObject(), "id")).equals(id == null ? null : id.trim())) return e.getAsJsonObject();
        return null;
    }

    private long nextListId() {
        long max = 800;
        for (Map.Entry<String, JsonElement> e : Plugins.obj(wishlist(), "customers").entrySet())
            for (JsonElement l : e.getValue().getAsJsonArray()) max = Math.max(max, lng(l.getAsJsonObject(), "id"));
        return max + 1;
    }

    private JsonObject createList(String owner, String name) {
        JsonObject l = new JsonObject();
        l.addProperty("id", nextListId());
        l.addProperty("name", name);
        l.add("subscribers", new JsonArray());
        l.add("products", new JsonArray());
        listsOf(owner).add(l);
        return l;
    }

    /** The customer's default list, made when the customer has none. */
    private JsonObject defaultList(String owner) {
        JsonArray lists = listsOf(owner);
        if (lists.size() > 0) return lists.get(0).getAsJsonObject();
        String name = str(wishlist(), "defaultListName");
        return createList(owner, name == null ? "My Wishlist" : name);
    }

    private JsonArray guestItems(String uuid) {
        return Catalog.array(Plugins.obj(wishlist(), "guests"), uuid);
    }

    private static boolean holds(JsonArray items, JsonObject product) {
        for (JsonElement e : items) if (Plugins.handle(product).equals(str(e.getAsJsonObject(), "product"))) return true;
        return false;
    }

    private static void add(JsonArray items, JsonObject product, JsonObject variant) {
        if (holds(items, product)) {
            for (JsonElement e : items)
                if (Plugins.handle(product).equals(str(e.getAsJsonObject(), "product")) && variant != null) e.getAsJsonObject().addProperty("variant", lng(variant, "id"));
            return;
        }
        JsonObject it = new JsonObject();
        it.addProperty("product", Plugins.handle(product));
        if (variant != null) it.addProperty("variant", lng(variant, "id"));
        it.addProperty("added_at", Catalog.now());
        items.add(it);
    }

    private static boolean remove(JsonArray items, JsonObject product) {
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; i--)
            if (Plugins.handle(product).equals(str(items.get(i).getAsJsonObject(), "product"))) {
                items.remove(i);
                removed = true;
            }
        return removed;
    }

    private Map<String, Object> productOut(JsonObject item) {
        JsonObject product = pl.cat.productByHandle(str(item, "product"));
        if (product == null) return null;
        JsonObject variant = item.has("variant") ? pl.cat.variant(lng(item, "variant")) : null;
        if (variant == null) variant = Plugins.firstVariant(product);
        String image = variant != null && str(variant, "image") != null ? str(variant, "image") : Plugins.image(product);
        return map("product_id", String.valueOf(lng(product, "id")), "variant_id", variant == null ? null : String.valueOf(lng(variant, "id")),
                "title", str(product, "title"), "variant_title", variant == null ? null : str(variant, "title"), "handle", Plugins.handle(product),
                "image", image, "price", variant == null ? null : str(variant, "price"),
                "compare_at_price", variant == null ? null : str(variant, "compareAtPrice"),
                "in_stock", variant != null && Catalog.variantAvailable(variant));
    }

    private void products(Exchange ex, List<JsonObject> items, String pageParam) {
        List<Object> out = new ArrayList<>();
        for (JsonObject it : items) {
            Map<String, Object> m = productOut(it);
            if (m != null) out.add(m);
        }
        int per = integer(wishlist(), "perPage", 10);
        if (pageParam == null) {
            ex.json(200, map("data", out, "total", out.size()));
        } else {
            int page = Plugins.parseInt(pageParam, 1);
            ex.json(200, map("data", Plugins.page(out, page, per), "total", out.size(), "current_page", Math.max(page, 1),
                    "last_page", Math.max(1, (out.size() + per - 1) / per)));
        }
    }

    private static List<String> ids(JsonObject in, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = in.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    private static void ok(Exchange ex, String message, String uuid) {
        ex.json(200, map("message", message, "data", map("uuid", uuid)));
    }

    private static void error(Exchange ex, int status, String message) {
        ex.json(status, map("message", message, "data", null));
    }

    private void handle(Exchange ex) {
        if (Plugins.blank(ex.header("Authorization"))) {
            error(ex, 401, "Unauthorized");
            return;
        }
        String path = String.join("/", Plugins.parts(ex));
        JsonObject in = Plugins.post(ex) ? ex.bodyJson() : new JsonObject();
        switch (path) {
            case "shop/settings" -> ex.json(200, wishlist().get("settings"));
            case "wishlist/lists" -> {
                String owner = ownerKey(ex.query("customer_id"));
                if (owner == null) {
                    error(ex, 422, "customer_id is required");
                    return;
                }
                JsonObject c = pl.customer(ex.query("customer_id"));
                List<Object> out = new ArrayList<>();
                for (JsonElement e : listsOf(owner)) {
                    JsonObject l = e.getAsJsonObject();
                    boolean subscribed = c != null && Catalog.strings(l, "subscribers").stream().anyMatch(s -> s.equalsIgnoreCase(Plugins.email(c)));
                    out.add(map("id", String.valueOf(lng(l, "id")), "name", str(l, "name"), "total_products", Catalog.array(l, "products").size(),
                            "is_subscribed", subscribed));
                }
                ex.json(200, out);
            }
            case "wishlist/create" -> {
                String owner = ownerKey(str(in, "customer_id"));
                String name = str(in, "name");
                if (owner == null || Plugins.blank(name)) {
                    error(ex, 422, owner == null ? "customer_id is required" : "name is required");
                    return;
                }
                for (JsonElement e : listsOf(owner))
                    if (name.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) {
                        error(ex, 422, "A wishlist named " + name.trim() + " already exists");
                        return;
                    }
                JsonObject l = createList(owner, name.trim());
                ex.json(200, map("message", "Wishlist created", "data", map("uuid", null, "id", String.valueOf(lng(l, "id")), "name", str(l, "name"))));
            }
            case "wishlist/delete" -> {
                String owner = ownerKey(str(in, "customer_id"));
                JsonObject l = owner == null ? null : list(owner, str(in, "wishlist_id"));
                if (l == null) {
                    error(ex, 404, "Wishlist not found");
                    return;
                }
                listsOf(owner).remove(l);
                ok(ex, "Wishlist deleted", null);
            }
            case "wishlist/add_product" -> {
                String owner = ownerKey(str(in, "customer_id"));
                JsonObject product = pl.product(str(in, "product_id"));
                if (owner == null || product == null) {
                    error(ex, 422, owner == null ? "customer_id is required" : "Product not found");
                    return;
                }
                JsonObject variant = pl.variant(str(in, "variant_id"));
                List<String> targets = ids(in, "wishlist_ids");
                if (targets.isEmpty()) {
                    add(Catalog.array(defaultList(owner), "products"), product, variant);
                } else {
                    for (String id : targets) {
                        JsonObject l = list(owner, id);
                        if (l == null) {
                            error(ex, 404, "Wishlist " + id + " not found");
                            return;
                        }
                        add(Catalog.array(l, "products"), product, variant);
                    }
                }
                ok(ex, "Product added to wishlist", null);
            }
            case "wishlist/delete_product" -> {
                String owner = ownerKey(str(in, "customer_id"));
                JsonObject product = pl.product(str(in, "product_id"));
                if (owner == null || product == null) {
                    error(ex, 422, owner == null ? "customer_id is required" : "Product not found");
                    return;
                }
                List<String> targets = ids(in, "wishlist_ids");
                boolean removed = false;
                for (JsonElement e : listsOf(owner)) {
                    JsonObject l = e.getAsJsonObject();
                    if (targets.isEmpty() || targets.contains(String.valueOf(lng(l, "id")))) removed |= remove(Catalog.array(l, "products"), product);
                }
                if (!removed) {
                    error(ex, 404, "Product is not in the wishlist");
                    return;
                }
                ok(ex, "Product removed from wishlist", null);
            }
            case "wishlist/add_product/guest" -> {
                JsonObject product = pl.product(str(in, "product_id"));
                if (product == null) {
                    error(ex, 422, "Product not found");
                    return;
                }
                String uuid = str(in, "uuid");
                if (Plugins.blank(uuid) || !Plugins.obj(wishlist(), "guests").has(uuid)) uuid = Plugins.blank(uuid) ? UUID.randomUUID().toString() : uuid.trim();
                add(guestItems(uuid), product, pl.variant(str(in, "variant_id")));
                ok(ex, "Product added to wishlist", uuid);
            }
            case "wishlist/delete_product/guest" -> {
                JsonObject product = pl.product(str(in, "product_id"));
                String uuid = str(in, "uuid");
                if (product == null || Plugins.blank(uuid) || !Plugins.obj(wishlist(), "guests").has(uuid)) {
                    error(ex, 404, product == null ? "Product not found" : "Wishlist not found");
                    return;
                }
                if (!remove(guestItems(uuid), product)) {
                    error(ex, 404, "Product is not in the wishlist");
                    return;
                }
                ok(ex, "Product removed from wishlist", uuid);
            }
            case "wishlist/products" -> {
                String owner = ownerKey(ex.query("customer_id"));
                if (owner == null) {
                    error(ex, 422, "customer_id is required");
                    return;
                }
                List<JsonObject> items = new ArrayList<>();
                String listId = ex.query("wishlist_id");
                if (Plugins.blank(listId)) {
                    Set<String> seen = new LinkedHashSet<>();
                    for (JsonElement e : listsOf(owner))
                        for (JsonObject it : objects(e.getAsJsonObject(), "products")) if (seen.add(str(it, "product"))) items.add(it);
                } else {
                    JsonObject l = list(owner, listId);
                    if (l == null) {
                        error(ex, 404, "Wishlist not found");
                        return;
                    }
                    items = objects(l, "products");
                }
                products(ex, items, ex.query("page") == null ? "1" : ex.query("page"));
            }
            case "wishlist/products/guest" -> {
                String uuid = ex.query("uuid");
                List<JsonObject> items = Plugins.blank(uuid) || !Plugins.obj(wishlist(), "guests").has(uuid) ? new ArrayList<>() : objects(Plugins.obj(wishlist(), "guests"), uuid);
                products(ex, items, ex.query("page"));
            }
            case "wishlist/product_status", "wishlist/product_status/guest" -> {
                boolean guest = path.endsWith("/guest");
                List<JsonObject> lists = new ArrayList<>();
                JsonArray guestList = null;
                if (guest) {
                    String uuid = str(in, "uuid");
                    if (!Plugins.blank(uuid) && Plugins.obj(wishlist(), "guests").has(uuid)) guestList = guestItems(uuid);
                } else {
                    String owner = ownerKey(str(in, "customer_id"));
                    if (owner != null) for (JsonElement e : listsOf(owner)) lists.add(e.getAsJsonObject());
                }
                List<Object> out = new ArrayList<>();
                for (JsonObject id : objects(in, "ids")) {
                    JsonObject product = pl.product(str(id, "product_id"));
                    List<String> holding = new ArrayList<>();
                    boolean exists = false;
                    if (product != null) {
                        for (JsonObject l : lists) if (holds(Catalog.array(l, "products"), product)) holding.add(String.valueOf(lng(l, "id")));
                        exists = guest ? guestList != null && holds(guestList, product) : !holding.isEmpty();
                    }
                    out.add(map("product_id", str(id, "product_id"), "variant_id", str(id, "variant_id"), "status", exists, "is_exist", exists,
                            "wishlist_ids", holding));
                }
                ex.json(200, out);
            }
            case "wishlist/sync_products" -> {
                String owner = ownerKey(str(in, "customer_id"));
                String uuid = str(in, "uuid");
                if (owner == null) {
                    error(ex, 422, "customer_id is required");
                    return;
                }
                int moved = 0;
                JsonObject guests = Plugins.obj(wishlist(), "guests");
                if (!Plugins.blank(uuid) && guests.has(uuid)) {
                    JsonArray target = Catalog.array(defaultList(owner), "products");
                    for (JsonObject it : objects(guests, uuid)) {
                        JsonObject product = pl.cat.productByHandle(str(it, "product"));
                        if (product == null) continue;
                        add(target, product, it.has("variant") ? pl.cat.variant(lng(it, "variant")) : null);
                        moved++;
                    }
                    guests.remove(uuid);
                }
                ex.json(200, map("message", moved + " product(s) synced", "data", map("uuid", null)));
            }
            case "wishlist/subscribe", "wishlist/unsubscribe" -> {
                String owner = ownerKey(str(in, "customer_id"));
                JsonObject l = owner == null ? null : list(owner, str(in, "wishlist_id"));
                String email = str(in, "email");
                if (l == null) {
                    error(ex, 404, "Wishlist not found");
                    return;
                }
                if (Plugins.blank(email) || !email.contains("@")) {
                    error(ex, 422, "A valid email is required");
                    return;
                }
                JsonArray subs = Catalog.array(l, "subscribers");
                for (int i = subs.size() - 1; i >= 0; i--) if (subs.get(i).getAsString().equalsIgnoreCase(email.trim())) subs.remove(i);
                if (path.endsWith("/subscribe")) {
                    subs.add(email.trim());
                    ok(ex, "Subscribed to " + str(l, "name"), null);
                } else {
                    ok(ex, "Unsubscribed from " + str(l, "name"), null);
                }
            }
            default -> Plugins.notFound(ex);
        }
    }
}
