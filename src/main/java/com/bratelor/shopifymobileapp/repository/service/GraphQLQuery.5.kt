/*
 * Builds Shopify Storefront GraphQL operation documents as text. Most public methods create a
 * StringBuilder, append the operation keyword and an opening brace, and wrap the buffer in a
 * Storefront.QueryRootQuery or Storefront.MutationQuery writer. A companion helper then writes the
 * fields through that writer, and the method appends the closing brace and returns the writer. The
 * method and the writer share one buffer, so these three steps must run in that order for the
 * braces to balance. updateAddress works differently: it fills a MailingAddressInput first and
 * then lets Storefront.mutation build the frame.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Directive
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input

// Builds the GraphQL query and mutation documents for customers, pages, products, shops,
// orders, blogs and addresses, and holds the static helpers that write each field selection.
class GraphQLQuery {

    /**
     * Returns a writer whose buffer holds "query {", then whatever addCustomersMetaFields writes,
     * then "}". accessToken, namespace and key are passed through unchanged, including nulls, so
     * addCustomersMetaFields decides how a null namespace or key is handled.
     */
    fun getCustomersMetaFields(
        accessToken: String,
        namespace: String?,
        key: String?
    ): Storefront.QueryRootQuery {

        // The writer below is built over this same StringBuilder, so text appended directly and
        // text written through the writer end up in one document, in call order.
        val buffer = StringBuilder()

        // The operation keyword comes first. It must be "query" here because the writer is a
        // QueryRootQuery, which writes fields of the query root.
        buffer.append("query")
        // No directives are passed, so nothing is written here.
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        // The writer is created only after "query {" is in the buffer, so every field it writes
        // follows the opening brace.
        val writer = Storefront.QueryRootQuery(buffer)

        addCustomersMetaFields(
            accessToken,
            namespace,
            key,
            writer
        )

        // The closing brace must come after the helper returns. If it were appended earlier, the
        // selection would close before any field, giving "query {}" followed by stray fields.
        buffer.append('}')

        // The writer itself is returned, not a String. It carries the buffer with the complete
        // document.
        return writer
    }

    /**
     * Uses the same frame as getCustomersMetaFields, with a single argument: handle may be null
     * and is passed unchanged to addPageDetails between the opening and closing braces.
     */
    fun getPageDetails(
        handle: String?
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addPageDetails(
            handle,
            writer
        )

        // As in every method here, the closing brace waits until addPageDetails has written all of
        // its fields into the shared buffer.
        buffer.append('}')

        return writer
    }

    /**
     * namespace, key and alias are passed in that order to addPagesMetaFields, which passes them
     * unchanged to pagesMetaFieldsBody. All three are nullable here, so null handling is decided
     * there.
     */
    fun getPagesMetaFields(
        namespace: String?,
        key: String?,
        alias: String?
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addPagesMetaFields(
            namespace,
            key,
            alias,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * The writer goes to addProductMetaFields as its fourth argument. That parameter is named
     * alias2, but its type is the root query writer, not a string.
     */
    fun getProductMetaFields(
        namespace: String?,
        key: String?,
        alias: String?
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addProductMetaFields(
            namespace,
            key,
            alias,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * namespace and key, both nullable, travel through addShopMetaFields to shopMetaFieldsBody.
     * This method adds only the "query {" and "}" frame around them.
     */
    fun getShopMetaFields(
        namespace: String?,
        key: String?
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addShopMetaFields(
            namespace,
            key,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * productId is a non-null plain String and is handed to addProductDetails as it is. No ID
     * object is built here, unlike updateAddress, which takes an ID.
     */
    fun productDetailsQuery2(
        productId: String
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addProductDetails(
            productId,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Builds the same frame as productDetailsQuery2 with the same productId argument. The only
     * difference is that addProductDetailsFeatured writes the body.
     */
    fun productDetailsQueryFeaturedProduct(
        productId: String
    ): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addProductDetailsFeatured(
            productId,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Uses the same three-step frame as the query methods, but with the keyword "mutation" and a
     * Storefront.MutationQuery writer. accessToken passes through applyRenewTokenMutation to
     * renewTokenMutation.
     */
    fun renewToken(
        accessToken: String
    ): Storefront.MutationQuery {

        val buffer = StringBuilder()

        // The keyword has to match the writer type. Under GraphQL rules, mutation fields placed
        // under a "query" header would not form a valid operation.
        buffer.append("mutation")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        // Once again the writer shares buffer, so the mutation fields land between "mutation {"
        // and the brace appended afterwards.
        val writer = Storefront.MutationQuery(buffer)

        applyRenewTokenMutation(
            accessToken,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * email passes through applyResetPasswordMutation to resetPasswordMutation, which writes into
     * the mutation body framed here.
     */
    fun resetPassword(
        email: String
    ): Storefront.MutationQuery {

        val buffer = StringBuilder()

        buffer.append("mutation")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.MutationQuery(buffer)

        applyResetPasswordMutation(
            email,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Takes no arguments. The whole body comes from addShopPrimaryDomain, which forwards to
     * shopPrimaryDomainBody with this root query writer.
     */
    fun shopPrimaryDomain(): Storefront.QueryRootQuery {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<Directive>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = Storefront.QueryRootQuery(buffer)

        addShopPrimaryDomain(writer)

        buffer.append('}')

        return writer
    }

    /**
     * Builds the address update mutation. Unlike the methods above, it fills an input object first
     * and lets Storefront.mutation build the frame.
     */
    fun updateAddress(
        accessToken: String,
        id: ID,
        firstName: String,
        lastName: String,
        address1: String,
        address2: String,
        company: String,
        city: String,
        country: String,
        province: String,
        zip: String,
        phone: String
    ): Storefront.MutationQuery {

        // Every address field is set on the input, including optional ones such as company and
        // address2. Each value is wrapped by Input.value before it is stored.
        val input = Storefront.MailingAddressInput().apply {
            // Each value is wrapped with Input.value rather than left undefined, so each address
            // field is part of the input object even when its string is empty.
            setAddress1Input(Input.value(address1))
            setAddress2Input(Input.value(address2))
            setCityInput(Input.value(city))
            setCountryInput(Input.value(country))
            // The setters run in a different order from the parameter list. Each one sets only its
            // own named field, so the order in which they run does not change the resulting input.
            setFirstNameInput(Input.value(firstName))
            setLastNameInput(Input.value(lastName))
            setPhoneInput(Input.value(phone))
            setProvinceInput(Input.value(province))
            setCompanyInput(Input.value(company))
            setZipInput(Input.value(zip))
        }

        // The lambda runs with the mutation writer that Storefront.mutation supplies. The input
        // object above must be complete before this point because it is captured as it stands.
        return Storefront.mutation { mutation ->
            updateAddressMutation(
                accessToken,
                id,
                input,
                mutation
            )
        }
    }

    companion object {

        /**
         * Forwards the address-create payload writer to addNewAddressFields, which decides which
         * payload fields are selected.
         */
        @JvmStatic
        fun applyAddNewAddress(writer: Storefront.CustomerAddressCreatePayloadQuery) =
            addNewAddressFields(writer)

        /**
         * Receives the images-arguments object of a product query rather than a field writer, and
         * passes it to productListQueryItems.
         */
        @JvmStatic
        fun applyProductListQuery(writer: Storefront.ProductQuery.ImagesArguments) =
            productListQueryItems(writer)

        @JvmStatic
        fun applyOrderHistoryQuery(writer: Storefront.ScriptDiscountApplicationQuery) =
            orderHistoryQueryItems(writer)

        /**
         * Here key is a non-null String while namespace and alias stay nullable. A caller holding
         * a nullable key must resolve it before calling.
         */
        @JvmStatic
        fun addCollectionMetaFields(
            namespace: String?,
            key: String,
            alias: String?,
            writer: Storefront.QueryRootQuery
        ) = getCollectionMetaFieldsBody(namespace, key, alias, writer)

        @JvmStatic
        fun applyProductDetailsFeatured(writer: Storefront.ProductVariantQuery) =
            productDetailsFeaturedFields(writer)

        @JvmStatic
        fun applyUpdateUserInformation(writer: Storefront.CustomerUpdatePayloadQuery) =
            updateUserInformationFields(writer)

        /**
         * count is passed unchanged as an Int, and keys is a nullable ArrayList<Any>. Both values
         * are interpreted by getBlogListBody.
         */
        @JvmStatic
        fun addBlogList(
            id: String?,
            count: Int,
            keys: ArrayList<Any>?,
            writer: Storefront.QueryRootQuery
        ) = getBlogListBody(id, count, keys, writer)

        @JvmStatic
        fun applyProductDetailsQuery2(writer: Storefront.ImageQuery) =
            productDetailsQuery2Fields(writer)

        @JvmStatic
        fun applyResetPassword(writer: Storefront.CustomerUserErrorQuery) =
            resetPasswordFields(writer)

        /**
         * list must be non-null here, although the related addOrdersMetaFieldsItems takes a
         * nullable list.
         */
        @JvmStatic
        fun addOrdersMetaFields(
            namespace: String?,
            list: List<Any>,
            writer: Storefront.QueryRootQuery
        ) = getOrdersMetaFieldsBody(namespace, list, writer)

        @JvmStatic
        fun addArticlesMetaFieldsItems(
            alias: List<Any>?,
            writer: Storefront.ArticleQuery
        ) = getArticlesMetaFieldsItems(alias, writer)

        @JvmStatic
        fun applyCheckoutComplete(writer: Storefront.MoneyV2Query) =
            checkCheckoutCompleteFields(writer)

        /**
         * getProductMetaFields passes its root query writer into the parameter named alias2, and
         * getProductMetaFieldsBody receives it in that same fourth position.
         */
        @JvmStatic
        fun addProductMetaFields(
            namespace: String?,
            key: String?,
            alias: String?,
            alias2: Storefront.QueryRootQuery
        ) = getProductMetaFieldsBody(namespace, key, alias, alias2)

        /**
         * Forwards a collection edge writer to searchQueryFields, which decides the selection for
         * each search collection edge.
         */
        @JvmStatic
        fun applySearchQuery(writer: Storefront.CollectionEdgeQuery) =
            searchQueryFields(writer)

        @JvmStatic
        fun applyOrderDetailsQuery(writer: Storefront.MoneyV2Query) =
            orderDetailsQueryFields(writer)

        @JvmStatic
        fun applyOrderHistoryItems(writer: Storefront.MoneyV2Query) =
            orderHistoryQueryFields(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Variants(writer: Storefront.SelectedOptionQuery) =
            productDetailsQuery2Variants(writer)

        /**
         * All five arguments keep their order: owner and type are nullable, value is a Boolean,
         * then come the product sort key and the root products-arguments object that the filter is
         * applied to.
         */
        @JvmStatic
        fun applySearchQueryFilter(
            owner: String?,
            type: String?,
            value: Boolean,
            graphql: Storefront.ProductSortKeys,
            chain: Storefront.QueryRootQuery.ProductsArguments
        ) = searchQueryFilter(owner, type, value, graphql, chain)

        /**
         * Takes the URL arguments of an image query, not the image query itself, and passes them
         * to productDetailsQuery2Options.
         */
        @JvmStatic
        fun applyProductDetailsQuery2Options(chain: Storefront.ImageQuery.UrlArguments) =
            productDetailsQuery2Options(chain)

        @JvmStatic
        fun addArticlesMetaFields(
            key: List<Any>?,
            writer: Storefront.QueryRootQuery
        ) = getArticlesMetaFieldsBody(key, writer)

        /**
         * Here the last parameter is the products-arguments object of a collection query, and
         * cache is a non-null String.
         */
        @JvmStatic
        fun applyProductListQueryOptions(
            writer: Storefront.ProductCollectionSortKeys,
            chain: Boolean,
            cache: String,
            keys: Storefront.CollectionQuery.ProductsArguments
        ) = productListQueryOptions(writer, chain, cache, keys)

        @JvmStatic
        fun applyOrderDetailsNode(writer: Storefront.OrderLineItemEdgeQuery) =
            orderDetailsNodeFields(writer)

        @JvmStatic
        fun applyCheckoutCompleteNode(writer: Storefront.OrderLineItemEdgeQuery) =
            checkCheckoutCompleteNode(writer)

        /**
         * Takes the same first three values as applyProductListQueryOptions, but its last argument
         * is the CollectionQuery writer itself rather than its ProductsArguments.
         */
        @JvmStatic
        fun applyProductListQueryFilter(
            writer: Storefront.ProductCollectionSortKeys,
            chain: Boolean,
            cache: String,
            keys: Storefront.CollectionQuery
        ) = productListQueryFilter(writer, chain, cache, keys)

        /**
         * alias may be null and is forwarded with an article edge writer to
         * articlesMetaFieldsBlock.
         */
        @JvmStatic
        fun applyArticlesMetaFieldsBlock(
            alias: List<Any>?,
            writer: Storefront.ArticleEdgeQuery
        ) = articlesMetaFieldsBlock(alias, writer)

        @JvmStatic
        fun applyOrderHistoryFilter(writer: Storefront.ManualDiscountApplicationQuery) =
            orderHistoryFilterFields(writer)

        /**
         * key is a nullable list here, unlike the String keys taken by the page, shop and product
         * metafield methods.
         */
        @JvmStatic
        fun addBlogMetaFields(key: List<Any>?, writer: Storefront.QueryRootQuery) =
            blogMetaFields(key, writer)

        /**
         * The parameter named alias is the PageQuery writer. key is non-null here, whereas
         * addPagesMetaFields allows a null key.
         */
        @JvmStatic
        fun addPagesMetaFieldsItems(
            namespace: String?,
            key: String,
            alias: Storefront.PageQuery
        ) = pagesMetaFieldsItems(namespace, key, alias)

        /**
         * Receives the articles arguments of the query root, so it can set arguments before any
         * article fields are chosen.
         */
        @JvmStatic
        fun applyArticlesMetaFieldsNode(chain: Storefront.QueryRootQuery.ArticlesArguments) =
            articlesMetaFieldsNode(chain)

        @JvmStatic
        fun applyOrderDetailsItems(writer: Storefront.AutomaticDiscountApplicationQuery) =
            orderDetailsItemsFields(writer)

        /**
         * Called by resetPassword with the email and the mutation writer that shares that method's
         * buffer.
         */
        @JvmStatic
        fun applyResetPasswordMutation(
            email: String,
            writer: Storefront.MutationQuery
        ) = resetPasswordMutation(email, writer)

        @JvmStatic
        fun applySearchQueryResults(writer: Storefront.ProductVariantEdgeQuery) =
            searchQueryResults(writer)

        @JvmStatic
        fun applyProductDetailsFeaturedProduct(writer: Storefront.NodeQuery) =
            featuredProductFields(writer)

        @JvmStatic
        fun applyOrderDetailsCustomer(writer: Storefront.ScriptDiscountApplicationQuery) =
            orderDetailsCustomerFields(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Fields(writer: Storefront.ImageQuery) =
            productDetailsQuery2FieldsNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Block(writer: Storefront.MediaImageQuery) =
            productDetailsQuery2Block(writer)

        /**
         * The parameter named alias is the ProductQuery writer. key must be non-null, unlike in
         * addProductMetaFields.
         */
        @JvmStatic
        fun addProductMetaFieldsItems(
            namespace: String?,
            key: String,
            alias: Storefront.ProductQuery
        ) = productMetaFieldsItems(namespace, key, alias)

        @JvmStatic
        fun applySearchQueryNode(writer: Storefront.ProductVariantQuery) =
            searchQueryNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Links(writer: Storefront.CollectionEdgeQuery) =
            productDetailsQuery2Links(writer)

        @JvmStatic
        fun applyPagesMetaFieldsNode(writer: Storefront.MetafieldQuery) =
            pagesMetaFieldsNode(writer)

        @JvmStatic
        fun applyOrderDetailsTail(writer: Storefront.ImageQuery) =
            orderDetailsTailFields(writer)

        @JvmStatic
        fun applyProductListQueryTail(writer: Storefront.ProductVariantEdgeQuery) =
            productListQueryTail(writer)

        @JvmStatic
        fun applyResetPasswordFields(writer: Storefront.CustomerRecoverPayloadQuery) =
            resetPasswordFields2(writer)

        /**
         * Takes count and keys with the same types as addBlogList, but applies them to the
         * articles arguments of a BlogQuery.
         */
        @JvmStatic
        fun applyBlogListItems(
            count: Int,
            keys: ArrayList<Any>?,
            chain: Storefront.BlogQuery.ArticlesArguments
        ) = blogListItems(count, keys, chain)

        @JvmStatic
        fun applyAddNewAddressNode(writer: Storefront.MailingAddressQuery) =
            addNewAddressNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Node(writer: Storefront.ProductVariantQuery) =
            productDetailsQuery2Node(writer)

        @JvmStatic
        fun applyBlogListNode(writer: Storefront.ImageQuery) =
            blogListNode(writer)

        /**
         * The non-null iterableNodes list comes first, and the parameter named alias is a
         * NodeQuery writer. The four values reach variantMetaFields in that order.
         */
        @JvmStatic
        fun addVariantMetaFields(
            iterableNodes: List<Any>,
            namespace: String?,
            key: String,
            alias: Storefront.NodeQuery
        ) = variantMetaFields(iterableNodes, namespace, key, alias)

        @JvmStatic
        fun applyOrderHistoryTail(writer: Storefront.MoneyV2Query) =
            orderHistoryTailFields(writer)

        /**
         * id is an Int here, whereas addBlogList takes id as a nullable String. The two methods
         * are not interchangeable at call sites.
         */
        @JvmStatic
        fun addBlogListNode(
            id: Int,
            arr: ArrayList<Any>?,
            graphql: Storefront.NodeQuery
        ) = blogListNodeFields(id, arr, graphql)

        @JvmStatic
        fun applyProductListQueryNode(writer: Storefront.ImageConnectionQuery) =
            productListQueryNode(writer)

        @JvmStatic
        fun applyCheckoutCompleteTail(writer: Storefront.ProductQuery) =
            checkCheckoutCompleteTail(writer)

        @JvmStatic
        fun applyUpdateAddressNode(writer: Storefront.MailingAddressQuery) =
            updateAddressNode(writer)

        /**
         * Receives the cart-create arguments definition along with the mutation writer, and passes
         * both unchanged to createCartMutationBody.
         */
        @JvmStatic
        fun applyCreateCartMutation(
            cache: Storefront.MutationQuery.CartCreateArgumentsDefinition,
            writer: Storefront.MutationQuery
        ) = createCartMutationBody(cache, writer)

        @JvmStatic
        fun applyProductDetailsQuery2Item(writer: Storefront.ProductQuery.VariantsArguments) =
            productDetailsQuery2Item(writer)

        @JvmStatic
        fun applyUpdateDefaultAddress(writer: Storefront.CustomerUserErrorQuery) =
            updateDefaultAddressFields(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Tail(writer: Storefront.Model3dQuery) =
            productDetailsQuery2Tail(writer)

        /**
         * Unlike the other metafield items forwarders, this one takes no namespace: alias comes
         * first, then key, then the variant writer.
         */
        @JvmStatic
        fun addVariantMetaFieldsItems(
            alias: String,
            key: String,
            writer: Storefront.ProductVariantQuery
        ) = variantMetaFieldsItems(alias, key, writer)

        /**
         * Called by renewToken with the token string and the mutation writer framed by "mutation
         * {" and "}".
         */
        @JvmStatic
        fun applyRenewTokenMutation(
            accessToken: String,
            writer: Storefront.MutationQuery
        ) = renewTokenMutation(accessToken, writer)

        /**
         * Called by getShopMetaFields. Null namespace and key pass straight through to
         * shopMetaFieldsBody.
         */
        @JvmStatic
        fun addShopMetaFields(
            namespace: String?,
            key: String?,
            writer: Storefront.QueryRootQuery
        ) = shopMetaFieldsBody(namespace, key, writer)

        /**
         * Called by getPagesMetaFields with the root writer in the fourth position, after
         * namespace, key and alias.
         */
        @JvmStatic
        fun addPagesMetaFields(
            namespace: String?,
            key: String?,
            alias: String?,
            writer: Storefront.QueryRootQuery
        ) = pagesMetaFieldsBody(namespace, key, alias, writer)

        @JvmStatic
        fun applyOrderHistoryChain(writer: Storefront.ProductQuery) =
            orderHistoryChain(writer)

        /**
         * The parameter named namespace carries the nullable list, and alias is the order
         * connection writer.
         */
        @JvmStatic
        fun addOrdersMetaFieldsItems(
            namespace: List<Any>?,
            alias: Storefront.OrderConnectionQuery
        ) = ordersMetaFieldsItems(namespace, alias)

        @JvmStatic
        fun applyProductListQueryChain(writer: Storefront.MoneyV2Query) =
            productListQueryChain(writer)

        @JvmStatic
        fun applyCreateCheckout(writer: Storefront.CheckoutQuery) =
            createCheckoutFields(writer)

        /**
         * The address id is the ID type used by updateAddress, so the same id value serves both
         * operations.
         */
        @JvmStatic
        fun applyDeleteAddress(
            id: ID,
            key: String,
            writer: Storefront.MutationQuery
        ) = deleteAddressBody(id, key, writer)

        @JvmStatic
        fun applyBlogListChain(writer: Storefront.PageInfoQuery) =
            blogListChain(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Chain(writer: Storefront.MediaQuery) =
            productDetailsQuery2Chain(writer)

        /**
         * email and password are both Strings, so swapping them at a call site would still
         * compile. They reach loginQueryBody in exactly this order.
         */
        @JvmStatic
        fun applyLoginQuery(
            email: String,
            password: String,
            writer: Storefront.MutationQuery
        ) = loginQueryBody(email, password, writer)

        @JvmStatic
        fun applyOrderHistoryRoot(writer: Storefront.MoneyV2Query) =
            orderHistoryRoot(writer)

        @JvmStatic
        fun applyOrderDetailsRoot(writer: Storefront.OrderQuery) =
            orderDetailsRoot(writer)

        @JvmStatic
        fun applyOrderHistoryTerminal(writer: Storefront.MoneyV2Query) =
            orderHistoryTerminal(writer)

        @JvmStatic
        fun applyProductDetailsFeaturedNode(writer: Storefront.ProductVariantConnectionQuery) =
            featuredProductNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Terminal(writer: Storefront.ImageQuery) =
            productDetailsQuery2Terminal(writer)

        @JvmStatic
        fun applyProductNameQuery(writer: Storefront.NodeQuery) =
            productNameQueryBody(writer)

        @JvmStatic
        fun applyRegistrationQuery(writer: Storefront.CustomerUserErrorQuery) =
            registrationQueryFields(writer)

        /**
         * key is non-null here, while getCustomersMetaFields accepts a nullable key. The parameter
         * named alias is the CustomerQuery writer.
         */
        @JvmStatic
        fun addCustomersMetaFieldsItems(
            namespace: String?,
            key: String,
            alias: Storefront.CustomerQuery
        ) = customersMetaFieldsItems(namespace, key, alias)

        @JvmStatic
        fun applyCustomersMetaFieldsNode(writer: Storefront.MetafieldQuery) =
            customersMetaFieldsNode(writer)

        @JvmStatic
        fun applyUpdateUserInformationNode(writer: Storefront.CustomerQuery) =
            updateUserInformationNode(writer)

        /**
         * key must be non-null here, unlike in addShopMetaFields, where both namespace and key may
         * be null.
         */
        @JvmStatic
        fun addShopMetaFieldsItems(
            namespace: String?,
            key: String,
            writer: Storefront.ShopQuery
        ) = shopMetaFieldsItems(namespace, key, writer)

        @JvmStatic
        fun applyOrderHistoryFilterNode(writer: Storefront.DiscountApplicationQuery) =
            orderHistoryFilterNode(writer)

        @JvmStatic
        fun addCollectionMetaFieldsNode(writer: Storefront.MetafieldQuery) =
            collectionMetaFieldsNode(writer)

        @JvmStatic
        fun applyOrderHistoryRootNode(writer: Storefront.OrderQuery) =
            orderHistoryRootNode(writer)

        @JvmStatic
        fun applySearchQueryRoot(writer: Storefront.PageInfoQuery) =
            searchQueryRoot(writer)

        @JvmStatic
        fun applyOrderHistoryFilterAmount(writer: Storefront.MoneyV2Query) =
            orderHistoryFilterAmount(writer)

        @JvmStatic
        fun applyOrderDetailsLeaf(writer: Storefront.ProductVariantQuery) =
            orderDetailsLeaf(writer)

        /**
         * Pairs an email String with a root query writer, so whatever it writes sits directly
         * under the query root.
         */
        @JvmStatic
        fun applyCheckoutCompleteQuery(
            email: String,
            writer: Storefront.QueryRootQuery
        ) = checkoutCompleteQuery(email, writer)

        @JvmStatic
        fun applyProductDetailsQuery2Leaf(writer: Storefront.ProductVariantQuery) =
            productDetailsQuery2Leaf(writer)

        /**
         * Forwards the access-token-create payload writer to loginQueryNode, which chooses the
         * fields read after a login.
         */
        @JvmStatic
        fun applyLoginQueryNode(writer: Storefront.CustomerAccessTokenCreatePayloadQuery) =
            loginQueryNode(writer)

        /**
         * Called by shopPrimaryDomain, the only method in this class that builds a document
         * without taking any input.
         */
        @JvmStatic
        fun addShopPrimaryDomain(writer: Storefront.QueryRootQuery) =
            shopPrimaryDomainBody(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Branch(writer: Storefront.ProductVariantEdgeQuery) =
            productDetailsQuery2Branch(writer)

        /**
         * Forwards a MoneyV2Query writer to searchQueryLeaf, which decides the money fields
         * selected in the search results.
         */
        @JvmStatic
        fun applySearchQueryLeaf(writer: Storefront.MoneyV2Query) =
            searchQueryLeaf(writer)


    }
}
