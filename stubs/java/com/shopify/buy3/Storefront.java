// Stand-in for com.shopify.buy3.Storefront, the Buy SDK's query builder (not served here); written from its callers in the app, only the members they use.
package com.shopify.buy3;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.List;

/**
 * Builds Storefront API query text. Every query class appends its fields to one shared
 * StringBuilder, and query()/mutation() return the root whose toString() is the whole document.
 * Inputs write themselves as GraphQL input literals and enums as their bare names.
 * Types whose id the app reads without selecting it (product, variant, option, collection,
 * mailing address, order, checkout) select id as their first field.
 */
public final class Storefront {

    private Storefront() {
    }

    public static QueryRootQuery query(QueryRootQueryDefinition queryDef) {
        StringBuilder queryString = new StringBuilder("query {");
        QueryRootQuery query = new QueryRootQuery(queryString);
        queryDef.define(query);
        queryString.append('}');
        return query;
    }

    public static MutationQuery mutation(MutationQueryDefinition queryDef) {
        StringBuilder queryString = new StringBuilder("mutation {");
        MutationQuery query = new MutationQuery(queryString);
        queryDef.define(query);
        queryString.append('}');
        return query;
    }

    // --- Selection definitions (the callers pass lambdas) ---

    public interface QueryRootQueryDefinition { void define(QueryRootQuery _queryBuilder); }
    public interface MutationQueryDefinition { void define(MutationQuery _queryBuilder); }
    public interface NodeQueryDefinition { void define(NodeQuery _queryBuilder); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery _queryBuilder); }
    public interface CheckoutCreatePayloadQueryDefinition { void define(CheckoutCreatePayloadQuery _queryBuilder); }
    public interface CheckoutUserErrorQueryDefinition { void define(CheckoutUserErrorQuery _queryBuilder); }
    public interface CartCreatePayloadQueryDefinition { void define(CartCreatePayloadQuery _queryBuilder); }
    public interface CartQueryDefinition { void define(CartQuery _queryBuilder); }
    public interface CustomerQueryDefinition { void define(CustomerQuery _queryBuilder); }
    public interface CustomerAddressCreatePayloadQueryDefinition { void define(CustomerAddressCreatePayloadQuery _queryBuilder); }
    public interface CustomerAddressDeletePayloadQueryDefinition { void define(CustomerAddressDeletePayloadQuery _queryBuilder); }
    public interface CustomerAccessTokenCreatePayloadQueryDefinition { void define(CustomerAccessTokenCreatePayloadQuery _queryBuilder); }
    public interface CustomerUserErrorQueryDefinition { void define(CustomerUserErrorQuery _queryBuilder); }
    public interface MailingAddressConnectionQueryDefinition { void define(MailingAddressConnectionQuery _queryBuilder); }
    public interface MailingAddressEdgeQueryDefinition { void define(MailingAddressEdgeQuery _queryBuilder); }
    public interface MailingAddressQueryDefinition { void define(MailingAddressQuery _queryBuilder); }
    public interface OrderQueryDefinition { void define(OrderQuery _queryBuilder); }
    public interface OrderLineItemConnectionQueryDefinition { void define(OrderLineItemConnectionQuery _queryBuilder); }
    public interface OrderLineItemEdgeQueryDefinition { void define(OrderLineItemEdgeQuery _queryBuilder); }
    public interface OrderLineItemQueryDefinition { void define(OrderLineItemQuery _queryBuilder); }
    public interface ProductQueryDefinition { void define(ProductQuery _queryBuilder); }
    public interface ProductVariantQueryDefinition { void define(ProductVariantQuery _queryBuilder); }
    public interface ImageQueryDefinition { void define(ImageQuery _queryBuilder); }
    public interface MoneyV2QueryDefinition { void define(MoneyV2Query _queryBuilder); }
    public interface PageInfoQueryDefinition { void define(PageInfoQuery _queryBuilder); }
    public interface ArticleConnectionQueryDefinition { void define(ArticleConnectionQuery _queryBuilder); }
    public interface ArticleEdgeQueryDefinition { void define(ArticleEdgeQuery _queryBuilder); }
    public interface ArticleQueryDefinition { void define(ArticleQuery _queryBuilder); }
    public interface MetafieldQueryDefinition { void define(MetafieldQuery _queryBuilder); }
    public interface BlogQueryDefinition { void define(BlogQuery _queryBuilder); }

    // --- Bases: support's Query and Arguments with the members the callers use made public ---

    /**
     * The callers write into a query from outside it, so the builder, startField and the query's
     * text are public here.
     */
    public abstract static class BaseQuery<T extends BaseQuery<T>> extends Query<T> {
        public final StringBuilder _queryBuilder;

        protected BaseQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            this._queryBuilder = _queryBuilder;
        }

        @Override
        public void startField(String fieldName) {
            super.startField(fieldName);
        }

        /** metafield(namespace:, key:) with its selection, for the types that have one. */
        protected void appendMetafield(String namespace, String key, MetafieldQueryDefinition queryDef) {
            startField("metafield");
            _queryBuilder.append("(namespace:");
            Query.appendQuotedString(_queryBuilder, namespace);
            _queryBuilder.append(",key:");
            Query.appendQuotedString(_queryBuilder, key);
            _queryBuilder.append("){");
            queryDef.define(new MetafieldQuery(_queryBuilder));
            _queryBuilder.append('}');
        }

        @Override
        public String toString() {
            return _queryBuilder.toString();
        }
    }

    /**
     * Arguments of one field. They write into the builder of the query that encloses them, which
     * the callers read as _queryBuilder.
     */
    public abstract static class BaseArguments extends Arguments {
        public final StringBuilder _queryBuilder;

        protected BaseArguments(StringBuilder _queryBuilder) {
            super(_queryBuilder, true);
            this._queryBuilder = _queryBuilder;
        }

        @Override
        public void startArgument(String fieldName) {
            super.startArgument(fieldName);
        }
    }

    // --- Query classes ---

    public static class QueryRootQuery extends BaseQuery<QueryRootQuery> {
        public QueryRootQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition queryDef) {
            startField("node");
            _queryBuilder.append("(id:");
            Query.appendQuotedString(_queryBuilder, id.toString());
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition queryDef) {
            startField("customer");
            _queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, customerAccessToken);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new CustomerQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public QueryRootQuery articles(ArticlesArgumentsDefinition argsDef, ArticleConnectionQueryDefinition queryDef) {
            startField("articles");
            ArticlesArguments args = new ArticlesArguments(_queryBuilder);
            argsDef.define(args);
            Arguments.end(args);
            _queryBuilder.append('{');
            queryDef.define(new ArticleConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public interface ArticlesArgumentsDefinition { void define(ArticlesArguments args); }

        public class ArticlesArguments extends BaseArguments {
            public ArticlesArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public ArticlesArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }

            public ArticlesArguments reverse(Boolean value) {
                if (value != null) {
                    startArgument("reverse");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public class CollectionArguments extends BaseArguments {
            public CollectionArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }

        public class ProductsArguments extends BaseArguments {
            public ProductsArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }
    }

    public static class MutationQuery extends BaseQuery<MutationQuery> {
        public MutationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address,
                CustomerAddressCreatePayloadQueryDefinition queryDef) {
            startField("customerAddressCreate");
            _queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, customerAccessToken);
            _queryBuilder.append(",address:");
            address.appendTo(_queryBuilder);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new CustomerAddressCreatePayloadQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MutationQuery customerAddressDelete(ID id, String customerAccessToken,
                CustomerAddressDeletePayloadQueryDefinition queryDef) {
            startField("customerAddressDelete");
            _queryBuilder.append("(id:");
            Query.appendQuotedString(_queryBuilder, id.toString());
            _queryBuilder.append(",customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, customerAccessToken);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new CustomerAddressDeletePayloadQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input,
                CustomerAccessTokenCreatePayloadQueryDefinition queryDef) {
            startField("customerAccessTokenCreate");
            _queryBuilder.append("(input:");
            input.appendTo(_queryBuilder);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new CustomerAccessTokenCreatePayloadQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition queryDef) {
            startField("checkoutCreate");
            _queryBuilder.append("(input:");
            input.appendTo(_queryBuilder);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new CheckoutCreatePayloadQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MutationQuery cartCreate(CartCreateArgumentsDefinition argsDef, CartCreatePayloadQueryDefinition queryDef) {
            startField("cartCreate");
            CartCreateArguments args = new CartCreateArguments(_queryBuilder);
            argsDef.define(args);
            Arguments.end(args);
            _queryBuilder.append('{');
            queryDef.define(new CartCreatePayloadQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public interface CartCreateArgumentsDefinition { void define(CartCreateArguments args); }

        public class CartCreateArguments extends BaseArguments {
            public CartCreateArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public CartCreateArguments input(CartInput value) {
                if (value != null) {
                    startArgument("input");
                    value.appendTo(_queryBuilder);
                }
                return this;
            }
        }
    }

    public static class NodeQuery extends BaseQuery<NodeQuery> {
        public NodeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        /** Writes "... on Type{"; the caller closes the fragment with '}'. */
        @Override
        public void startInlineFragment(String typeName) {
            super.startInlineFragment(typeName);
        }

        public NodeQuery onCheckout(CheckoutQueryDefinition queryDef) {
            startInlineFragment("Checkout");
            queryDef.define(new CheckoutQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public NodeQuery onBlog(BlogQueryDefinition queryDef) {
            startInlineFragment("Blog");
            queryDef.define(new BlogQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CheckoutQuery extends BaseQuery<CheckoutQuery> {
        public CheckoutQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }

        public CheckoutQuery order(OrderQueryDefinition queryDef) {
            startField("order");
            _queryBuilder.append('{');
            queryDef.define(new OrderQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public CheckoutQuery webUrl() {
            startField("webUrl");
            return this;
        }
    }

    public static class CheckoutCreatePayloadQuery extends BaseQuery<CheckoutCreatePayloadQuery> {
        public CheckoutCreatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CheckoutCreatePayloadQuery checkout(CheckoutQueryDefinition queryDef) {
            startField("checkout");
            _queryBuilder.append('{');
            queryDef.define(new CheckoutQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public CheckoutCreatePayloadQuery checkoutUserErrors(CheckoutUserErrorQueryDefinition queryDef) {
            startField("checkoutUserErrors");
            _queryBuilder.append('{');
            queryDef.define(new CheckoutUserErrorQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CheckoutUserErrorQuery extends BaseQuery<CheckoutUserErrorQuery> {
        public CheckoutUserErrorQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CheckoutUserErrorQuery field() {
            startField("field");
            return this;
        }

        public CheckoutUserErrorQuery message() {
            startField("message");
            return this;
        }
    }

    public static class CartCreatePayloadQuery extends BaseQuery<CartCreatePayloadQuery> {
        public CartCreatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CartCreatePayloadQuery cart(CartQueryDefinition queryDef) {
            startField("cart");
            _queryBuilder.append('{');
            queryDef.define(new CartQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CartQuery extends BaseQuery<CartQuery> {
        public CartQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CartQuery checkoutUrl() {
            startField("checkoutUrl");
            return this;
        }
    }

    public static class CustomerQuery extends BaseQuery<CustomerQuery> {
        public CustomerQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CustomerQuery metafield(String namespace, String key, MetafieldQueryDefinition queryDef) {
            appendMetafield(namespace, key, queryDef);
            return this;
        }

        public CustomerQuery addresses(AddressesArgumentsDefinition argsDef, MailingAddressConnectionQueryDefinition queryDef) {
            startField("addresses");
            AddressesArguments args = new AddressesArguments(_queryBuilder);
            argsDef.define(args);
            Arguments.end(args);
            _queryBuilder.append('{');
            queryDef.define(new MailingAddressConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public CustomerQuery defaultAddress(MailingAddressQueryDefinition queryDef) {
            startField("defaultAddress");
            _queryBuilder.append('{');
            queryDef.define(new MailingAddressQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public interface AddressesArgumentsDefinition { void define(AddressesArguments args); }

        public class AddressesArguments extends BaseArguments {
            public AddressesArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public AddressesArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }

            public AddressesArguments reverse(Boolean value) {
                if (value != null) {
                    startArgument("reverse");
                    _queryBuilder.append(value);
                }
                return this;
            }

            /** A null cursor leaves the argument out, which asks for the first page. */
            public AddressesArguments after(String value) {
                if (value != null) {
                    startArgument("after");
                    Query.appendQuotedString(_queryBuilder, value);
                }
                return this;
            }
        }

        public class OrdersArguments extends BaseArguments {
            public OrdersArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }
    }

    public static class CustomerAddressCreatePayloadQuery extends BaseQuery<CustomerAddressCreatePayloadQuery> {
        public CustomerAddressCreatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CustomerAddressCreatePayloadQuery customerAddress(MailingAddressQueryDefinition queryDef) {
            startField("customerAddress");
            _queryBuilder.append('{');
            queryDef.define(new MailingAddressQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public CustomerAddressCreatePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition queryDef) {
            startField("customerUserErrors");
            _queryBuilder.append('{');
            queryDef.define(new CustomerUserErrorQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CustomerAddressDeletePayloadQuery extends BaseQuery<CustomerAddressDeletePayloadQuery> {
        public CustomerAddressDeletePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CustomerAddressDeletePayloadQuery deletedCustomerAddressId() {
            startField("deletedCustomerAddressId");
            return this;
        }

        public CustomerAddressDeletePayloadQuery customerUserErrors(CustomerUserErrorQueryDefinition queryDef) {
            startField("customerUserErrors");
            _queryBuilder.append('{');
            queryDef.define(new CustomerUserErrorQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CustomerUserErrorQuery extends BaseQuery<CustomerUserErrorQuery> {
        public CustomerUserErrorQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public CustomerUserErrorQuery field() {
            startField("field");
            return this;
        }

        public CustomerUserErrorQuery code() {
            startField("code");
            return this;
        }

        public CustomerUserErrorQuery message() {
            startField("message");
            return this;
        }
    }

    public static class MailingAddressConnectionQuery extends BaseQuery<MailingAddressConnectionQuery> {
        public MailingAddressConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition queryDef) {
            startField("edges");
            _queryBuilder.append('{');
            queryDef.define(new MailingAddressEdgeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MailingAddressConnectionQuery pageInfo(PageInfoQueryDefinition queryDef) {
            startField("pageInfo");
            _queryBuilder.append('{');
            queryDef.define(new PageInfoQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class MailingAddressEdgeQuery extends BaseQuery<MailingAddressEdgeQuery> {
        public MailingAddressEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition queryDef) {
            startField("node");
            _queryBuilder.append('{');
            queryDef.define(new MailingAddressQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public MailingAddressEdgeQuery cursor() {
            startField("cursor");
            return this;
        }
    }

    public static class MailingAddressQuery extends BaseQuery<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }

        public MailingAddressQuery address1() {
            startField("address1");
            return this;
        }

        public MailingAddressQuery address2() {
            startField("address2");
            return this;
        }

        public MailingAddressQuery city() {
            startField("city");
            return this;
        }

        public MailingAddressQuery company() {
            startField("company");
            return this;
        }

        public MailingAddressQuery country() {
            startField("country");
            return this;
        }

        public MailingAddressQuery firstName() {
            startField("firstName");
            return this;
        }

        public MailingAddressQuery lastName() {
            startField("lastName");
            return this;
        }

        public MailingAddressQuery name() {
            startField("name");
            return this;
        }

        public MailingAddressQuery phone() {
            startField("phone");
            return this;
        }

        public MailingAddressQuery province() {
            startField("province");
            return this;
        }

        public MailingAddressQuery provinceCode() {
            startField("provinceCode");
            return this;
        }

        public MailingAddressQuery zip() {
            startField("zip");
            return this;
        }
    }

    public static class OrderConnectionQuery extends BaseQuery<OrderConnectionQuery> {
        public OrderConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class OrderEdgeQuery extends BaseQuery<OrderEdgeQuery> {
        public OrderEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class OrderQuery extends BaseQuery<OrderQuery> {
        public OrderQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }

        public OrderQuery orderNumber() {
            startField("orderNumber");
            return this;
        }

        public OrderQuery processedAt() {
            startField("processedAt");
            return this;
        }

        public OrderQuery totalPrice(MoneyV2QueryDefinition queryDef) {
            startField("totalPrice");
            _queryBuilder.append('{');
            queryDef.define(new MoneyV2Query(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public OrderQuery totalShippingPrice(MoneyV2QueryDefinition queryDef) {
            startField("totalShippingPrice");
            _queryBuilder.append('{');
            queryDef.define(new MoneyV2Query(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public OrderQuery totalTax(MoneyV2QueryDefinition queryDef) {
            startField("totalTax");
            _queryBuilder.append('{');
            queryDef.define(new MoneyV2Query(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public OrderQuery lineItems(LineItemsArgumentsDefinition argsDef, OrderLineItemConnectionQueryDefinition queryDef) {
            startField("lineItems");
            LineItemsArguments args = new LineItemsArguments(_queryBuilder);
            argsDef.define(args);
            Arguments.end(args);
            _queryBuilder.append('{');
            queryDef.define(new OrderLineItemConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public interface LineItemsArgumentsDefinition { void define(LineItemsArguments args); }

        public class LineItemsArguments extends BaseArguments {
            public LineItemsArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public LineItemsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }
    }

    public static class OrderLineItemConnectionQuery extends BaseQuery<OrderLineItemConnectionQuery> {
        public OrderLineItemConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public OrderLineItemConnectionQuery edges(OrderLineItemEdgeQueryDefinition queryDef) {
            startField("edges");
            _queryBuilder.append('{');
            queryDef.define(new OrderLineItemEdgeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class OrderLineItemEdgeQuery extends BaseQuery<OrderLineItemEdgeQuery> {
        public OrderLineItemEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public OrderLineItemEdgeQuery node(OrderLineItemQueryDefinition queryDef) {
            startField("node");
            _queryBuilder.append('{');
            queryDef.define(new OrderLineItemQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class OrderLineItemQuery extends BaseQuery<OrderLineItemQuery> {
        public OrderLineItemQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public OrderLineItemQuery quantity() {
            startField("quantity");
            return this;
        }

        public OrderLineItemQuery title() {
            startField("title");
            return this;
        }

        public OrderLineItemQuery variant(ProductVariantQueryDefinition queryDef) {
            startField("variant");
            _queryBuilder.append('{');
            queryDef.define(new ProductVariantQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class DiscountAllocationQuery extends BaseQuery<DiscountAllocationQuery> {
        public DiscountAllocationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class DiscountApplicationQuery extends BaseQuery<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        /** Writes "... on Type{"; the caller closes the fragment with '}'. */
        @Override
        public void startInlineFragment(String typeName) {
            super.startInlineFragment(typeName);
        }
    }

    public static class DiscountCodeApplicationQuery extends BaseQuery<DiscountCodeApplicationQuery> {
        public DiscountCodeApplicationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ManualDiscountApplicationQuery extends BaseQuery<ManualDiscountApplicationQuery> {
        public ManualDiscountApplicationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ScriptDiscountApplicationQuery extends BaseQuery<ScriptDiscountApplicationQuery> {
        public ScriptDiscountApplicationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class AutomaticDiscountApplicationQuery extends BaseQuery<AutomaticDiscountApplicationQuery> {
        public AutomaticDiscountApplicationQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ProductConnectionQuery extends BaseQuery<ProductConnectionQuery> {
        public ProductConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ProductEdgeQuery extends BaseQuery<ProductEdgeQuery> {
        public ProductEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ProductQuery extends BaseQuery<ProductQuery> {
        public ProductQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }

        public ProductQuery title() {
            startField("title");
            return this;
        }

        public ProductQuery vendor() {
            startField("vendor");
            return this;
        }

        public class MediaArguments extends BaseArguments {
            public MediaArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }

        public class VariantsArguments extends BaseArguments {
            public VariantsArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public VariantsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public class ImagesArguments extends BaseArguments {
            public ImagesArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public ImagesArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public class OptionsArguments extends BaseArguments {
            public OptionsArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }

        public class CollectionsArguments extends BaseArguments {
            public CollectionsArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }
    }

    public static class ProductOptionQuery extends BaseQuery<ProductOptionQuery> {
        public ProductOptionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }
    }

    public static class ProductVariantConnectionQuery extends BaseQuery<ProductVariantConnectionQuery> {
        public ProductVariantConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ProductVariantEdgeQuery extends BaseQuery<ProductVariantEdgeQuery> {
        public ProductVariantEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ProductVariantQuery extends BaseQuery<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }

        public ProductVariantQuery sku() {
            startField("sku");
            return this;
        }

        public ProductVariantQuery title() {
            startField("title");
            return this;
        }

        public ProductVariantQuery image(ImageQueryDefinition queryDef) {
            startField("image");
            _queryBuilder.append('{');
            queryDef.define(new ImageQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public ProductVariantQuery price(MoneyV2QueryDefinition queryDef) {
            startField("price");
            _queryBuilder.append('{');
            queryDef.define(new MoneyV2Query(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public ProductVariantQuery compareAtPrice(MoneyV2QueryDefinition queryDef) {
            startField("compareAtPrice");
            _queryBuilder.append('{');
            queryDef.define(new MoneyV2Query(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public ProductVariantQuery product(ProductQueryDefinition queryDef) {
            startField("product");
            _queryBuilder.append('{');
            queryDef.define(new ProductQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class SelectedOptionQuery extends BaseQuery<SelectedOptionQuery> {
        public SelectedOptionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ImageConnectionQuery extends BaseQuery<ImageConnectionQuery> {
        public ImageConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ImageEdgeQuery extends BaseQuery<ImageEdgeQuery> {
        public ImageEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ImageQuery extends BaseQuery<ImageQuery> {
        public ImageQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public ImageQuery url() {
            startField("url");
            return this;
        }

        /**
         * No url overload here takes these arguments, so transform is never written. The SDK's
         * ImageQuery passes them through url(UrlArgumentsDefinition).
         */
        public class UrlArguments extends BaseArguments {
            public UrlArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public UrlArguments transform(ImageTransformInput value) {
                if (value != null) {
                    startArgument("transform");
                    value.appendTo(_queryBuilder);
                }
                return this;
            }
        }
    }

    public static class MoneyV2Query extends BaseQuery<MoneyV2Query> {
        public MoneyV2Query(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public MoneyV2Query amount() {
            startField("amount");
            return this;
        }

        public MoneyV2Query currencyCode() {
            startField("currencyCode");
            return this;
        }
    }

    public static class PageInfoQuery extends BaseQuery<PageInfoQuery> {
        public PageInfoQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public PageInfoQuery hasNextPage() {
            startField("hasNextPage");
            return this;
        }
    }

    public static class CollectionConnectionQuery extends BaseQuery<CollectionConnectionQuery> {
        public CollectionConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CollectionEdgeQuery extends BaseQuery<CollectionEdgeQuery> {
        public CollectionEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CollectionQuery extends BaseQuery<CollectionQuery> {
        public CollectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
            startField("id");
        }

        public CollectionQuery metafield(String namespace, String key, MetafieldQueryDefinition queryDef) {
            appendMetafield(namespace, key, queryDef);
            return this;
        }

        public class ProductsArguments extends BaseArguments {
            public ProductsArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }
        }
    }

    public static class MediaConnectionQuery extends BaseQuery<MediaConnectionQuery> {
        public MediaConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class MediaEdgeQuery extends BaseQuery<MediaEdgeQuery> {
        public MediaEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class MediaQuery extends BaseQuery<MediaQuery> {
        public MediaQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        /** Writes "... on Type{"; the caller closes the fragment with '}'. */
        @Override
        public void startInlineFragment(String typeName) {
            super.startInlineFragment(typeName);
        }
    }

    public static class MediaImageQuery extends BaseQuery<MediaImageQuery> {
        public MediaImageQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ExternalVideoQuery extends BaseQuery<ExternalVideoQuery> {
        public ExternalVideoQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class VideoQuery extends BaseQuery<VideoQuery> {
        public VideoQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class VideoSourceQuery extends BaseQuery<VideoSourceQuery> {
        public VideoSourceQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class Model3dQuery extends BaseQuery<Model3dQuery> {
        public Model3dQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class Model3dSourceQuery extends BaseQuery<Model3dSourceQuery> {
        public Model3dSourceQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ArticleConnectionQuery extends BaseQuery<ArticleConnectionQuery> {
        public ArticleConnectionQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public ArticleConnectionQuery edges(ArticleEdgeQueryDefinition queryDef) {
            startField("edges");
            _queryBuilder.append('{');
            queryDef.define(new ArticleEdgeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public ArticleConnectionQuery pageInfo(PageInfoQueryDefinition queryDef) {
            startField("pageInfo");
            _queryBuilder.append('{');
            queryDef.define(new PageInfoQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class ArticleEdgeQuery extends BaseQuery<ArticleEdgeQuery> {
        public ArticleEdgeQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public ArticleEdgeQuery cursor() {
            startField("cursor");
            return this;
        }

        public ArticleEdgeQuery node(ArticleQueryDefinition queryDef) {
            startField("node");
            _queryBuilder.append('{');
            queryDef.define(new ArticleQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class ArticleQuery extends BaseQuery<ArticleQuery> {
        /**
         * The SDK's ArticleQuery selects id when it is built, as it does for every Node type. This
         * one writes no field until a caller adds one.
         */
        public ArticleQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }

        public ArticleQuery title() {
            startField("title");
            return this;
        }

        public ArticleQuery contentHtml() {
            startField("contentHtml");
            return this;
        }

        public ArticleQuery publishedAt() {
            startField("publishedAt");
            return this;
        }

        public ArticleQuery onlineStoreUrl() {
            startField("onlineStoreUrl");
            return this;
        }

        public ArticleQuery image(ImageQueryDefinition queryDef) {
            startField("image");
            _queryBuilder.append('{');
            queryDef.define(new ImageQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public ArticleQuery metafields(List<HasMetafieldsIdentifier> identifiers, MetafieldQueryDefinition queryDef) {
            startField("metafields");
            _queryBuilder.append("(identifiers:");
            appendInputValue(_queryBuilder, identifiers);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new MetafieldQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class MetafieldQuery extends BaseQuery<MetafieldQuery> {
        public MetafieldQuery(StringBuilder _queryBuilder) {
            // The SDK's MetafieldQuery selects id when it is built. This one writes no field until
            // a caller adds one.
            super(_queryBuilder);
        }

        public MetafieldQuery key() {
            startField("key");
            return this;
        }

        public MetafieldQuery namespace() {
            startField("namespace");
            return this;
        }

        public MetafieldQuery type() {
            startField("type");
            return this;
        }

        public MetafieldQuery value() {
            startField("value");
            return this;
        }
    }

    public static class BlogQuery extends BaseQuery<BlogQuery> {
        public BlogQuery(StringBuilder _queryBuilder) {
            // The SDK's BlogQuery selects id when it is built. This one writes no field until a
            // caller adds one.
            super(_queryBuilder);
        }

        public BlogQuery articles(ArticlesArgumentsDefinition argsDef, ArticleConnectionQueryDefinition queryDef) {
            startField("articles");
            ArticlesArguments args = new ArticlesArguments(_queryBuilder);
            argsDef.define(args);
            Arguments.end(args);
            _queryBuilder.append('{');
            queryDef.define(new ArticleConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public interface ArticlesArgumentsDefinition { void define(ArticlesArguments args); }

        public class ArticlesArguments extends BaseArguments {
            public ArticlesArguments(StringBuilder _queryBuilder) {
                super(_queryBuilder);
            }

            public ArticlesArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }

            public ArticlesArguments reverse(Boolean value) {
                if (value != null) {
                    startArgument("reverse");
                    _queryBuilder.append(value);
                }
                return this;
            }

            /** A null cursor leaves the argument out, which asks for the first page. */
            public ArticlesArguments after(String value) {
                if (value != null) {
                    startArgument("after");
                    Query.appendQuotedString(_queryBuilder, value);
                }
                return this;
            }
        }
    }

    public static class CustomerCreatePayloadQuery extends BaseQuery<CustomerCreatePayloadQuery> {
        public CustomerCreatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerAccessTokenCreatePayloadQuery extends BaseQuery<CustomerAccessTokenCreatePayloadQuery> {
        public CustomerAccessTokenCreatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerAccessTokenQuery extends BaseQuery<CustomerAccessTokenQuery> {
        public CustomerAccessTokenQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerAccessTokenRenewPayloadQuery extends BaseQuery<CustomerAccessTokenRenewPayloadQuery> {
        public CustomerAccessTokenRenewPayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerRecoverPayloadQuery extends BaseQuery<CustomerRecoverPayloadQuery> {
        public CustomerRecoverPayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerUpdatePayloadQuery extends BaseQuery<CustomerUpdatePayloadQuery> {
        public CustomerUpdatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerAddressUpdatePayloadQuery extends BaseQuery<CustomerAddressUpdatePayloadQuery> {
        public CustomerAddressUpdatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class CustomerDefaultAddressUpdatePayloadQuery extends BaseQuery<CustomerDefaultAddressUpdatePayloadQuery> {
        public CustomerDefaultAddressUpdatePayloadQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class UserErrorQuery extends BaseQuery<UserErrorQuery> {
        public UserErrorQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class ShopQuery extends BaseQuery<ShopQuery> {
        public ShopQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    public static class DomainQuery extends BaseQuery<DomainQuery> {
        public DomainQuery(StringBuilder _queryBuilder) {
            super(_queryBuilder);
        }
    }

    // --- Inputs: each writes itself as a GraphQL input object literal ---

    /** Fields left undefined are not written; a field defined as null is written as null. */
    interface InputValue {
        void appendTo(StringBuilder _queryBuilder);
    }

    /** Writes one input value: strings and IDs quoted, numbers and booleans bare, enums by name. */
    static void appendInputValue(StringBuilder _queryBuilder, Object value) {
        if (value == null) {
            _queryBuilder.append("null");
        } else if (value instanceof InputValue) {
            ((InputValue) value).appendTo(_queryBuilder);
        } else if (value instanceof List) {
            _queryBuilder.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                _queryBuilder.append(separator);
                appendInputValue(_queryBuilder, item);
                separator = ",";
            }
            _queryBuilder.append(']');
        } else if (value instanceof String || value instanceof ID) {
            Query.appendQuotedString(_queryBuilder, value.toString());
        } else if (value instanceof Enum) {
            _queryBuilder.append(((Enum<?>) value).name());
        } else {
            _queryBuilder.append(value);
        }
    }

    /** Writes the defined fields of an input object, as name/Input pairs, between braces. */
    static void appendInputObject(StringBuilder _queryBuilder, Object... fields) {
        _queryBuilder.append('{');
        String separator = "";
        for (int i = 0; i < fields.length; i += 2) {
            Input<?> input = (Input<?>) fields[i + 1];
            if (input.isDefined()) {
                _queryBuilder.append(separator);
                _queryBuilder.append((String) fields[i]);
                _queryBuilder.append(':');
                appendInputValue(_queryBuilder, input.getValue());
                separator = ",";
            }
        }
        _queryBuilder.append('}');
    }

    public static class MailingAddressInput implements InputValue {
        private Input<String> address1 = Input.undefined();
        private Input<String> address2 = Input.undefined();
        private Input<String> city = Input.undefined();
        private Input<String> company = Input.undefined();
        private Input<String> country = Input.undefined();
        private Input<String> firstName = Input.undefined();
        private Input<String> lastName = Input.undefined();
        private Input<String> phone = Input.undefined();
        private Input<String> province = Input.undefined();
        private Input<String> zip = Input.undefined();

        public MailingAddressInput setAddress1(String address1) {
            this.address1 = Input.optional(address1);
            return this;
        }

        public MailingAddressInput setAddress1Input(Input<String> address1) {
            this.address1 = address1;
            return this;
        }

        public MailingAddressInput setAddress2(String address2) {
            this.address2 = Input.optional(address2);
            return this;
        }

        public MailingAddressInput setAddress2Input(Input<String> address2) {
            this.address2 = address2;
            return this;
        }

        public MailingAddressInput setCity(String city) {
            this.city = Input.optional(city);
            return this;
        }

        public MailingAddressInput setCityInput(Input<String> city) {
            this.city = city;
            return this;
        }

        public MailingAddressInput setCompany(String company) {
            this.company = Input.optional(company);
            return this;
        }

        public MailingAddressInput setCompanyInput(Input<String> company) {
            this.company = company;
            return this;
        }

        public MailingAddressInput setCountry(String country) {
            this.country = Input.optional(country);
            return this;
        }

        public MailingAddressInput setCountryInput(Input<String> country) {
            this.country = country;
            return this;
        }

        public MailingAddressInput setFirstName(String firstName) {
            this.firstName = Input.optional(firstName);
            return this;
        }

        public MailingAddressInput setFirstNameInput(Input<String> firstName) {
            this.firstName = firstName;
            return this;
        }

        public MailingAddressInput setLastName(String lastName) {
            this.lastName = Input.optional(lastName);
            return this;
        }

        public MailingAddressInput setLastNameInput(Input<String> lastName) {
            this.lastName = lastName;
            return this;
        }

        public MailingAddressInput setPhone(String phone) {
            this.phone = Input.optional(phone);
            return this;
        }

        public MailingAddressInput setPhoneInput(Input<String> phone) {
            this.phone = phone;
            return this;
        }

        public MailingAddressInput setProvince(String province) {
            this.province = Input.optional(province);
            return this;
        }

        public MailingAddressInput setProvinceInput(Input<String> province) {
            this.province = province;
            return this;
        }

        public MailingAddressInput setZip(String zip) {
            this.zip = Input.optional(zip);
            return this;
        }

        public MailingAddressInput setZipInput(Input<String> zip) {
            this.zip = zip;
            return this;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "address1", address1,
                    "address2", address2,
                    "city", city,
                    "company", company,
                    "country", country,
                    "firstName", firstName,
                    "lastName", lastName,
                    "phone", phone,
                    "province", province,
                    "zip", zip);
        }
    }

    public static class CheckoutCreateInput implements InputValue {
        private Input<List<CheckoutLineItemInput>> lineItems = Input.undefined();
        private Input<List<AttributeInput>> customAttributes = Input.undefined();
        private Input<MailingAddressInput> shippingAddress = Input.undefined();
        private Input<String> note = Input.undefined();

        public CheckoutCreateInput setLineItemsInput(Input<List<CheckoutLineItemInput>> lineItems) {
            this.lineItems = lineItems;
            return this;
        }

        public CheckoutCreateInput setCustomAttributesInput(Input<List<AttributeInput>> customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }

        public CheckoutCreateInput setShippingAddressInput(Input<MailingAddressInput> shippingAddress) {
            this.shippingAddress = shippingAddress;
            return this;
        }

        public CheckoutCreateInput setNoteInput(Input<String> note) {
            this.note = note;
            return this;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "lineItems", lineItems,
                    "customAttributes", customAttributes,
                    "shippingAddress", shippingAddress,
                    "note", note);
        }
    }

    public static class CheckoutLineItemInput implements InputValue {
        private final int quantity;
        private final ID variantId;
        private Input<List<AttributeInput>> customAttributes = Input.undefined();

        public CheckoutLineItemInput(int quantity, ID variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        public CheckoutLineItemInput setCustomAttributesInput(Input<List<AttributeInput>> customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "quantity", Input.value(quantity),
                    "variantId", Input.value(variantId),
                    "customAttributes", customAttributes);
        }
    }

    public static class AttributeInput implements InputValue {
        private final String key;
        private final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "key", Input.value(key),
                    "value", Input.value(value));
        }
    }

    public static class CartInput implements InputValue {
        private Input<List<CartLineInput>> lines = Input.undefined();
        private Input<List<AttributeInput>> attributes = Input.undefined();
        private Input<String> note = Input.undefined();

        public CartInput setLines(List<CartLineInput> lines) {
            this.lines = Input.optional(lines);
            return this;
        }

        public CartInput setAttributes(List<AttributeInput> attributes) {
            this.attributes = Input.optional(attributes);
            return this;
        }

        public CartInput setNote(String note) {
            this.note = Input.optional(note);
            return this;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "lines", lines,
                    "attributes", attributes,
                    "note", note);
        }
    }

    public static class CartLineInput implements InputValue {
        private final ID merchandiseId;
        private Input<Integer> quantity = Input.undefined();
        private Input<List<AttributeInput>> attributes = Input.undefined();
        private Input<ID> sellingPlanId = Input.undefined();

        public CartLineInput(ID merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public CartLineInput setQuantity(Integer quantity) {
            this.quantity = Input.optional(quantity);
            return this;
        }

        public CartLineInput setAttributes(List<AttributeInput> attributes) {
            this.attributes = Input.optional(attributes);
            return this;
        }

        public CartLineInput setSellingPlanId(ID sellingPlanId) {
            this.sellingPlanId = Input.optional(sellingPlanId);
            return this;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "merchandiseId", Input.value(merchandiseId),
                    "quantity", quantity,
                    "attributes", attributes,
                    "sellingPlanId", sellingPlanId);
        }
    }

    public static class CustomerAccessTokenCreateInput implements InputValue {
        private final String email;
        private final String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "email", Input.value(email),
                    "password", Input.value(password));
        }
    }

    /** Read field by field by the registration mutation, which writes the input itself. */
    public static class CustomerCreateInput {
        private final String email;
        private final String password;
        private Input<String> firstName = Input.undefined();
        private Input<String> lastName = Input.undefined();
        /**
         * There are no setters here, so phone and acceptsMarketing always stay undefined. The
         * SDK's CustomerCreateInput has setPhone and setAcceptsMarketing.
         */
        private Input<String> phone = Input.undefined();
        private Input<Boolean> acceptsMarketing = Input.undefined();

        public CustomerCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public Input<String> getFirstNameInput() {
            return firstName;
        }

        public CustomerCreateInput setFirstName(String firstName) {
            this.firstName = Input.optional(firstName);
            return this;
        }

        public Input<String> getLastNameInput() {
            return lastName;
        }

        public CustomerCreateInput setLastName(String lastName) {
            this.lastName = Input.optional(lastName);
            return this;
        }

        public Input<String> getPhoneInput() {
            return phone;
        }

        public Input<Boolean> getAcceptsMarketingInput() {
            return acceptsMarketing;
        }
    }

    public static class ImageTransformInput implements InputValue {
        private Input<Integer> maxWidth = Input.undefined();

        public ImageTransformInput setMaxWidth(Integer maxWidth) {
            this.maxWidth = Input.optional(maxWidth);
            return this;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "maxWidth", maxWidth);
        }
    }

    public static class HasMetafieldsIdentifier implements InputValue {
        private final String namespace;
        private final String key;

        public HasMetafieldsIdentifier(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            appendInputObject(_queryBuilder,
                    "namespace", Input.value(namespace),
                    "key", Input.value(key));
        }
    }

    // --- Enums: written bare, by name ---

    public enum ProductCollectionSortKeys {
        /**
         * Unlike the SDK's enums, these have no UNKNOWN_VALUE constant and no fromGraphQl lookup.
         */
        BEST_SELLING,
        CREATED,
        MANUAL,
        PRICE,
        TITLE
    }

    /** The app's code names no constant of this type yet; the search screens that pick one are missing. */
    public enum ProductSortKeys {
        RELEVANCE
    }

    public enum OrderSortKeys {
        PROCESSED_AT
    }
}
