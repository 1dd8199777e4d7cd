// Stand-in for the Shopify Storefront GraphQL API: runs the app's queries with graphql-java against storefront.graphqls over the demo store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.WiringFactory;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static standin.Catalog.array;
import static standin.Catalog.gid;
import static standin.Catalog.integer;
import static standin.Catalog.lng;
import static standin.Catalog.num;
import static standin.Catalog.objects;
import static standin.Catalog.str;
import static standin.Catalog.strings;

/**
 * Answers Storefront-style GraphQL requests from the in-memory Catalog instead of a live shop. The
 * schema is parsed from storefront.graphqls, and root query and mutation fields are wired to
 * resolvers. Every other field is read by name from plain maps built by methods such as product,
 * variant and order; a Resolver stored in such a map is run only when that field is selected, with
 * the field's arguments. Mutations run while holding the Catalog's lock and change the JSON store
 * in place. Every list is paged in memory by connection.
 */
final class StorefrontGraphQL {

    /** A field whose value is computed when asked for (with the field's arguments). */
    @FunctionalInterface
    interface Resolver {
        Object resolve(DataFetchingEnvironment env) throws Exception;
    }

    private final Catalog cat;
    private final GraphQL graphQL;

    StorefrontGraphQL(Catalog cat) {
        this.cat = cat;
        this.graphQL = GraphQL.newGraphQL(schema()).build();
    }

    /** Runs one request; the answer is the GraphQL response ({data, errors}). */
    Map<String, Object> execute(String query, Map<String, Object> variables, String operationName) {
        ExecutionInput.Builder in = ExecutionInput.newExecutionInput().query(query == null ? "" : query);
        if (variables != null) in.variables(variables);
        if (operationName != null) in.operationName(operationName);
        ExecutionResult r = graphQL.execute(in.build());
        return r.toSpecification();
    }

    // ---- schema and wiring ---------------------------------------------------------------

    private GraphQLSchema schema() {
        TypeDefinitionRegistry reg;
        try (Reader r = new InputStreamReader(StorefrontGraphQL.class.getResourceAsStream("/standin/storefront.graphqls"), StandardCharsets.UTF_8)) {
            reg = new SchemaParser().parse(r);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /standin/storefront.graphqls", e);
        }
        DataFetcher<Object> byName = env -> {
            Object src = env.getSource();
            if (!(src instanceof Map<?, ?> m)) return null;
            Object v = m.get(env.getFieldDefinition().getName());
            return v instanceof Resolver r ? r.resolve(env) : v;
        };
        TypeResolver byTypename = env -> env.getSchema().getObjectType((String) ((Map<?, ?>) env.getObject()).get("__typename"));
        RuntimeWiring.Builder w = RuntimeWiring.newRuntimeWiring()
                .wiringFactory(new WiringFactory() {
                    @Override
                    public boolean providesDataFetcher(FieldWiringEnvironment environment) {
                        String parent = environment.getParentType().getName();
                        return !parent.equals("QueryRoot") && !parent.equals("Mutation");
                    }

                    @Override
                    public DataFetcher<?> getDataFetcher(FieldWiringEnvironment environment) {
                        return byName;
                    }
                })
                .scalar(stringScalar("URL"))
                .scalar(stringScalar("DateTime"))
                .scalar(stringScalar("HTML"))
                .scalar(stringScalar("Decimal"))
                .type("Node", b -> b.typeResolver(byTypename))
                .type("Media", b -> b.typeResolver(byTypename))
                .type("DiscountApplication", b -> b.typeResolver(byTypename));
        Map<String, DataFetcher> query = new HashMap<>();
        for (Map.Entry<String, Resolver> e : queryRoot().entrySet()) query.put(e.getKey(), e.getValue()::resolve);
        Map<String, DataFetcher> mutation = new HashMap<>();
        for (Map.Entry<String, Resolver> e : mutations().entrySet()) {
            Resolver r = e.getValue();
            mutation.put(e.getKey(), env -> {
                synchronized (cat) {
                    return r.resolve(env);
                }
            });
        }
        w.type("QueryRoot", b -> b.dataFetchers(query));
        w.type("Mutation", b -> b.dataFetchers(mutation));
        return new SchemaGenerator().makeExecutableSchema(reg, w.build());
    }

