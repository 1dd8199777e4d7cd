package com.bratelor.shopifymobileapp.repository.service

import w8.c_2

// Builds the GraphQL query and mutation documents for customers, pages, products, shops,
// orders, blogs and addresses, and holds the static helpers that write each field selection.
class GraphQLQuery private constructor() {

    /**
     * Builds a query that reads customer metafields for the given access token. Namespace and key
     * may be null, and they are handed to the body writer unchanged.
     */
    fun getCustomersMetaFields(
        accessToken: String,
        namespace: String?,
        key: String?
    ): v8.a_2.f2_2 {

        // Each call starts a fresh buffer, so two documents never share text even when built one
        // after another.
        val buffer = StringBuilder()

        // The operation keyword must come first; nothing is written before it, so the document has
        // no operation name.
        buffer.append("query")
        // No directives are passed, so nothing is written here.
        for (directive in emptyList<w8.b>()) {
            // This would write the literal text " @null" whatever the directive holds.
            buffer.append(" @null")
        }
        // The leading space separates the keyword from the brace, as in "query {".
        buffer.append(" {")

        // The writer wraps the buffer that already holds the opening "query {", so every field it
        // writes lands inside those braces in call order.
        val writer = v8.a_2.f2_2(buffer)

        addCustomersMetaFields(
            accessToken,
            namespace,
            key,
            writer
        )

        // The closing brace goes in only after the body is written, because the writer appends
        // into this same buffer; moving it earlier would close the document before its fields.
        buffer.append('}')

        // The caller gets the writer, not a string, and the writer still refers to the finished
        // buffer, so the whole document reads as "query {" plus the fields plus "}".
        return writer
    }

    /**
     * Builds a query for a single page. The handle may be null and is handed to the body writer
     * unchanged.
     */
    fun getPageDetails(
        handle: String?
    ): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

