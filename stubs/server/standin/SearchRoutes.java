// Stand-in for the search plug-ins: Boost product filter and search (/boost/), Searchanise (/searchanise/) and cloud search (/cloudsearch/), over the demo store's products.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static standin.Catalog.lng;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Catalog.strings;
import static standin.Plugins.map;

final class SearchRoutes {
    private final Plugins pl;

    SearchRoutes(Plugins pl) {
        this.pl = pl;
    }

    void register(StandInServer server) {
        server.route("/boost/", ex -> {
            synchronized (pl.cat) {
                boost(ex);
            }
        });
        server.route("/searchanise/", ex -> {
            synchronized (pl.cat) {
                searchanise(ex);
            }
        });
        server.route("/cloudsearch/", ex -> {
            synchronized (pl.cat) {
                cloud(ex);
            }
        });
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    /** Values of a filter parameter: "a,b", "a|b" or a single value. */
    private static List<String> values(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        for (String s : v.split("[,|]")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static BigDecimal maxPrice(JsonObject p) {
        BigDecimal max = BigDecimal.ZERO;
        for (JsonObject v : objects(p, "variants")) max = max.max(Plugins.money(str(v, "price")));
        return max;
    }

    private static List<String> optionValues(JsonObject p, String option) {
        for (JsonObject o : objects(p, "options")) if (lower(str(o, "name")).equals(lower(option))) return strings(o, "values");
        return new ArrayList<>();
    }

    private List<JsonObject> sorted(List<JsonObject> in, String sort) {
        List<JsonObject> l = new ArrayList<>(in);
        if (sort == null) return l;
        Comparator<JsonObject> c = switch (sort) {
            case "title-ascending" -> Comparator.comparing(p -> lower(str(p, "title")));
            case "title-descending" -> Comparator.comparing((JsonObject p) -> lower(str(p, "title"))).reversed();
            case "price-ascending" -> Comparator.comparing(Catalog::minPrice);
            case "price-descending" -> Comparator.comparing(Catalog::minPrice).reversed();
            case "created-ascending" -> Comparator.comparing(p -> String.valueOf(str(p, "createdAt")));
            case "created-descending" -> Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "createdAt"))).reversed();
            case "best-selling" -> Comparator.comparingInt(p -> Catalog.integer(p, "bestSelling", Integer.MAX_VALUE));
            default -> null;
        };
        if (c != null) l.sort(c);
        return l;
    }