    private static GraphQLScalarType stringScalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object v, GraphQLContext c, Locale l) {
                return String.valueOf(v);
            }

            @Override
            public Object parseValue(Object v, GraphQLContext c, Locale l) {
                return String.valueOf(v);
            }

            @Override
            public Object parseLiteral(Value<?> v, CoercedVariables vars, GraphQLContext c, Locale l) {
                if (v instanceof StringValue s) return s.getValue();
                throw new CoercingParseLiteralException(name + " must be a string");
            }
        }).build();
    }

    // ---- plumbing ------------------------------------------------------------------------

    private static Map<String, Object> obj(String typename) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__typename", typename);
        return m;
    }

    private Map<String, Object> money(BigDecimal amount) {
        Map<String, Object> m = obj("MoneyV2");
        m.put("amount", Catalog.decimal(amount));
        m.put("currencyCode", cat.currency());
        return m;
    }

    /** A Relay connection over items, paged by first/last/after/before and turned by reverse. */
    static <T> Map<String, Object> connection(List<T> items, DataFetchingEnvironment env, Function<T, String> key, Function<T, Object> node) {
        List<T> list = new ArrayList<>(items);
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) Collections.reverse(list);
        Integer first = env.getArgument("first");
        Integer last = env.getArgument("last");
        String after = Catalog.uncursor(env.getArgument("after"));
        String before = Catalog.uncursor(env.getArgument("before"));
        int start = 0;
        int end = list.size();
        for (int i = 0; i < list.size(); i++) {
            String k = key.apply(list.get(i));
            if (after != null && after.equals(k)) start = i + 1;
            if (before != null && before.equals(k)) end = i;
        }
        boolean hasPrev = start > 0;
        boolean hasNext = end < list.size();
        List<T> page = new ArrayList<>(list.subList(Math.min(start, end), end));
        if (first != null && first < page.size()) {
            page = new ArrayList<>(page.subList(0, Math.max(0, first)));
            hasNext = true;
        }
        if (last != null && last < page.size()) {
            page = new ArrayList<>(page.subList(page.size() - Math.max(0, last), page.size()));
            hasPrev = true;
        }
        List<Object> edges = new ArrayList<>();
        List<Object> nodes = new ArrayList<>();
        for (T t : page) {
            Map<String, Object> edge = new LinkedHashMap<>();
            Object n = node.apply(t);
            edge.put("cursor", Catalog.cursor(key.apply(t)));
            edge.put("node", n);
            edges.add(edge);
            nodes.add(n);
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("hasNextPage", hasNext);
        pageInfo.put("hasPreviousPage", hasPrev);
        pageInfo.put("startCursor", page.isEmpty() ? null : Catalog.cursor(key.apply(page.get(0))));
        pageInfo.put("endCursor", page.isEmpty() ? null : Catalog.cursor(key.apply(page.get(page.size() - 1))));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("edges", edges);
        c.put("nodes", nodes);
        c.put("pageInfo", pageInfo);
        c.put("totalCount", list.size());
        return c;
    }

    private static String idKey(JsonObject o) {
        return String.valueOf(lng(o, "id"));
    }

    /** Adds metafield(namespace, key) and metafields(identifiers) over a list of metafields. */
    private void putMetafields(Map<String, Object> m, List<JsonObject> fields, String owner) {
        m.put("metafield", (Resolver) env -> {
            for (JsonObject f : fields) {
                if (str(f, "namespace").equals(env.getArgument("namespace")) && str(f, "key").equals(env.getArgument("key"))) return metafield(f, owner);
            }
            return null;
        });
        m.put("metafields", (Resolver) env -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> ids = env.getArgument("identifiers");
            for (Map<String, Object> id : ids) {
                Object found = null;
                for (JsonObject f : fields) {
                    if (str(f, "namespace").equals(id.get("namespace")) && str(f, "key").equals(id.get("key"))) found = metafield(f, owner);
                }
                out.add(found);
            }
            return out;
        });
    }

    private Map<String, Object> metafield(JsonObject f, String owner) {
        Map<String, Object> m = obj("Metafield");
        // The metafield id is computed from a hash of the owner, namespace and key rather than
        // stored, so it stays the same across requests; real metafields carry their own stored
        // ids.
        m.put("id", gid("Metafield", Math.abs((long) (owner + "/" + str(f, "namespace") + "." + str(f, "key")).hashCode())));
        m.put("namespace", str(f, "namespace"));
        m.put("key", str(f, "key"));
        m.put("value", str(f, "value"));
        m.put("type", str(f, "type") == null ? "single_line_text_field" : str(f, "type"));
        m.put("description", null);
        // Every metafield reports the same fixed creation and update timestamps, whereas the
        // Storefront API returns when each metafield was actually created and last changed.
        m.put("createdAt", "2024-01-01T00:00:00Z");
        m.put("updatedAt", "2024-01-01T00:00:00Z");
        return m;
    }

    // ---- catalogue objects ---------------------------------------------------------------

    /** An image; url(transform:) and transformedSrc add the size to the address for the image host. */
    private Map<String, Object> image(String url, long id, String alt) {
        if (url == null) return null;
        Map<String, Object> m = obj("Image");
        m.put("id", gid("ProductImage", id));
        m.put("altText", alt);
        // Every image reports a width and height of 480, whatever the file's real size; the
        // Storefront API returns the image's own dimensions.
        m.put("width", 480);
        m.put("height", 480);
        m.put("src", url);
        m.put("originalSrc", url);
        m.put("url", (Resolver) env -> {
            Map<String, Object> t = env.getArgument("transform");
            return t == null ? url : sized(url, (Integer) t.get("maxWidth"), (Integer) t.get("maxHeight"));
        });
        m.put("transformedSrc", (Resolver) env -> sized(url, env.getArgument("maxWidth"), env.getArgument("maxHeight")));
        return m;
    }

    private static String sized(String url, Integer w, Integer h) {
        StringBuilder sb = new StringBuilder(url);
        if (w != null) sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("width=").append(w);
        if (h != null) sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("height=").append(h);
        return sb.toString();
    }

    Map<String, Object> product(JsonObject p) {
        if (p == null) return null;
        long id = lng(p, "id");
        List<String> images = strings(p, "images");
        Map<String, Object> m = obj("Product");
        m.put("id", gid("Product", id));
        m.put("handle", str(p, "handle"));
        m.put("title", str(p, "title"));
        m.put("description", (Resolver) env -> truncate(str(p, "description"), env.getArgument("truncateAt")));
        m.put("descriptionHtml", str(p, "descriptionHtml"));
        m.put("productType", str(p, "productType"));
        m.put("vendor", str(p, "vendor"));
        m.put("tags", strings(p, "tags"));
        m.put("availableForSale", (Resolver) env -> Catalog.productAvailable(p));
        m.put("totalInventory", (Resolver) env -> {
            int total = 0;
            for (JsonObject v : objects(p, "variants")) total += integer(v, "inventoryQuantity", 0);
            return total;
        });
        m.put("onlineStoreUrl", cat.domain() + "/products/" + str(p, "handle"));
        m.put("createdAt", str(p, "createdAt"));
        m.put("updatedAt", str(p, "updatedAt"));
        // publishedAt is simply the product's creation time here, while the Storefront API reports
        // when the product was published to the sales channel.
        m.put("publishedAt", str(p, "createdAt"));
        m.put("featuredImage", images.isEmpty() ? null : image(images.get(0), id * 10, str(p, "title")));
        m.put("priceRange", (Resolver) env -> priceRange(p, "price"));
        m.put("compareAtPriceRange", (Resolver) env -> priceRange(p, "compareAtPrice"));
        m.put("images", (Resolver) env -> {
            List<Integer> idx = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) idx.add(i);
            return connection(idx, env, String::valueOf, i -> image(images.get(i), id * 10 + i, str(p, "title")));
        });
        m.put("media", (Resolver) env -> connection(media(p), env, x -> String.valueOf(x.get("id")), x -> x));
        m.put("variants", (Resolver) env -> connection(objects(p, "variants"), env, StorefrontGraphQL::idKey, this::variant));
        m.put("variantBySelectedOptions", (Resolver) env -> {
            List<Map<String, Object>> wanted = env.getArgument("selectedOptions");
            for (JsonObject v : objects(p, "variants")) {
                JsonObject opts = v.getAsJsonObject("options");
                boolean all = true;
                for (Map<String, Object> o : wanted) {
                    if (opts == null || !String.valueOf(o.get("value")).equals(str(opts, String.valueOf(o.get("name"))))) all = false;
                }
                if (all) return variant(v);
            }
            return null;
        });
        m.put("options", (Resolver) env -> {
            List<Object> out = new ArrayList<>();
            List<JsonObject> opts = objects(p, "options");
            Integer first = env.getArgument("first");
            for (int i = 0; i < opts.size() && (first == null || i < first); i++) {
                Map<String, Object> o = obj("ProductOption");
                o.put("id", gid("ProductOption", id * 10 + i));
                o.put("name", str(opts.get(i), "name"));
                o.put("values", strings(opts.get(i), "values"));
                out.add(o);
            }
            return out;
        });
        m.put("collections", (Resolver) env -> connection(cat.collectionsOf(p), env, StorefrontGraphQL::idKey, this::collection));
        putMetafields(m, objects(p, "metafields"), "Product/" + id);
        return m;
    }

    private static String truncate(String s, Integer at) {
        if (s == null) return "";
        return at == null || s.length() <= at ? s : s.substring(0, Math.max(0, at - 1)) + "…";
    }

    private Map<String, Object> priceRange(JsonObject p, String field) {
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonObject v : objects(p, "variants")) {
            BigDecimal x = Catalog.money(str(v, field));
            if (min == null || x.compareTo(min) < 0) min = x;
            if (max == null || x.compareTo(max) > 0) max = x;
        }
        Map<String, Object> m = obj("ProductPriceRange");
        m.put("minVariantPrice", money(min == null ? BigDecimal.ZERO : min));
        m.put("maxVariantPrice", money(max == null ? BigDecimal.ZERO : max));
        return m;
    }

    private List<Map<String, Object>> media(JsonObject p) {
        long id = lng(p, "id");
        List<String> images = strings(p, "images");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            Map<String, Object> m = obj("MediaImage");
            m.put("id", gid("MediaImage", id * 10 + i));
            m.put("alt", str(p, "title"));
            m.put("mediaContentType", "IMAGE");
            m.put("image", image(images.get(i), id * 10 + i, str(p, "title")));
            m.put("previewImage", image(images.get(i), id * 10 + i, str(p, "title")));
            list.add(m);
        }
        String video = str(p, "video");
        if (video != null) {
            Map<String, Object> m = obj("ExternalVideo");
            m.put("id", gid("ExternalVideo", id * 10 + 9));
            m.put("alt", str(p, "title"));
            m.put("mediaContentType", "EXTERNAL_VIDEO");
            m.put("previewImage", images.isEmpty() ? null : image(images.get(0), id * 10, str(p, "title")));
            m.put("host", video.contains("vimeo") ? "VIMEO" : "YOUTUBE");
            m.put("originUrl", video);
            m.put("embeddedUrl", video.replace("watch?v=", "embed/"));
            list.add(m);
        }
        return list;
    }

    Map<String, Object> variant(JsonObject v) {
        if (v == null) return null;
        JsonObject p = cat.productOfVariant(lng(v, "id"));
        Map<String, Object> m = obj("ProductVariant");
        m.put("id", gid("ProductVariant", lng(v, "id")));
        m.put("title", str(v, "title"));
        m.put("sku", str(v, "sku"));
        m.put("barcode", null);
        m.put("weight", v.has("weight") ? v.get("weight").getAsDouble() : null);
        m.put("weightUnit", str(v, "weightUnit") == null ? "KILOGRAMS" : str(v, "weightUnit"));
        m.put("price", money(Catalog.money(str(v, "price"))));
        m.put("priceV2", money(Catalog.money(str(v, "price"))));
        String compare = str(v, "compareAtPrice");
        m.put("compareAtPrice", compare == null ? null : money(Catalog.money(compare)));
        m.put("compareAtPriceV2", compare == null ? null : money(Catalog.money(compare)));
        m.put("availableForSale", (Resolver) env -> Catalog.variantAvailable(v));
        m.put("currentlyNotInStock", (Resolver) env -> integer(v, "inventoryQuantity", 0) <= 0 && Catalog.variantAvailable(v));
        m.put("quantityAvailable", (Resolver) env -> integer(v, "inventoryQuantity", 0));
        // requiresShipping is always true here, while the Storefront API reflects each variant's
        // own shipping setting.
        m.put("requiresShipping", true);
        String img = str(v, "image");
        if (img == null && p != null && !strings(p, "images").isEmpty()) img = strings(p, "images").get(0);
        m.put("image", image(img, lng(v, "id"), str(v, "title")));
        List<Object> selected = new ArrayList<>();
        JsonObject opts = v.getAsJsonObject("options");
        if (opts != null) for (Map.Entry<String, JsonElement> e : opts.entrySet()) {
            Map<String, Object> so = obj("SelectedOption");
            so.put("name", e.getKey());
            so.put("value", e.getValue().getAsString());
            selected.add(so);
        }
        m.put("selectedOptions", selected);
        m.put("product", (Resolver) env -> product(p));
        putMetafields(m, objects(v, "metafields"), "ProductVariant/" + lng(v, "id"));
        return m;
    }

    Map<String, Object> collection(JsonObject c) {
        if (c == null) return null;
        Map<String, Object> m = obj("Collection");
        m.put("id", gid("Collection", lng(c, "id")));
        m.put("handle", str(c, "handle"));
        m.put("title", str(c, "title"));
        m.put("description", (Resolver) env -> truncate(str(c, "description"), env.getArgument("truncateAt")));
        m.put("descriptionHtml", "<p>" + str(c, "description") + "</p>");
        m.put("image", image(str(c, "image"), lng(c, "id"), str(c, "title")));
        m.put("onlineStoreUrl", cat.domain() + "/collections/" + str(c, "handle"));
        m.put("updatedAt", str(c, "updatedAt"));
        m.put("products", (Resolver) env -> {
            String key = env.getArgument("sortKey");
            List<JsonObject> list = "MANUAL".equals(key) || "COLLECTION_DEFAULT".equals(key) || "RELEVANCE".equals(key)
                    ? cat.productsOf(c) : Catalog.sortProducts(cat.productsOf(c), key);
            return connection(list, env, StorefrontGraphQL::idKey, this::product);
        });
        JsonObject all = cat.store.root().getAsJsonObject("collectionMetafields");
        putMetafields(m, all == null ? List.of() : objects(all, str(c, "handle")), "Collection/" + lng(c, "id"));
        return m;
    }

    private Map<String, Object> shop() {
        JsonObject s = cat.store.section("shop");
        Map<String, Object> m = obj("Shop");
        m.put("id", gid("Shop", 1));
        m.put("name", str(s, "name"));
        m.put("description", str(s, "description"));
        m.put("moneyFormat", str(s, "moneyFormat"));
        Map<String, Object> d = obj("Domain");
        String url = cat.domain();
        d.put("url", url);
        d.put("host", url.replaceFirst("^https?://", "").replaceFirst("/.*$", ""));
        d.put("sslEnabled", url.startsWith("https:"));
        m.put("primaryDomain", d);
        putMetafields(m, objects(cat.store.root(), "shopMetafields"), "Shop/1");
        return m;
    }

    Map<String, Object> blog(JsonObject b) {
        if (b == null) return null;
        Map<String, Object> m = obj("Blog");
        m.put("id", gid("Blog", lng(b, "id")));
        m.put("handle", str(b, "handle"));
        m.put("title", str(b, "title"));
        m.put("onlineStoreUrl", cat.domain() + "/blogs/" + str(b, "handle"));
        m.put("articleByHandle", (Resolver) env -> {
            for (JsonObject a : objects(b, "articles")) if (str(a, "handle").equals(env.getArgument("handle"))) return article(a);
            return null;
        });
        m.put("articles", (Resolver) env -> connection(sortArticles(objects(b, "articles"), env.getArgument("sortKey")), env, StorefrontGraphQL::idKey, this::article));
        putMetafields(m, objects(b, "metafields"), "Blog/" + lng(b, "id"));
        return m;
    }

    private List<JsonObject> sortArticles(List<JsonObject> in, String key) {
        List<JsonObject> list = new ArrayList<>(in);
        if ("TITLE".equals(key)) list.sort((a, b) -> str(a, "title").compareToIgnoreCase(str(b, "title")));
        else if ("PUBLISHED_AT".equals(key) || "UPDATED_AT".equals(key)) list.sort((a, b) -> str(a, "publishedAt").compareTo(str(b, "publishedAt")));
        else list.sort((a, b) -> Long.compare(lng(a, "id"), lng(b, "id")));
        return list;
    }

    Map<String, Object> article(JsonObject a) {
        if (a == null) return null;
        JsonObject b = cat.blogOf(a);
        Map<String, Object> m = obj("Article");
        m.put("id", gid("Article", lng(a, "id")));
        m.put("handle", str(a, "handle"));
        m.put("title", str(a, "title"));
        String text = str(a, "contentHtml").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        m.put("content", (Resolver) env -> truncate(text, env.getArgument("truncateAt")));
        m.put("contentHtml", str(a, "contentHtml"));
        m.put("excerpt", (Resolver) env -> truncate(str(a, "excerpt"), env.getArgument("truncateAt")));
        m.put("excerptHtml", "<p>" + str(a, "excerpt") + "</p>");
        m.put("publishedAt", str(a, "publishedAt"));
        m.put("onlineStoreUrl", cat.domain() + "/blogs/" + (b == null ? "news" : str(b, "handle")) + "/" + str(a, "handle"));
        m.put("tags", strings(a, "tags"));
        m.put("image", image(str(a, "image"), lng(a, "id"), str(a, "title")));
        Map<String, Object> author = obj("ArticleAuthor");
        String name = str(a, "author") == null ? "" : str(a, "author");
        author.put("name", name);
        author.put("firstName", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
        author.put("lastName", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
        author.put("email", str(cat.store.section("shop"), "email"));
        author.put("bio", null);
        m.put("authorV2", author);
        m.put("blog", (Resolver) env -> blog(b));
        putMetafields(m, objects(a, "metafields"), "Article/" + lng(a, "id"));
        return m;
    }

    Map<String, Object> page(JsonObject p) {
        if (p == null) return null;
        Map<String, Object> m = obj("Page");
        m.put("id", gid("Page", lng(p, "id")));
        m.put("handle", str(p, "handle"));
        m.put("title", str(p, "title"));
        m.put("body", str(p, "bodyHtml"));
        m.put("bodySummary", str(p, "bodyHtml").replaceAll("<[^>]*>", "").trim());
        m.put("onlineStoreUrl", cat.domain() + "/pages/" + str(p, "handle"));
        // A page's createdAt is copied from its updatedAt, so both fields always match; the
        // Storefront API keeps them as separate timestamps.
        m.put("createdAt", str(p, "updatedAt"));
        m.put("updatedAt", str(p, "updatedAt"));
        putMetafields(m, objects(p, "metafields"), "Page/" + lng(p, "id"));
        return m;
    }

    // ---- customers and orders ------------------------------------------------------------

    Map<String, Object> customer(JsonObject c) {
        if (c == null) return null;
        Map<String, Object> m = obj("Customer");
        m.put("id", gid("Customer", lng(c, "id")));
        m.put("email", str(c, "email"));
        m.put("firstName", str(c, "firstName"));
        m.put("lastName", str(c, "lastName"));
        m.put("displayName", (Resolver) env -> {
            String n = ((str(c, "firstName") == null ? "" : str(c, "firstName")) + " " + (str(c, "lastName") == null ? "" : str(c, "lastName"))).trim();
            return n.isEmpty() ? str(c, "email") : n;
        });
        m.put("phone", str(c, "phone"));
        m.put("tags", strings(c, "tags"));
        m.put("acceptsMarketing", c.has("acceptsMarketing") && c.get("acceptsMarketing").getAsBoolean());
        m.put("createdAt", str(c, "createdAt"));
        m.put("updatedAt", str(c, "updatedAt") == null ? str(c, "createdAt") : str(c, "updatedAt"));
        m.put("defaultAddress", (Resolver) env -> mailingAddress(cat.address(c, lng(c, "defaultAddressId"))));
        m.put("addresses", (Resolver) env -> connection(objects(c, "addresses"), env, StorefrontGraphQL::idKey, this::mailingAddress));
        m.put("orders", (Resolver) env -> {
            List<JsonObject> orders = new ArrayList<>(objects(c, "orders"));
            String key = env.getArgument("sortKey");
            if ("PROCESSED_AT".equals(key)) orders.sort((a, b) -> str(a, "processedAt").compareTo(str(b, "processedAt")));
            else if ("TOTAL_PRICE".equals(key)) orders.sort((a, b) -> cat.orderTotals(a).get("total").compareTo(cat.orderTotals(b).get("total")));
            else orders.sort((a, b) -> Long.compare(lng(a, "id"), lng(b, "id")));
            return connection(orders, env, StorefrontGraphQL::idKey, this::order);
        });
        putMetafields(m, objects(c, "metafields"), "Customer/" + lng(c, "id"));
        return m;
    }

    Map<String, Object> mailingAddress(JsonObject a) {
        if (a == null) return null;
        Map<String, Object> m = obj("MailingAddress");
        m.put("id", a.has("id") ? gid("MailingAddress", lng(a, "id")) + "?model_name=CustomerAddress" : gid("MailingAddress", Math.abs((long) a.toString().hashCode())));
        for (String k : new String[]{"address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "provinceCode", "zip"}) m.put(k, str(a, k));
        String code = str(a, "countryCode");
        m.put("countryCodeV2", code);
        String name = ((str(a, "firstName") == null ? "" : str(a, "firstName")) + " " + (str(a, "lastName") == null ? "" : str(a, "lastName"))).trim();
        m.put("name", name);
        m.put("formatted", (Resolver) env -> {
            List<String> lines = new ArrayList<>();
            if (Boolean.TRUE.equals(env.getArgument("withName")) && !name.isEmpty()) lines.add(name);
            if (!Boolean.FALSE.equals(env.getArgument("withCompany")) && str(a, "company") != null && !str(a, "company").isBlank()) lines.add(str(a, "company"));
            if (str(a, "address1") != null) lines.add(str(a, "address1"));
            if (str(a, "address2") != null && !str(a, "address2").isBlank()) lines.add(str(a, "address2"));
            lines.add(String.join(" ", nonBlank(str(a, "city"), str(a, "provinceCode"), str(a, "zip"))));
            if (str(a, "country") != null) lines.add(str(a, "country"));
            return lines;
        });
        return m;
    }

    private static List<String> nonBlank(String... s) {
        List<String> l = new ArrayList<>();
        for (String x : s) if (x != null && !x.isBlank()) l.add(x);
        return l;
    }

    Map<String, Object> order(JsonObject o) {
        if (o == null) return null;
        Map<String, BigDecimal> t = cat.orderTotals(o);
        Map<String, Object> m = obj("Order");
        m.put("id", gid("Order", lng(o, "id")) + "?key=" + (str(o, "token") == null ? Integer.toHexString(("order/" + lng(o, "id")).hashCode()) : str(o, "token")));
        m.put("name", "#" + integer(o, "orderNumber", 0));
        m.put("orderNumber", integer(o, "orderNumber", 0));
        m.put("processedAt", str(o, "processedAt"));
        m.put("canceledAt", str(o, "canceledAt"));
        m.put("cancelReason", str(o, "cancelReason"));
        m.put("fulfillmentStatus", str(o, "fulfillmentStatus"));
        m.put("financialStatus", str(o, "financialStatus"));
        m.put("currencyCode", cat.currency());
        // customerLocale is always "en", whereas the Storefront API reports the locale the order
        // was actually placed in.
        m.put("customerLocale", "en");
        m.put("customerUrl", cat.domain() + "/account/orders/" + lng(o, "id"));
        m.put("statusUrl", cat.domain() + "/orders/" + lng(o, "id"));
        JsonObject c = cat.customerOfOrder(o);
        m.put("email", str(o, "email") != null ? str(o, "email") : str(c, "email"));
        m.put("phone", c == null ? null : str(c, "phone"));
        m.put("shippingAddress", (Resolver) env -> mailingAddress(cat.shippingAddressOf(o)));
        for (String[] f : new String[][]{{"subtotalPrice", "subtotal"}, {"totalPrice", "total"}, {"totalTax", "tax"}, {"totalShippingPrice", "shipping"}, {"totalRefunded", "refunded"}}) {
            m.put(f[0], money(t.get(f[1])));
            m.put(f[0] + "V2", money(t.get(f[1])));
        }
        m.put("shippingDiscountAllocations", (Resolver) env -> {
            List<Object> out = new ArrayList<>();
            JsonObject d = o.has("discount") && o.get("discount").isJsonObject() ? o.getAsJsonObject("discount") : null;
            if (d == null) return out;
            Map<String, Object> app = obj(str(d, "type") == null ? "DiscountCodeApplication" : str(d, "type"));
            app.put("allocationMethod", "ACROSS");
            app.put("applicable", true);
            app.put("code", str(d, "code"));
            app.put("title", str(d, "title") == null ? str(d, "code") : str(d, "title"));
            app.put("description", null);
            Map<String, Object> alloc = obj("DiscountAllocation");
            alloc.put("allocatedAmount", money(t.get("discount")));
            alloc.put("discountApplication", app);
            out.add(alloc);
            return out;
        });
        m.put("lineItems", (Resolver) env -> {
            List<JsonObject> lines = objects(o, "lines");
            List<Integer> idx = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) idx.add(i);
            return connection(idx, env, String::valueOf, i -> orderLine(o, lines.get(i)));
        });
        putMetafields(m, objects(o, "metafields"), "Order/" + lng(o, "id"));
        return m;
    }

    private Map<String, Object> orderLine(JsonObject order, JsonObject l) {
        JsonObject v = cat.variant(lng(l, "variantId"));
        JsonObject p = cat.productOfVariant(lng(l, "variantId"));
        int qty = integer(l, "quantity", 1);
        BigDecimal total = cat.linePrice(l).multiply(BigDecimal.valueOf(qty));
        Map<String, Object> m = obj("OrderLineItem");
        m.put("title", p == null ? str(l, "title") : str(p, "title"));
        m.put("quantity", qty);
        m.put("currentQuantity", order.has("canceledAt") && !order.get("canceledAt").isJsonNull() ? 0 : qty);
        m.put("variant", (Resolver) env -> variant(v));
        m.put("originalTotalPrice", money(total));
        // discountedTotalPrice is always equal to originalTotalPrice, because no discounts are
        // subtracted from the line here, unlike the Storefront API.
        m.put("discountedTotalPrice", money(total));
        m.put("customAttributes", attributes(l.get("attributes")));
        return m;
    }

    private static List<Object> attributes(JsonElement e) {
        List<Object> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) {
            Map<String, Object> a = obj("Attribute");
            a.put("key", str(x.getAsJsonObject(), "key"));
            a.put("value", str(x.getAsJsonObject(), "value"));
            out.add(a);
        }
        return out;
    }

    Map<String, Object> checkout(JsonObject ck) {
        if (ck == null) return null;
        Map<String, Object> m = obj("Checkout");
        m.put("id", "gid://shopify/Checkout/" + str(ck, "token") + "?key=" + str(ck, "key"));
        m.put("webUrl", str(ck, "webUrl"));
        // ready is always true, so a client never has to poll; in the Storefront API a checkout
        // stays not ready until its asynchronous calculations, such as taxes, have finished.
        m.put("ready", true);
        m.put("createdAt", str(ck, "createdAt"));
        m.put("completedAt", str(ck, "completedAt"));
        m.put("email", str(ck, "email"));
        m.put("note", str(ck, "note"));
        m.put("currencyCode", cat.currency());
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject l : objects(ck, "lines")) subtotal = subtotal.add(cat.linePrice(l).multiply(BigDecimal.valueOf(integer(l, "quantity", 1))));
        // Tax is a fixed 8% of the subtotal, rounded half up to cents, regardless of address or
        // store tax settings. For example, a subtotal of 25.00 gives a tax of 2.00 and a total of
        // 27.00, and a subtotal of 10.05 gives 0.804, which rounds to 0.80.
        BigDecimal tax = subtotal.multiply(new BigDecimal("0.08")).setScale(2, java.math.RoundingMode.HALF_UP);
        m.put("subtotalPrice", money(subtotal));
        m.put("totalTax", money(tax));
        m.put("totalPrice", money(subtotal.add(tax)));
        m.put("customAttributes", attributes(ck.get("customAttributes")));
        m.put("shippingAddress", ck.has("shippingAddress") && ck.get("shippingAddress").isJsonObject() ? mailingAddress(ck.getAsJsonObject("shippingAddress")) : null);
        m.put("lineItems", (Resolver) env -> {
            List<JsonObject> lines = objects(ck, "lines");
            List<Integer> idx = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) idx.add(i);
            return connection(idx, env, String::valueOf, i -> {
                JsonObject l = lines.get(i);
                JsonObject p = cat.productOfVariant(lng(l, "variantId"));
                Map<String, Object> li = obj("CheckoutLineItem");
                li.put("id", gid("CheckoutLineItem", lng(l, "variantId")) + "?checkout=" + str(ck, "token"));
                li.put("title", p == null ? "" : str(p, "title"));
                li.put("quantity", integer(l, "quantity", 1));
                li.put("variant", variant(cat.variant(lng(l, "variantId"))));
                li.put("customAttributes", attributes(l.get("attributes")));
                return li;
            });
        });
        m.put("order", (Resolver) env -> ck.has("orderId") ? order(cat.order(lng(ck, "orderId"))) : null);
        m.put("orderStatusUrl", ck.has("orderId") ? cat.domain() + "/orders/" + lng(ck, "orderId") : null);
        return m;
    }

    Map<String, Object> cart(JsonObject ct) {
        if (ct == null) return null;
        Map<String, Object> m = obj("Cart");
        m.put("id", "gid://shopify/Cart/" + str(ct, "token"));
        m.put("checkoutUrl", str(ct, "webUrl"));
        m.put("createdAt", str(ct, "createdAt"));
        m.put("updatedAt", str(ct, "createdAt"));
        m.put("note", str(ct, "note"));
        int qty = 0;
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject l : objects(ct, "lines")) {
            qty += integer(l, "quantity", 1);
            subtotal = subtotal.add(cat.linePrice(l).multiply(BigDecimal.valueOf(integer(l, "quantity", 1))));
        }
        m.put("totalQuantity", qty);
        m.put("attributes", attributes(ct.get("customAttributes")));
        Map<String, Object> cost = obj("CartCost");
        cost.put("subtotalAmount", money(subtotal));
        // totalAmount is set to the subtotal, so a cart never includes tax, shipping or discounts
        // in its total, unlike the amounts the Storefront API calculates.
        cost.put("totalAmount", money(subtotal));
        m.put("cost", cost);
        Map<String, Object> buyer = obj("CartBuyerIdentity");
        JsonObject c = ct.has("customerId") ? cat.customer(lng(ct, "customerId")) : null;
        buyer.put("email", str(ct, "email") != null ? str(ct, "email") : str(c, "email"));
        buyer.put("phone", c == null ? null : str(c, "phone"));
        buyer.put("countryCode", str(ct, "countryCode"));
        buyer.put("customer", (Resolver) env -> customer(c));
        m.put("buyerIdentity", buyer);
        m.put("lines", (Resolver) env -> {
            List<JsonObject> lines = objects(ct, "lines");
            List<Integer> idx = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) idx.add(i);
            return connection(idx, env, String::valueOf, i -> {
                JsonObject l = lines.get(i);
                Map<String, Object> li = obj("CartLine");
                li.put("id", "gid://shopify/CartLine/" + str(ct, "token") + "-" + i);
                li.put("quantity", integer(l, "quantity", 1));
                li.put("merchandise", variant(cat.variant(lng(l, "variantId"))));
                li.put("attributes", attributes(l.get("attributes")));
                return li;
            });
        });
        return m;
    }

    /** The object a global id names, or null. */
    private Object node(String id) {
        String type = Catalog.gidType(id);
        if (type == null) return null;
        long n = num(id);
        return switch (type) {
            case "Product" -> product(cat.product(n));
            case "ProductVariant" -> variant(cat.variant(n));
            case "Collection" -> collection(cat.collection(n));
            case "Blog" -> blog(cat.blog(n));
            case "Article" -> article(cat.article(n));
            case "Page" -> page(cat.page(n));
            case "Order" -> order(cat.order(n));
            case "Checkout" -> checkout(cat.checkouts.get(Catalog.gidKey(id)));
            case "Cart" -> cart(cat.carts.get(Catalog.gidKey(id)));
            case "MailingAddress" -> {
                for (JsonObject c : cat.customers()) {
                    JsonObject a = cat.address(c, n);
                    if (a != null) yield mailingAddress(a);
                }
                yield null;
            }
            default -> null;
        };
    }

    // ---- query root ----------------------------------------------------------------------

    private Map<String, Resolver> queryRoot() {
        Map<String, Resolver> q = new HashMap<>();
        q.put("node", env -> node(env.getArgument("id")));
        q.put("nodes", env -> {
            List<Object> out = new ArrayList<>();
            List<String> ids = env.getArgument("ids");
            for (String id : ids) out.add(node(id));
            return out;
        });
        q.put("product", env -> {
            String id = env.getArgument("id");
            return product(id != null ? cat.product(num(id)) : cat.productByHandle(env.getArgument("handle")));
        });
        q.put("productByHandle", env -> product(cat.productByHandle(env.getArgument("handle"))));
        q.put("products", env -> {
            String key = env.getArgument("sortKey");
            List<JsonObject> found = cat.search(env.getArgument("query"));
            List<JsonObject> list = "RELEVANCE".equals(key) ? relevance(found, env.getArgument("query")) : Catalog.sortProducts(found, key);
            return connection(list, env, StorefrontGraphQL::idKey, this::product);
        });
        q.put("productRecommendations", env -> {
            JsonObject p = cat.product(num(env.getArgument("productId")));
            if (p == null) return null;
            List<Object> out = new ArrayList<>();
            for (JsonObject r : cat.recommendations(p)) out.add(product(r));
            return out;
        });
        q.put("productTags", env -> {
            List<String> tags = new ArrayList<>();
            for (JsonObject p : cat.products()) for (String t : strings(p, "tags")) if (!tags.contains(t)) tags.add(t);
            Collections.sort(tags);
            return connection(tags, env, t -> t, t -> t);
        });
        q.put("productTypes", env -> {
            List<String> types = new ArrayList<>();
            for (JsonObject p : cat.products()) if (!types.contains(str(p, "productType"))) types.add(str(p, "productType"));
            Collections.sort(types);
            return connection(types, env, t -> t, t -> t);
        });
        q.put("collection", env -> {
            String id = env.getArgument("id");
            return collection(id != null ? cat.collection(num(id)) : cat.collectionByHandle(env.getArgument("handle")));
        });
        q.put("collectionByHandle", env -> collection(cat.collectionByHandle(env.getArgument("handle"))));
        q.put("collections", env -> {
            List<JsonObject> list = new ArrayList<>(cat.collections());
            String query = env.getArgument("query");
            if (query != null && !query.isBlank()) {
                String t = query.replaceFirst("^title:", "").replace("\"", "").replace("*", "").toLowerCase(Locale.ROOT);
                list.removeIf(c -> !str(c, "title").toLowerCase(Locale.ROOT).contains(t) && !str(c, "handle").contains(t));
            }
            String key = env.getArgument("sortKey");
            if ("TITLE".equals(key)) list.sort((a, b) -> str(a, "title").compareToIgnoreCase(str(b, "title")));
            else if ("UPDATED_AT".equals(key)) list.sort((a, b) -> str(a, "updatedAt").compareTo(str(b, "updatedAt")));
            else list.sort((a, b) -> Long.compare(lng(a, "id"), lng(b, "id")));
            return connection(list, env, StorefrontGraphQL::idKey, this::collection);
        });
        q.put("customer", env -> customer(cat.customerByToken(env.getArgument("customerAccessToken"))));
        q.put("shop", env -> shop());
        q.put("articles", env -> connection(sortArticles(cat.articles(), env.getArgument("sortKey")), env, StorefrontGraphQL::idKey, this::article));
        q.put("blog", env -> {
            String id = env.getArgument("id");
            return blog(id != null ? cat.blog(num(id)) : cat.blogByHandle(env.getArgument("handle")));
        });
        q.put("blogByHandle", env -> blog(cat.blogByHandle(env.getArgument("handle"))));
        q.put("blogs", env -> connection(cat.blogs(), env, StorefrontGraphQL::idKey, this::blog));
        q.put("page", env -> {
            String id = env.getArgument("id");
            return page(id != null ? cat.page(num(id)) : cat.pageByHandle(env.getArgument("handle")));
        });
        q.put("pageByHandle", env -> page(cat.pageByHandle(env.getArgument("handle"))));
        q.put("pages", env -> connection(cat.pages(), env, StorefrontGraphQL::idKey, this::page));
        q.put("cart", env -> cart(cat.carts.get(Catalog.gidKey(env.getArgument("id")))));
        return q;
    }

    /** Search results with title matches first. */
    private static List<JsonObject> relevance(List<JsonObject> found, String query) {
        if (query == null) return found;
        String t = query.toLowerCase(Locale.ROOT).replace("*", "").replace("\"", "");
        List<JsonObject> list = new ArrayList<>(found);
        list.sort((a, b) -> Boolean.compare(!str(a, "title").toLowerCase(Locale.ROOT).contains(t), !str(b, "title").toLowerCase(Locale.ROOT).contains(t)));
        return list;
    }

    // ---- mutations -----------------------------------------------------------------------

    private static Map<String, Object> userError(String type, String code, List<String> field, String message) {
        Map<String, Object> e = obj(type);
        if (code != null) e.put("code", code);
        e.put("field", field);
        e.put("message", message);
        return e;
    }

    private static Map<String, Object> payload(String type, Object... kv) {
        Map<String, Object> m = obj(type);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        if (!m.containsKey("userErrors")) {
            Object ce = m.get("customerUserErrors");
            List<Object> ue = new ArrayList<>();
            if (ce instanceof List<?> l) for (Object e : l) {
                Map<String, Object> u = obj("UserError");
                u.put("field", ((Map<?, ?>) e).get("field"));
                u.put("message", ((Map<?, ?>) e).get("message"));
                ue.add(u);
            }
            m.put("userErrors", ue);
        }
        return m;
    }

    private Map<String, Object> accessToken(JsonObject t) {
        Map<String, Object> m = obj("CustomerAccessToken");
        m.put("accessToken", str(t, "accessToken"));
        m.put("expiresAt", str(t, "expiresAt"));
        return m;
    }

    private static final String UNIDENTIFIED = "Unidentified customer";

    private Map<String, Resolver> mutations() {
        Map<String, Resolver> mu = new HashMap<>();
        mu.put("customerAccessTokenCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            JsonObject c = cat.customerByEmail((String) in.get("email"));
            if (c == null || !String.valueOf(in.get("password")).equals(str(c, "password"))) {
                return payload("CustomerAccessTokenCreatePayload", "customerAccessToken", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", List.of("input"), UNIDENTIFIED)));
            }
            return payload("CustomerAccessTokenCreatePayload", "customerAccessToken", accessToken(cat.issueToken(c)), "customerUserErrors", List.of());
        });
        mu.put("customerAccessTokenRenew", env -> {
            String token = env.getArgument("customerAccessToken");
            JsonObject t = token == null ? null : cat.tokens.get(token);
            if (t == null || cat.customerByToken(token) == null) {
                return payload("CustomerAccessTokenRenewPayload", "customerAccessToken", null,
                        "userErrors", List.of(userError("UserError", null, List.of("customerAccessToken"), "access token does not exist")));
            }
            t.addProperty("expiresAt", Instant.now().plusSeconds(30L * 24 * 3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            return payload("CustomerAccessTokenRenewPayload", "customerAccessToken", accessToken(t), "userErrors", List.of());
        });
        mu.put("customerAccessTokenDelete", env -> {
            String token = env.getArgument("customerAccessToken");
            JsonObject t = token == null ? null : cat.tokens.remove(token);
            if (t == null) {
                return payload("CustomerAccessTokenDeletePayload", "deletedAccessToken", null, "deletedCustomerAccessTokenId", null,
                        "userErrors", List.of(userError("UserError", null, List.of("customerAccessToken"), "access token does not exist")));
            }
            return payload("CustomerAccessTokenDeletePayload", "deletedAccessToken", token, "deletedCustomerAccessTokenId", token, "userErrors", List.of());
        });
        mu.put("customerCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            String email = String.valueOf(in.get("email")).trim();
            String password = String.valueOf(in.get("password"));
            List<Object> errors = new ArrayList<>();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add(userError("CustomerUserError", "INVALID", List.of("input", "email"), "Email is invalid"));
            else if (cat.customerByEmail(email) != null) errors.add(userError("CustomerUserError", "TAKEN", List.of("input", "email"), "Email has already been taken"));
            if (password.length() < 5) errors.add(userError("CustomerUserError", "TOO_SHORT", List.of("input", "password"), "Password is too short (minimum is 5 characters)"));
            if (!password.equals(password.trim())) errors.add(userError("CustomerUserError", "INVALID", List.of("input", "password"), "Password starts or ends with whitespace"));
            if (!errors.isEmpty()) return payload("CustomerCreatePayload", "customer", null, "customerUserErrors", errors);
            JsonObject c = new JsonObject();
            c.addProperty("id", cat.nextId("customer", 6100));
            c.addProperty("email", email);
            c.addProperty("password", password);
            c.addProperty("firstName", (String) in.get("firstName"));
            c.addProperty("lastName", (String) in.get("lastName"));
            c.addProperty("phone", (String) in.get("phone"));
            c.addProperty("acceptsMarketing", Boolean.TRUE.equals(in.get("acceptsMarketing")));
            c.addProperty("createdAt", Catalog.now());
            c.add("tags", new JsonArray());
            c.add("addresses", new JsonArray());
            c.add("orders", new JsonArray());
            array(cat.store.root(), "customers").add(c);
            return payload("CustomerCreatePayload", "customer", customer(c), "customerUserErrors", List.of());
        });
        mu.put("customerRecover", env -> {
            String email = env.getArgument("email");
            JsonObject c = cat.customerByEmail(email);
            if (c == null) {
                return payload("CustomerRecoverPayload", "customerUserErrors",
                        List.of(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", List.of("email"), "Could not find customer")));
            }
            synchronized (cat.outbox) {
                // No email is sent. The reset message is only appended to the Catalog's in-memory
                // outbox, whereas the Storefront API emails the customer a reset link.
                cat.outbox.add("To: " + str(c, "email") + " | Reset your password: " + cat.domain() + "/account/reset/" + lng(c, "id") + "/" + Catalog.randomToken(8));
            }
            return payload("CustomerRecoverPayload", "customerUserErrors", List.of());
        });
        mu.put("customerUpdate", env -> {
            JsonObject c = cat.customerByToken(env.getArgument("customerAccessToken"));
            if (c == null) {
                return payload("CustomerUpdatePayload", "customer", null, "customerAccessToken", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "TOKEN_INVALID", List.of("customerAccessToken"), UNIDENTIFIED)));
            }
            Map<String, Object> in = env.getArgument("customer");
            if (in.containsKey("email") && in.get("email") != null) {
                JsonObject other = cat.customerByEmail((String) in.get("email"));
                if (other != null && other != c) {
                    return payload("CustomerUpdatePayload", "customer", null, "customerAccessToken", null,
                            "customerUserErrors", List.of(userError("CustomerUserError", "TAKEN", List.of("customer", "email"), "Email has already been taken")));
                }
            }
            for (String k : new String[]{"firstName", "lastName", "email", "phone"}) if (in.containsKey(k)) c.addProperty(k, (String) in.get(k));
            if (in.containsKey("acceptsMarketing")) c.addProperty("acceptsMarketing", Boolean.TRUE.equals(in.get("acceptsMarketing")));
            c.addProperty("updatedAt", Catalog.now());
            Object token = null;
            if (in.get("password") != null) {
                c.addProperty("password", (String) in.get("password"));
                cat.tokens.values().removeIf(t -> lng(t, "customerId") == lng(c, "id"));
                token = accessToken(cat.issueToken(c));
            }
            return payload("CustomerUpdatePayload", "customer", customer(c), "customerAccessToken", token, "customerUserErrors", List.of());
        });
        mu.put("customerAddressCreate", env -> {
            JsonObject c = cat.customerByToken(env.getArgument("customerAccessToken"));
            if (c == null) {
                return payload("CustomerAddressCreatePayload", "customerAddress", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "TOKEN_INVALID", List.of("customerAccessToken"), UNIDENTIFIED)));
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", cat.nextId("address", 5100));
            fillAddress(a, env.getArgument("address"));
            array(c, "addresses").add(a);
            if (!c.has("defaultAddressId") || cat.address(c, lng(c, "defaultAddressId")) == null) c.addProperty("defaultAddressId", lng(a, "id"));
            return payload("CustomerAddressCreatePayload", "customerAddress", mailingAddress(a), "customerUserErrors", List.of());
        });
        mu.put("customerAddressUpdate", env -> {
            JsonObject c = cat.customerByToken(env.getArgument("customerAccessToken"));
            if (c == null) {
                return payload("CustomerAddressUpdatePayload", "customerAddress", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "TOKEN_INVALID", List.of("customerAccessToken"), UNIDENTIFIED)));
            }
            JsonObject a = cat.address(c, num(env.getArgument("id")));
            if (a == null) {
                return payload("CustomerAddressUpdatePayload", "customerAddress", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "NOT_FOUND", List.of("id"), "Address does not exist")));
            }
            fillAddress(a, env.getArgument("address"));
            return payload("CustomerAddressUpdatePayload", "customerAddress", mailingAddress(a), "customerUserErrors", List.of());
        });
        mu.put("customerAddressDelete", env -> {
            JsonObject c = cat.customerByToken(env.getArgument("customerAccessToken"));
            if (c == null) {
                return payload("CustomerAddressDeletePayload", "deletedCustomerAddressId", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "TOKEN_INVALID", List.of("customerAccessToken"), UNIDENTIFIED)));
            }
            String id = env.getArgument("id");
            JsonObject a = cat.address(c, num(id));
            if (a == null) {
                return payload("CustomerAddressDeletePayload", "deletedCustomerAddressId", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "NOT_FOUND", List.of("id"), "Address does not exist")));
            }
            array(c, "addresses").remove(a);
            if (lng(c, "defaultAddressId") == lng(a, "id")) {
                List<JsonObject> rest = objects(c, "addresses");
                if (rest.isEmpty()) c.remove("defaultAddressId");
                else c.addProperty("defaultAddressId", lng(rest.get(0), "id"));
            }
            return payload("CustomerAddressDeletePayload", "deletedCustomerAddressId", id, "customerUserErrors", List.of());
        });
        mu.put("customerDefaultAddressUpdate", env -> {
            JsonObject c = cat.customerByToken(env.getArgument("customerAccessToken"));
            if (c == null) {
                return payload("CustomerDefaultAddressUpdatePayload", "customer", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "TOKEN_INVALID", List.of("customerAccessToken"), UNIDENTIFIED)));
            }
            JsonObject a = cat.address(c, num(env.getArgument("addressId")));
            if (a == null) {
                return payload("CustomerDefaultAddressUpdatePayload", "customer", null,
                        "customerUserErrors", List.of(userError("CustomerUserError", "NOT_FOUND", List.of("addressId"), "Address does not exist")));
            }
            c.addProperty("defaultAddressId", lng(a, "id"));
            return payload("CustomerDefaultAddressUpdatePayload", "customer", customer(c), "customerUserErrors", List.of());
        });
        mu.put("checkoutCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            List<Object> errors = new ArrayList<>();
            JsonArray lines = lines(in.get("lineItems"), "variantId", "customAttributes", List.of("input", "lineItems"), errors, "CheckoutUserError");
            if (!errors.isEmpty()) return payload("CheckoutCreatePayload", "checkout", null, "checkoutUserErrors", errors, "queueToken", null);
            JsonObject ck = newCheckout("checkouts/", lines, in);
            cat.checkouts.put(str(ck, "token"), ck);
            return payload("CheckoutCreatePayload", "checkout", checkout(ck), "checkoutUserErrors", List.of(), "queueToken", null);
        });
        mu.put("cartCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            if (in == null) in = Map.of();
            List<Object> errors = new ArrayList<>();
            JsonArray lines = lines(in.get("lines"), "merchandiseId", "attributes", List.of("input", "lines"), errors, "CartUserError");
            if (!errors.isEmpty()) return payload("CartCreatePayload", "cart", null, "userErrors", errors);
            JsonObject ct = newCheckout("cart/c/", lines, in);
            Object buyer = in.get("buyerIdentity");
            if (buyer instanceof Map<?, ?> b) {
                JsonObject c = cat.customerByToken((String) b.get("customerAccessToken"));
                if (c != null) ct.addProperty("customerId", lng(c, "id"));
                if (b.get("email") != null) ct.addProperty("email", (String) b.get("email"));
                if (b.get("countryCode") != null) ct.addProperty("countryCode", String.valueOf(b.get("countryCode")));
            }
            cat.carts.put(str(ct, "token"), ct);
            return payload("CartCreatePayload", "cart", cart(ct), "userErrors", List.of());
        });
        return mu;
    }

    private static void fillAddress(JsonObject a, Map<String, Object> in) {
        if (in == null) return;
        for (String k : new String[]{"address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip"}) {
            if (in.containsKey(k)) {
                Object v = in.get(k);
                if (v == null) a.add(k, JsonNull.INSTANCE);
                else a.addProperty(k, String.valueOf(v));
            }
        }
        String country = str(a, "country");
        if (country != null) a.addProperty("countryCode", countryCode(country));
    }

    private static String countryCode(String country) {
        String c = country.trim().toLowerCase(Locale.ROOT);
        if (c.length() == 2) return c.toUpperCase(Locale.ROOT);
        for (String iso : Locale.getISOCountries()) {
            if (new Locale("", iso).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(c)) return iso;
        }
        return null;
    }

    /** Checks and copies input lines; a missing variant or short stock adds an error. */
    private JsonArray lines(Object raw, String idField, String attrField, List<String> field, List<Object> errors, String errorType) {
        JsonArray out = new JsonArray();
        if (!(raw instanceof List<?> list)) return out;
        for (int i = 0; i < list.size(); i++) {
            Map<?, ?> l = (Map<?, ?>) list.get(i);
            List<String> f = new ArrayList<>(field);
            f.add(String.valueOf(i));
            JsonObject v = cat.variant(num(String.valueOf(l.get(idField))));
            int qty = l.get("quantity") == null ? 1 : ((Number) l.get("quantity")).intValue();
            if (v == null) {
                f.add(idField);
                errors.add(userError(errorType, errorType.equals("CartUserError") ? "INVALID_MERCHANDISE_LINE" : "INVALID", f,
                        errorType.equals("CartUserError") ? "The merchandise with id " + l.get(idField) + " does not exist." : "Variant is invalid"));
                continue;
            }
            if (qty > integer(v, "inventoryQuantity", 0) && !"continue".equals(str(v, "inventoryPolicy"))) {
                f.add("quantity");
                int left = Math.max(0, integer(v, "inventoryQuantity", 0));
                errors.add(userError(errorType, errorType.equals("CartUserError") ? "INVALID" : "NOT_ENOUGH_IN_STOCK", f,
                        left == 0 ? "Sold out" : "Not enough items available. Only " + left + " left."));
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("variantId", lng(v, "id"));
            line.addProperty("quantity", qty);
            Object attrs = l.get(attrField);
            if (attrs != null) line.add("attributes", Exchange.GSON.toJsonTree(attrs));
            out.add(line);
        }
        return out;
    }

    private JsonObject newCheckout(String path, JsonArray lines, Map<String, Object> in) {
        JsonObject ck = new JsonObject();
        String token = Catalog.randomToken(16);
        String key = Catalog.randomToken(8);
        ck.addProperty("token", token);
        ck.addProperty("key", key);
        ck.addProperty("kind", path.startsWith("cart") ? "cart" : "checkout");
        ck.addProperty("webUrl", cat.domain() + "/" + path + token + "?key=" + key);
        ck.addProperty("createdAt", Catalog.now());
        ck.add("lines", lines);
        if (in.get("email") != null) ck.addProperty("email", (String) in.get("email"));
        if (in.get("note") != null) ck.addProperty("note", (String) in.get("note"));
        Object attrs = in.containsKey("customAttributes") ? in.get("customAttributes") : in.get("attributes");
        if (attrs != null) ck.add("customAttributes", Exchange.GSON.toJsonTree(attrs));
        Object ship = in.get("shippingAddress");
        if (ship instanceof Map<?, ?> s) {
            JsonObject a = new JsonObject();
            @SuppressWarnings("unchecked") Map<String, Object> sm = (Map<String, Object>) s;
            fillAddress(a, sm);
            ck.add("shippingAddress", a);
        }
        return ck;
    }
}