        addPageDetails(
            handle,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Builds a query for page metafields. It follows the same keyword, brace, body and brace order
     * as the other builders here.
     */
    fun getPagesMetaFields(
        namespace: String?,
        key: String?,
        alias: String?
    ): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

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
     * Builds a query for product metafields. The alias is passed through so the body writer can
     * name the result field.
     */
    fun getProductMetaFields(
        namespace: String?,
        key: String?,
        alias: String?
    ): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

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
     * Builds a query for shop metafields with an optional namespace and key.
     */
    fun getShopMetaFields(
        namespace: String?,
        key: String?
    ): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

        addShopMetaFields(
            namespace,
            key,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Builds the product details query for one product id. The id is non-null here and goes
     * straight to the body writer.
     */
    fun productDetailsQuery2(
        productId: String
    ): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

        addProductDetails(
            productId,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Same frame as productDetailsQuery2, but the body comes from addProductDetailsFeatured, so
     * the fields selected differ.
     */
    fun productDetailsQueryFeaturedProduct(
        productId: String
    ): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

        addProductDetailsFeatured(
            productId,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * The keyword is "mutation", and the writer type differs from the query builders, so a token
     * renewal must go through this method, not a query builder.
     */
    fun renewToken(
        accessToken: String
    ): v8.a_2.l1_2 {

        val buffer = StringBuilder()

        // The keyword must be "mutation" and not "query"; sending the same fields under "query"
        // names a different operation type.
        buffer.append("mutation")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.l1_2(buffer)

        applyRenewTokenMutation(
            accessToken,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Builds the password reset mutation for one email address, using the same frame as
     * renewToken.
     */
    fun resetPassword(
        email: String
    ): v8.a_2.l1_2 {

        val buffer = StringBuilder()

        buffer.append("mutation")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.l1_2(buffer)

        applyResetPasswordMutation(
            email,
            writer
        )

        buffer.append('}')

        return writer
    }

    /**
     * Builds the query for the shop primary domain. It takes no inputs, so every call yields the
     * same text.
     */
    fun shopPrimaryDomain(): v8.a_2.f2_2 {

        val buffer = StringBuilder()

        buffer.append("query")
        for (directive in emptyList<w8.b>()) {
            buffer.append(" @null")
        }
        buffer.append(" {")

        val writer = v8.a_2.f2_2(buffer)

        addShopPrimaryDomain(writer)

        buffer.append('}')

        return writer
    }

    /**
     * Builds the address update mutation. Unlike the methods above, it fills an input object first
     * and lets v8.a_2.a build the frame.
     */
    fun updateAddress(
        accessToken: String,
        id: c_2,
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
    ): v8.a_2.l1_2 {

        // Every address field is set on the input, including optional ones such as company and
        // address2. Each value is wrapped by w8.d_2.a before it is stored.
        val input = v8.a_2.a1_2().apply {
            i = w8.d_2.a(address1)
            j = w8.d_2.a(address2)
            k = w8.d_2.a(city)
            m = w8.d_2.a(country)
            n = w8.d_2.a(firstName)
            o = w8.d_2.a(lastName)
            p = w8.d_2.a(phone)
            q = w8.d_2.a(province)
            // Company is assigned out of the parameter order. Each assignment targets its own
            // property, so the order of these lines has no effect.
            l = w8.d_2.a(company)
            r = w8.d_2.a(zip)
        }

        // The lambda runs with the mutation writer that v8.a_2.a supplies. The input object above
        // must be complete before this point because it is captured as it stands.
        return v8.a_2.a { mutation ->
            updateAddressMutation(
                accessToken,
                id,
                input,
                mutation
            )
        }
    }

    /**
     * Each entry here hands its arguments, in order, to the matching body function, with nothing
     * added or changed.
     */
    companion object {

        @JvmStatic
        fun applyAddNewAddress(writer: v8.a_2.c0_2) =
            addNewAddressFields(writer)

        @JvmStatic
        fun applyProductListQuery(writer: v8.a_2.a2_2.b) =
            productListQueryItems(writer)

        @JvmStatic
        fun applyOrderHistoryQuery(writer: v8.a_2.h2_2) =
            orderHistoryQueryItems(writer)

        /**
         * The key is non-null here, while the whole-query builders accept a null key.
         */
        @JvmStatic
        fun addCollectionMetaFields(
            namespace: String?,
            key: String,
            alias: String?,
            writer: v8.a_2.f2_2
        ) = getCollectionMetaFieldsBody(namespace, key, alias, writer)

        @JvmStatic
        fun applyProductDetailsFeatured(writer: v8.a_2.e2_2) =
            productDetailsFeaturedFields(writer)

        @JvmStatic
        fun applyUpdateUserInformation(writer: v8.a_2.k0_2) =
            updateUserInformationFields(writer)

        /**
         * count and keys pass straight through; keys may be null.
         */
        @JvmStatic
        fun addBlogList(
            id: String?,
            count: Int,
            keys: ArrayList<Any>?,
            writer: v8.a_2.f2_2
        ) = getBlogListBody(id, count, keys, writer)

        @JvmStatic
        fun applyProductDetailsQuery2(writer: v8.a_2.w0_2) =
            productDetailsQuery2Fields(writer)

        @JvmStatic
        fun applyResetPassword(writer: v8.a_2.l0_2) =
            resetPasswordFields(writer)

        @JvmStatic
        fun addOrdersMetaFields(
            namespace: String?,
            list: List<Any>,
            writer: v8.a_2.f2_2
        ) = getOrdersMetaFieldsBody(namespace, list, writer)

        @JvmStatic
        fun addArticlesMetaFieldsItems(
            alias: List<Any>?,
            writer: v8.a_2.c_2
        ) = getArticlesMetaFieldsItems(alias, writer)

        @JvmStatic
        fun applyCheckoutComplete(writer: v8.a_2.k1_2) =
            checkCheckoutCompleteFields(writer)

        @JvmStatic
        fun addProductMetaFields(
            namespace: String?,
            key: String?,
            alias: String?,
            alias2: v8.a_2.f2_2
        ) = getProductMetaFieldsBody(namespace, key, alias, alias2)

        @JvmStatic
        fun applySearchQuery(writer: v8.a_2.s_2) =
            searchQueryFields(writer)

        @JvmStatic
        fun applyOrderDetailsQuery(writer: v8.a_2.k1_2) =
            orderDetailsQueryFields(writer)

        @JvmStatic
        fun applyOrderHistoryItems(writer: v8.a_2.k1_2) =
            orderHistoryQueryFields(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Variants(writer: v8.a_2.j2_2) =
            productDetailsQuery2Variants(writer)

        /**
         * The flag and the two strings go through unchanged, so any check on them happens in
         * searchQueryFilter.
         */
        @JvmStatic
        fun applySearchQueryFilter(
            owner: String?,
            type: String?,
            value: Boolean,
            graphql: v8.a_2.b2_2,
            chain: v8.a_2.f2_2.c_2
        ) = searchQueryFilter(owner, type, value, graphql, chain)

        @JvmStatic
        fun applyProductDetailsQuery2Options(chain: v8.a_2.w0_2.a_3) =
            productDetailsQuery2Options(chain)

        @JvmStatic
        fun addArticlesMetaFields(
            key: List<Any>?,
            writer: v8.a_2.f2_2
        ) = getArticlesMetaFieldsBody(key, writer)

        /**
         * The argument order differs from the order of the parameter names, so callers must pass
         * the writer first and the keys last.
         */
        @JvmStatic
        fun applyProductListQueryOptions(
            writer: v8.a_2.w1_2,
            chain: Boolean,
            cache: String,
            keys: v8.a_2.t_2.a_3
        ) = productListQueryOptions(writer, chain, cache, keys)

        @JvmStatic
        fun applyOrderDetailsNode(writer: v8.a_2.r1_2) =
            orderDetailsNodeFields(writer)

        @JvmStatic
        fun applyCheckoutCompleteNode(writer: v8.a_2.r1_2) =
            checkCheckoutCompleteNode(writer)

        @JvmStatic
        fun applyProductListQueryFilter(
            writer: v8.a_2.w1_2,
            chain: Boolean,
            cache: String,
            keys: v8.a_2.t_2
        ) = productListQueryFilter(writer, chain, cache, keys)

        @JvmStatic
        fun applyArticlesMetaFieldsBlock(
            alias: List<Any>?,
            writer: v8.a_2.b
        ) = articlesMetaFieldsBlock(alias, writer)

        @JvmStatic
        fun applyOrderHistoryFilter(writer: v8.a_2.c1_2) =
            orderHistoryFilterFields(writer)

        @JvmStatic
        fun addBlogMetaFields(key: List<Any>?, writer: v8.a_2.f2_2) =
            blogMetaFields(key, writer)

        @JvmStatic
        fun addPagesMetaFieldsItems(
            namespace: String?,
            key: String,
            alias: v8.a_2.v1_2
        ) = pagesMetaFieldsItems(namespace, key, alias)

        @JvmStatic
        fun applyArticlesMetaFieldsNode(chain: v8.a_2.f2_2.a_3) =
            articlesMetaFieldsNode(chain)

        @JvmStatic
        fun applyOrderDetailsItems(writer: v8.a_2.e_2) =
            orderDetailsItemsFields(writer)

        @JvmStatic
        fun applyResetPasswordMutation(
            email: String,
            writer: v8.a_2.l1_2
        ) = resetPasswordMutation(email, writer)

        @JvmStatic
        fun applySearchQueryResults(writer: v8.a_2.d2_2) =
            searchQueryResults(writer)

        @JvmStatic
        fun applyProductDetailsFeaturedProduct(writer: v8.a_2.n1_2) =
            featuredProductFields(writer)

        @JvmStatic
        fun applyOrderDetailsCustomer(writer: v8.a_2.h2_2) =
            orderDetailsCustomerFields(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Fields(writer: v8.a_2.w0_2) =
            productDetailsQuery2FieldsNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Block(writer: v8.a_2.f1_2) =
            productDetailsQuery2Block(writer)

        @JvmStatic
        fun addProductMetaFieldsItems(
            namespace: String?,
            key: String,
            alias: v8.a_2.a2_2
        ) = productMetaFieldsItems(namespace, key, alias)

        @JvmStatic
        fun applySearchQueryNode(writer: v8.a_2.e2_2) =
            searchQueryNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Links(writer: v8.a_2.s_2) =
            productDetailsQuery2Links(writer)

        @JvmStatic
        fun applyPagesMetaFieldsNode(writer: v8.a_2.h1_2) =
            pagesMetaFieldsNode(writer)

        @JvmStatic
        fun applyOrderDetailsTail(writer: v8.a_2.w0_2) =
            orderDetailsTailFields(writer)

        @JvmStatic
        fun applyProductListQueryTail(writer: v8.a_2.d2_2) =
            productListQueryTail(writer)

        @JvmStatic
        fun applyResetPasswordFields(writer: v8.a_2.j0_2) =
            resetPasswordFields2(writer)

        @JvmStatic
        fun applyBlogListItems(
            count: Int,
            keys: ArrayList<Any>?,
            chain: v8.a_2.f_2.a_3
        ) = blogListItems(count, keys, chain)

        @JvmStatic
        fun applyAddNewAddressNode(writer: v8.a_2.b1_2) =
            addNewAddressNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Node(writer: v8.a_2.e2_2) =
            productDetailsQuery2Node(writer)

        @JvmStatic
        fun applyBlogListNode(writer: v8.a_2.w0_2) =
            blogListNode(writer)

        /**
         * The node list comes before namespace and key here, unlike the other metafield helpers.
         */
        @JvmStatic
        fun addVariantMetaFields(
            iterableNodes: List<Any>,
            namespace: String?,
            key: String,
            alias: v8.a_2.n1_2
        ) = variantMetaFields(iterableNodes, namespace, key, alias)

        @JvmStatic
        fun applyOrderHistoryTail(writer: v8.a_2.k1_2) =
            orderHistoryTailFields(writer)

        @JvmStatic
        fun addBlogListNode(
            id: Int,
            arr: ArrayList<Any>?,
            graphql: v8.a_2.n1_2
        ) = blogListNodeFields(id, arr, graphql)

        @JvmStatic
        fun applyProductListQueryNode(writer: v8.a_2.t0_2) =
            productListQueryNode(writer)

        @JvmStatic
        fun applyCheckoutCompleteTail(writer: v8.a_2.a2_2) =
            checkCheckoutCompleteTail(writer)

        @JvmStatic
        fun applyUpdateAddressNode(writer: v8.a_2.b1_2) =
            updateAddressNode(writer)

        @JvmStatic
        fun applyCreateCartMutation(
            cache: v8.a_2.l1_2.b,
            writer: v8.a_2.l1_2
        ) = createCartMutationBody(cache, writer)

        @JvmStatic
        fun applyProductDetailsQuery2Item(writer: v8.a_2.a2_2.e_2) =
            productDetailsQuery2Item(writer)

        @JvmStatic
        fun applyUpdateDefaultAddress(writer: v8.a_2.l0_2) =
            updateDefaultAddressFields(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Tail(writer: v8.a_2.i1_2) =
            productDetailsQuery2Tail(writer)

        @JvmStatic
        fun addVariantMetaFieldsItems(
            alias: String,
            key: String,
            writer: v8.a_2.e2_2
        ) = variantMetaFieldsItems(alias, key, writer)

        @JvmStatic
        fun applyRenewTokenMutation(
            accessToken: String,
            writer: v8.a_2.l1_2
        ) = renewTokenMutation(accessToken, writer)

        @JvmStatic
        fun addShopMetaFields(
            namespace: String?,
            key: String?,
            writer: v8.a_2.f2_2
        ) = shopMetaFieldsBody(namespace, key, writer)

        @JvmStatic
        fun addPagesMetaFields(
            namespace: String?,
            key: String?,
            alias: String?,
            writer: v8.a_2.f2_2
        ) = pagesMetaFieldsBody(namespace, key, alias, writer)

        @JvmStatic
        fun applyOrderHistoryChain(writer: v8.a_2.a2_2) =
            orderHistoryChain(writer)

        @JvmStatic
        fun addOrdersMetaFieldsItems(
            namespace: List<Any>?,
            alias: v8.a_2.o1_2
        ) = ordersMetaFieldsItems(namespace, alias)

        @JvmStatic
        fun applyProductListQueryChain(writer: v8.a_2.k1_2) =
            productListQueryChain(writer)

        @JvmStatic
        fun applyCreateCheckout(writer: v8.a_2.p_2) =
            createCheckoutFields(writer)

        /**
         * The address id is the c_2 type used by updateAddress, so the same id value serves both
         * operations.
         */
        @JvmStatic
        fun applyDeleteAddress(
            id: c_2,
            key: String,
            writer: v8.a_2.l1_2
        ) = deleteAddressBody(id, key, writer)

        @JvmStatic
        fun applyBlogListChain(writer: v8.a_2.u1_2) =
            blogListChain(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Chain(writer: v8.a_2.g1_2) =
            productDetailsQuery2Chain(writer)

        /**
         * Email and password are written into the mutation body, so the resulting document text
         * contains the password.
         */
        @JvmStatic
        fun applyLoginQuery(
            email: String,
            password: String,
            writer: v8.a_2.l1_2
        ) = loginQueryBody(email, password, writer)

        @JvmStatic
        fun applyOrderHistoryRoot(writer: v8.a_2.k1_2) =
            orderHistoryRoot(writer)

        @JvmStatic
        fun applyOrderDetailsRoot(writer: v8.a_2.t1_2) =
            orderDetailsRoot(writer)

        @JvmStatic
        fun applyOrderHistoryTerminal(writer: v8.a_2.k1_2) =
            orderHistoryTerminal(writer)

        @JvmStatic
        fun applyProductDetailsFeaturedNode(writer: v8.a_2.c2_2) =
            featuredProductNode(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Terminal(writer: v8.a_2.w0_2) =
            productDetailsQuery2Terminal(writer)

        @JvmStatic
        fun applyProductNameQuery(writer: v8.a_2.n1_2) =
            productNameQueryBody(writer)

        @JvmStatic
        fun applyRegistrationQuery(writer: v8.a_2.l0_2) =
            registrationQueryFields(writer)

        @JvmStatic
        fun addCustomersMetaFieldsItems(
            namespace: String?,
            key: String,
            alias: v8.a_2.i0_2
        ) = customersMetaFieldsItems(namespace, key, alias)

        @JvmStatic
        fun applyCustomersMetaFieldsNode(writer: v8.a_2.h1_2) =
            customersMetaFieldsNode(writer)

        @JvmStatic
        fun applyUpdateUserInformationNode(writer: v8.a_2.i0_2) =
            updateUserInformationNode(writer)

        @JvmStatic
        fun addShopMetaFieldsItems(
            namespace: String?,
            key: String,
            writer: v8.a_2.k2_2
        ) = shopMetaFieldsItems(namespace, key, writer)

        @JvmStatic
        fun applyOrderHistoryFilterNode(writer: v8.a_2.n0_2) =
            orderHistoryFilterNode(writer)

        @JvmStatic
        fun addCollectionMetaFieldsNode(writer: v8.a_2.h1_2) =
            collectionMetaFieldsNode(writer)

        @JvmStatic
        fun applyOrderHistoryRootNode(writer: v8.a_2.t1_2) =
            orderHistoryRootNode(writer)

        @JvmStatic
        fun applySearchQueryRoot(writer: v8.a_2.u1_2) =
            searchQueryRoot(writer)

        @JvmStatic
        fun applyOrderHistoryFilterAmount(writer: v8.a_2.k1_2) =
            orderHistoryFilterAmount(writer)

        @JvmStatic
        fun applyOrderDetailsLeaf(writer: v8.a_2.e2_2) =
            orderDetailsLeaf(writer)

        /**
         * This is a query helper, but it takes an email, unlike the other checkout helpers, which
         * take only a writer.
         */
        @JvmStatic
        fun applyCheckoutCompleteQuery(
            email: String,
            writer: v8.a_2.f2_2
        ) = checkoutCompleteQuery(email, writer)

        @JvmStatic
        fun applyProductDetailsQuery2Leaf(writer: v8.a_2.e2_2) =
            productDetailsQuery2Leaf(writer)

        @JvmStatic
        fun applyLoginQueryNode(writer: v8.a_2.y_2) =
            loginQueryNode(writer)

        @JvmStatic
        fun addShopPrimaryDomain(writer: v8.a_2.f2_2) =
            shopPrimaryDomainBody(writer)

        @JvmStatic
        fun applyProductDetailsQuery2Branch(writer: v8.a_2.d2_2) =
            productDetailsQuery2Branch(writer)

        @JvmStatic
        fun applySearchQueryLeaf(writer: v8.a_2.k1_2) =
            searchQueryLeaf(writer)


    }
}