    /** Facet counts: value -> number of products having it. */
    private static Map<String, Integer> counts(List<JsonObject> products, Function<JsonObject, List<String>> values) {
        Map<String, Integer> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject p : products) for (String v : new LinkedHashSet<>(values.apply(p))) if (v != null && !v.isBlank()) m.merge(v, 1, Integer::sum);
        return m;
    }

    private static boolean anyIn(List<String> have, List<String> wanted) {
        for (String h : have) for (String w : wanted) if (h != null && h.equalsIgnoreCase(w)) return true;
        return false;
    }

    private static boolean priceIn(JsonObject p, BigDecimal min, BigDecimal max) {
        for (JsonObject v : objects(p, "variants")) {
            BigDecimal x = Plugins.money(str(v, "price"));
            if ((min == null || x.compareTo(min) >= 0) && (max == null || x.compareTo(max) <= 0)) return true;
        }
        return false;
    }

    // ---- Boost ------------------------------------------------------------------------------

    private void boost(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        if (!path.equals("bc-sf-filter/filter") && !path.equals("bc-sf-filter/search")) {
            Plugins.notFound(ex);
            return;
        }
        String q = ex.query("q");
        List<JsonObject> scope = path.endsWith("search") || !Plugins.blank(q) ? pl.cat.search(q == null ? "" : q) : new ArrayList<>(pl.cat.products());
        String collection = ex.query("collection_scope");
        if (!Plugins.blank(collection) && !collection.equals("0")) {
            JsonObject c = pl.cat.collection(Catalog.num(collection));
            if (c == null) c = pl.cat.collectionByHandle(collection);
            List<JsonObject> in = c == null ? new ArrayList<>() : pl.cat.productsOf(c);
            scope.removeIf(p -> !in.contains(p));
            if (ex.query("sort") == null && c != null) {
                List<JsonObject> ordered = new ArrayList<>(in);
                ordered.retainAll(scope);
                scope = ordered;
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject p : scope) {
            boolean ok = true;
            for (Map.Entry<String, String> e : ex.queryAll().entrySet()) {
                String k = e.getKey().replace("[]", "");
                List<String> want = values(e.getValue());
                if (want.isEmpty() || !k.startsWith("pf_")) continue;
                if (k.startsWith("pf_t_")) ok &= anyIn(strings(p, "tags"), want);
                else if (k.startsWith("pf_v_")) ok &= anyIn(List.of(String.valueOf(str(p, "vendor"))), want);
                else if (k.startsWith("pf_pt_")) ok &= anyIn(List.of(String.valueOf(str(p, "productType"))), want);
                else if (k.startsWith("pf_c_")) {
                    List<String> handles = new ArrayList<>();
                    for (JsonObject c : pl.cat.collectionsOf(p)) {
                        handles.add(str(c, "handle"));
                        handles.add(String.valueOf(lng(c, "id")));
                    }
                    ok &= anyIn(handles, want);
                } else if (k.startsWith("pf_opt_")) ok &= anyIn(optionValues(p, k.substring(7)), want);
                else if (k.startsWith("pf_st_")) ok &= !want.contains("in-stock") || Catalog.productAvailable(p);
                else if (k.startsWith("pf_p_")) {
                    String[] r = e.getValue().split(":");
                    BigDecimal min = r.length > 0 && !r[0].isBlank() ? Plugins.money(r[0]) : null;
                    BigDecimal max = r.length > 1 && !r[1].isBlank() ? Plugins.money(r[1]) : null;
                    ok &= priceIn(p, min, max);
                }
            }
            if (ok) result.add(p);
        }
        result = sorted(result, ex.query("sort"));
        int limit = Plugins.parseInt(ex.query("limit"), 20);
        int page = Plugins.parseInt(ex.query("page"), 1);
        List<Object> products = new ArrayList<>();
        for (JsonObject p : Plugins.page(result, page, limit)) products.add(boostProduct(p));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total_product", result.size());
        out.put("total_collection", 0);
        out.put("total_page", 0);
        out.put("products", products);
        out.put("filter", map("options", boostFilters(scope)));
        out.put("event_type", path.endsWith("search") ? "search" : "filter");
        ex.json(200, out);
    }

    private Map<String, Object> boostProduct(JsonObject p) {
        List<Object> variants = new ArrayList<>();
        for (JsonObject v : objects(p, "variants"))
            variants.add(map("id", String.valueOf(lng(v, "id")), "title", str(v, "title"), "sku", str(v, "sku"), "price", str(v, "price"),
                    "compare_at_price", str(v, "compareAtPrice"), "available", Catalog.variantAvailable(v),
                    "inventory_quantity", Catalog.integer(v, "inventoryQuantity", 0)));
        Map<String, Object> images = new LinkedHashMap<>();
        List<String> imgs = strings(p, "images");
        for (int i = 0; i < imgs.size(); i++) images.put(String.valueOf(i + 1), imgs.get(i));
        List<Object> collections = new ArrayList<>();
        for (JsonObject c : pl.cat.collectionsOf(p)) collections.add(map("id", lng(c, "id"), "handle", str(c, "handle"), "title", str(c, "title")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(lng(p, "id")));
        m.put("title", str(p, "title"));
        m.put("handle", str(p, "handle"));
        m.put("vendor", str(p, "vendor"));
        m.put("product_type", str(p, "productType"));
        m.put("available", Catalog.productAvailable(p));
        m.put("price_min", Catalog.fixed(Catalog.minPrice(p)));
        m.put("price_max", Catalog.fixed(maxPrice(p)));
        m.put("images", images);
        m.put("variants", variants);
        m.put("collections", collections);
        m.put("tags", strings(p, "tags"));
        m.put("original_tags", strings(p, "tags"));
        m.put("created_at", str(p, "createdAt"));
        return m;
    }

    private List<Object> boostFilters(List<JsonObject> scope) {
        List<Object> out = new ArrayList<>();
        out.add(boostList("Vendor", "pf_v_vendor", counts(scope, p -> List.of(String.valueOf(str(p, "vendor"))))));
        out.add(boostList("Product type", "pf_pt_product_type", counts(scope, p -> List.of(String.valueOf(str(p, "productType"))))));
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonObject p : scope) {
            min = min == null ? Catalog.minPrice(p) : min.min(Catalog.minPrice(p));
            max = max == null ? maxPrice(p) : max.max(maxPrice(p));
        }
        out.add(map("label", "Price", "filterOptionId", "pf_p_price", "filterType", "price", "displayType", "range", "selectType", "single",
                "values", List.of(map("key", "price", "label", "Price", "doc_count", scope.size(),
                        "min", min == null ? 0f : min.floatValue(), "max", max == null ? 0f : max.floatValue()))));
        out.add(boostList("Tag", "pf_t_tag", counts(scope, p -> strings(p, "tags"))));
        Set<String> optionNames = new LinkedHashSet<>();
        for (JsonObject p : scope) for (JsonObject o : objects(p, "options")) optionNames.add(str(o, "name"));
        for (String name : optionNames) {
            if (name == null || name.equalsIgnoreCase("Title")) continue;
            out.add(boostList(name, "pf_opt_" + lower(name), counts(scope, p -> optionValues(p, name))));
        }
        return out;
    }

    private static Map<String, Object> boostList(String label, String id, Map<String, Integer> counts) {
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) values.add(map("key", e.getKey(), "label", e.getKey(), "doc_count", e.getValue()));
        return map("label", label, "filterOptionId", id, "displayType", "list", "selectType", "multiple", "values", values);
    }

    // ---- Searchanise ------------------------------------------------------------------------

    private void searchanise(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        if (!path.equals("getresults")) {
            Plugins.notFound(ex);
            return;
        }
        if (Plugins.blank(ex.query("api_key"))) {
            ex.json(401, map("error", "NEED_API_KEY"));
            return;
        }
        String q = ex.query("q");
        List<JsonObject> matched = pl.cat.search(q == null ? "" : q);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject p : matched) {
            boolean ok = true;
            for (Map.Entry<String, String> e : ex.queryAll().entrySet()) {
                if (!e.getKey().startsWith("restrictBy[")) continue;
                String attr = e.getKey().substring(11, e.getKey().length() - 1);
                List<String> want = values(e.getValue());
                if (want.isEmpty()) continue;
                switch (attr) {
                    case "price" -> {
                        BigDecimal min = Plugins.money(want.get(0));
                        BigDecimal max = want.size() > 1 ? Plugins.money(want.get(want.size() - 1)) : null;
                        ok &= priceIn(p, min, max);
                    }
                    case "vendor" -> ok &= anyIn(List.of(String.valueOf(str(p, "vendor"))), want);
                    case "product_type" -> ok &= anyIn(List.of(String.valueOf(str(p, "productType"))), want);
                    case "tags" -> ok &= anyIn(strings(p, "tags"), want);
                    case "collection_ids", "category" -> {
                        List<String> ids = new ArrayList<>();
                        for (JsonObject c : pl.cat.collectionsOf(p)) {
                            ids.add(String.valueOf(lng(c, "id")));
                            ids.add(str(c, "title"));
                        }
                        ok &= anyIn(ids, want);
                    }
                    default -> ok &= anyIn(optionValues(p, attr), want);
                }
            }
            if (ok) result.add(p);
        }
        String sortBy = ex.query("sortBy");
        boolean asc = "asc".equalsIgnoreCase(ex.query("sortOrder"));
        if ("title".equals(sortBy)) result = sorted(result, asc ? "title-ascending" : "title-descending");
        else if ("price".equals(sortBy)) result = sorted(result, asc ? "price-ascending" : "price-descending");
        else if ("created".equals(sortBy)) result = sorted(result, asc ? "created-ascending" : "created-descending");
        int start = Math.max(0, Plugins.parseInt(ex.query("startIndex"), 0));
        int max = Plugins.parseInt(ex.query("maxResults"), 20);
        List<Object> items = new ArrayList<>();
        for (int i = start; i < Math.min(result.size(), start + max); i++) {
            JsonObject p = result.get(i);
            items.add(map("product_id", String.valueOf(lng(p, "id")), "title", str(p, "title"), "vendor", str(p, "vendor"),
                    "product_type", str(p, "productType"), "price", Catalog.fixed(Catalog.minPrice(p)), "list_price", Catalog.fixed(maxPrice(p)),
                    "tags", String.join(", ", strings(p, "tags")), "link", pl.productUrl(p), "quantity", String.valueOf(Catalog.productAvailable(p) ? 1 : 0),
                    "shopify_images", strings(p, "images")));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalItems", result.size());
        out.put("startIndex", start);
        out.put("itemsPerPage", max);
        out.put("currentItemCount", items.size());
        out.put("items", items);
        if (!"false".equals(ex.query("facets"))) out.put("facets", searchaniseFacets(matched));
        if (!"false".equals(ex.query("categories"))) {
            List<Object> cats = new ArrayList<>();
            Set<JsonObject> seen = new LinkedHashSet<>();
            for (JsonObject p : result) seen.addAll(pl.cat.collectionsOf(p));
            for (JsonObject c : seen) cats.add(map("category_id", String.valueOf(lng(c, "id")), "title", str(c, "title"), "link", pl.cat.domain() + "/collections/" + str(c, "handle")));
            out.put("categories", cats);
        }
        if (!"false".equals(ex.query("suggestions"))) out.put("suggestions", suggestions(q));
        ex.json(200, out);
    }

    private List<Object> searchaniseFacets(List<JsonObject> scope) {
        List<Object> out = new ArrayList<>();
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonObject p : scope) {
            min = min == null ? Catalog.minPrice(p) : min.min(Catalog.minPrice(p));
            max = max == null ? maxPrice(p) : max.max(maxPrice(p));
        }
        if (min != null)
            out.add(map("title", "Price", "attribute", "price", "type", "slider", "buckets", List.of(map("value", "price", "from", Catalog.fixed(min),
                    "to", Catalog.fixed(max), "left", Catalog.fixed(min), "right", Catalog.fixed(max), "count", scope.size()))));
        out.add(selectFacet("Vendor", "vendor", counts(scope, p -> List.of(String.valueOf(str(p, "vendor"))))));
        out.add(selectFacet("Product type", "product_type", counts(scope, p -> List.of(String.valueOf(str(p, "productType"))))));
        out.add(selectFacet("Tags", "tags", counts(scope, p -> strings(p, "tags"))));
        Set<String> optionNames = new LinkedHashSet<>();
        for (JsonObject p : scope) for (JsonObject o : objects(p, "options")) optionNames.add(str(o, "name"));
        for (String name : optionNames) {
            if (name == null || name.equalsIgnoreCase("Title")) continue;
            out.add(selectFacet(name, lower(name), counts(scope, p -> optionValues(p, name))));
        }
        return out;
    }

    private static Map<String, Object> selectFacet(String title, String attribute, Map<String, Integer> counts) {
        List<Object> buckets = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) buckets.add(map("value", e.getKey(), "title", e.getKey(), "count", e.getValue()));
        return map("title", title, "attribute", attribute, "type", "select", "buckets", buckets);
    }

    /** Product titles, tags and collection titles holding a word that starts with the query's last word. */
    private List<String> suggestions(String q) {
        List<String> out = new ArrayList<>();
        if (Plugins.blank(q)) return out;
        String[] words = lower(q).trim().split("\\s+");
        String last = words[words.length - 1];
        Set<String> seen = new LinkedHashSet<>();
        List<String> hay = new ArrayList<>();
        for (JsonObject p : pl.cat.products()) {
            hay.add(str(p, "title"));
            hay.addAll(strings(p, "tags"));
        }
        for (JsonObject c : pl.cat.collections()) hay.add(str(c, "title"));
        for (String h : hay) {
            if (h == null) continue;
            for (String w : lower(h).split("[^\\p{L}\\p{N}]+"))
                if (w.startsWith(last) && !lower(h).equals(lower(q).trim()) && seen.add(lower(h))) {
                    out.add(lower(h));
                    break;
                }
            if (out.size() >= 5) break;
        }
        return out;
    }

    // ---- cloud search -----------------------------------------------------------------------

    private void cloud(Exchange ex) {
        String path = String.join("/", Plugins.parts(ex));
        if (!path.equals("v1/search") || !Plugins.post(ex)) {
            Plugins.notFound(ex);
            return;
        }
        JsonObject body = ex.bodyJson();
        String q = str(body, "query");
        List<JsonObject> found = Plugins.blank(q) ? new ArrayList<>() : pl.cat.search(q);
        // the term's facets (vendor and product type) with their counts; the chosen values narrow the products
        JsonObject chosen = body.getAsJsonObject("filters");
        List<Object> facets = new ArrayList<>();
        for (String[] f : new String[][]{{"vendor", "Vendor"}, {"productType", "Product type"}}) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : found) if (!Plugins.blank(str(p, f[0]))) counts.merge(str(p, f[0]), 1, Integer::sum);
            List<Object> values = new ArrayList<>();
            for (Map.Entry<String, Integer> c : counts.entrySet()) values.add(map("name", c.getKey(), "isSelected", false, "count", c.getValue()));
            facets.add(map("id", f[0], "name", f[1], "type", "list", "counts", values));
            List<String> wanted = Catalog.strings(chosen, f[0]);
            if (!wanted.isEmpty()) found.removeIf(p -> !wanted.contains(str(p, f[0])));
        }
        List<Object> products = new ArrayList<>();
        for (JsonObject p : found) {
            List<Object> paths = new ArrayList<>();
            for (JsonObject c : pl.cat.collectionsOf(p)) paths.add(map("handle", str(c, "handle"), "title", str(c, "title")));
            products.add(map("id", String.valueOf(lng(p, "id")), "name", str(p, "title"), "handle", str(p, "handle"), "image_src", Plugins.image(p),
                    "price", Catalog.fixed(Catalog.minPrice(p)), "vendor", str(p, "vendor"), "path", paths));
        }
        ex.json(200, map("query", q, "total", products.size(), "products", products, "facets", facets));
    }
}
