package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import v8.RequestParams
import w8.ResourceId

/**
 * Every method builds a request through RequestParams.query or RequestParams.mutation and hands
 * the root or mutation writer to a build function, so each call returns a fresh request rather
 * than sending it.
 */
class GraphQLQuery {

    companion object {
        // Shared image width argument for product image selections
        private val widthInput = RequestParams.ImageWidthInput()

        /**
         * The apply helpers are small per-selection callbacks, kept separate per query so one
         * screen's selection can change without touching the others even where bodies are
         * identical today.
         */
        private fun applyOrderHistoryMoneyA(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyOrderHistoryMoneyB(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyOrderHistoryImage(image: RequestParams.ImageWriter) {
            image.select()
        }

        private fun applyOrderHistoryMoneyC(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyOrderHistoryMoneyD(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyOrderHistoryPageInfo(pageInfo: RequestParams.PageInfoWriter) {
            pageInfo.select()
        }

        private fun applyProductDetailsImageA(image: RequestParams.ImageWriter) {
            image.select()
        }

        /**
         * Product details ask for the first 100 items of this connection, while the LimitA helper
         * below asks for up to 250; the two numbers bound different selections and are not meant
         * to match.
         */
        private fun applyProductDetailsFirst(args: RequestParams.ProductWriter.FirstArgs) {
            args.first(100)
        }

        private fun applyProductDetailsMoneyA(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyProductDetailsMoneyB(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyProductDetailsImageB(image: RequestParams.ImageWriter) {
            image.select()
        }

        private fun applyProductDetailsLimitA(args: RequestParams.ProductWriter.LimitArgs) {
            args.limit(250)
        }

        private fun applyProductDetailsImageC(image: RequestParams.ImageWriter) {
            image.select()
        }

        private fun applyProductDetailsPageInfo(pageInfo: RequestParams.PageInfoWriter) {
            pageInfo.select()
        }

        /**
         * Asking for only the first item fits a selection where a single entry is enough.
         */
        private fun applyProductDetailsFirstOne(args: RequestParams.ProductWriter.FirstArgs) {
            args.first(1)
        }

        /**
         * This limit is 25, not 1 as the helper name suggests; the name and the value differ, so
         * go by the value when editing.
         */
        private fun applyProductDetailsLimitOne(args: RequestParams.ProductWriter.LimitArgs) {
            args.limit(25)
        }

        private fun applyProductDetailsMoneyC(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyProductDetailsMoneyD(money: RequestParams.MoneyWriter) {
            money.select()
        }
        private fun applyProductDetailsImageD(image: RequestParams.ImageWriter) {
            image.select()
        }

        /**
         * Size arguments take the shared widthInput, so this image follows the same width as the
         * product list image.
         */
        private fun applyProductDetailsImageSize(args: RequestParams.ImageWriter.SizeArgs) {
            args.size(widthInput)
        }

        private fun applyFeaturedFirst(args: RequestParams.ProductWriter.FirstArgs) {
            args.first(100)
        }

        private fun applyFeaturedMoneyA(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyFeaturedMoneyB(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyFeaturedImage(image: RequestParams.ImageWriter) {
            image.select()
        }

        /**
         * The featured selection mirrors product details: first 100 with a 250 limit.
         */
        private fun applyFeaturedLimit(args: RequestParams.ProductWriter.LimitArgs) {
            args.limit(250)
        }

        /**
         * Despite its name, this helper only selects image fields and passes no width; width is
         * applied only through the SizeArgs helpers.
         */
        private fun applyFeaturedImageWidth(image: RequestParams.ImageWriter) {
            image.select()
        }

        private fun applyFeaturedPageInfo(pageInfo: RequestParams.PageInfoWriter) {
            pageInfo.select()
        }

        /**
         * Product list and search both limit this selection to 1, so only one entry of it is
         * fetched per product.
         */
        private fun applyProductListLimitOne(args: RequestParams.ProductWriter.LimitArgs) {
            args.limit(1)
        }

        private fun applyProductListImageSize(args: RequestParams.ImageWriter.SizeArgs) {
            args.size(widthInput)
        }

        private fun applyProductListFirst(args: RequestParams.ProductWriter.FirstArgs) {
            args.first(100)
        }

        private fun applyProductListMoneyA(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyProductListMoneyB(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applyProductListPageInfo(pageInfo: RequestParams.PageInfoWriter) {
            pageInfo.select()
        }

        private fun applySearchLimitOne(args: RequestParams.ProductWriter.LimitArgs) {
            args.limit(1)
        }

        private fun applySearchImage(image: RequestParams.ImageWriter) {
            image.select()
        }

        private fun applySearchFirst(args: RequestParams.ProductWriter.FirstArgs) {
            args.first(100)
        }

        private fun applySearchMoneyA(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applySearchMoneyB(money: RequestParams.MoneyWriter) {
            money.select()
        }

        private fun applySearchImageB(image: RequestParams.ImageWriter) {
            image.select()
        }

        private fun applySearchPageInfo(pageInfo: RequestParams.PageInfoWriter) {
            pageInfo.select()
        }

        /**
         * Search selects page info twice, once per paginated connection in the search query, so
         * each can be paged on its own.
         */
        private fun applySearchPageInfoB(pageInfo: RequestParams.PageInfoWriter) {
            pageInfo.select()
        }

    }

    /**
     * The checkout id is passed through unchanged; the build function decides how it is placed in
     * the query.
     */
    fun checkCheckoutComplete(checkoutId: String) = RequestParams.query { root ->
        buildCheckoutCompleteQuery(
            checkoutId,
            root
        )
    }

    fun deleteAddress(id: ResourceId, accessToken: String) =
        RequestParams.mutation { mutation -> buildDeleteAddressMutation(id, accessToken, mutation) }

    /**
     * The nullable s is forwarded as is; a null value reaches buildAddressesQuery and its handling
     * lives there.
     */
    fun getAddresses(accessToken: String, s: String?) =
        RequestParams.query { root -> buildAddressesQuery(accessToken, s, root) }

    fun getArticlesMetaFields(fields: List<RequestParams.MetafieldIdentifier>) =
        RequestParams.query { root ->
            buildArticlesMetaFieldsQuery(
                fields,
                root
            )
        }

    /**
     * The articles list is passed by reference, so the build function sees the list the caller
     * already holds, for example to page on from its last edge.
     */
    fun getBlogList(blogID: String, i: Int, articlesList: ArrayList<ArticleEdge>) =
        RequestParams.query { root ->
            buildBlogListQuery(
                blogID,
                i,
                articlesList,
                root
            )
        }

    fun getBlogMetaFields(fields: List<RequestParams.MetafieldIdentifier>) =
        RequestParams.query { root ->
            buildBlogMetaFieldsQuery(
                fields,
                root
            )
        }

    fun getCollectionMetaFields(s: String?, s1: String?, s2: String?) =
        RequestParams.query { root ->
            buildCollectionMetaFieldsQuery(
                s,
                s1,
                s2,
                root
            )
        }

    fun getOrdersMetaFields(accessToken: String, fields: List<RequestParams.MetafieldIdentifier>) =
        RequestParams.query { root ->
            buildOrdersMetaFieldsQuery(
                accessToken,
                fields,
                root
            )
        }

    fun getVariantMetaFields(
        s: String?,
        selectedOptions: List<RequestParams.SelectedOptionInput>,
        s1: String?,
        s2: String?
    ) =
        RequestParams.query {
                // Argument order matters here: s, selectedOptions, s1, s2 must line up with
                // buildVariantMetaFieldsQuery's parameters, since the three strings share a type
                // and a swap would still compile.
                root -> buildVariantMetaFieldsQuery(s, selectedOptions, s1, s2, root
        )
        }

    fun loginQuery(email: String, pass: String) =
        RequestParams.mutation { mutation ->
            buildLoginMutation(
                email,
                pass,
                mutation
            )
        }

    fun orderDetailsQuery(orderId: String) =
        RequestParams.query { root ->
            buildOrderDetailsQuery(
                orderId,
                root
            )
        }

    /**
     * The order edge list is passed by reference in the same way as the blog article list.
     */
    fun orderHistoryQuery(
        accessToken: String,
        orderEdgeList: ArrayList<OrdersEdge>,
    ) =
        RequestParams.query { root ->
            buildOrderHistoryQuery(
                accessToken,
                orderEdgeList,
                root
            )
        }

    /**
     * The call passes handle first even though it is the third parameter here; keep the build
     * function's order in mind when adding arguments.
     */
    internal fun productListQuery(
        productCollectionSortKeys: RequestParams.SortKeys,
        z: Boolean,
        handle: String,
        s: String?,
    ) =
        RequestParams.query { root ->
            buildProductListQuery(
                handle,
                productCollectionSortKeys,
                z,
                s,
                root
            )
        }

    fun productNameQuery(productId: String) =
        RequestParams.query { root ->
            buildProductNameQuery(
                productId,
                root
            )
        }

    fun registrationQuery(
        email: String,
        pass: String,
        firstName: String,
        lastName: String,
    ) =
        RequestParams.mutation {
                // Registration takes email and pass first but passes firstName and lastName first
                // to the builder; all four are strings, so a reordering would compile silently.
                mutation -> buildRegistrationMutation(
                firstName,
                lastName,
                email,
                pass,
                mutation
        )
        }

    fun searchQuery(
        searchTerm: String,
        z: Boolean,
        sortKeys: RequestParams.SearchSortKeys,
        s: String?,
    ) =
        RequestParams.query { root ->
            buildSearchQuery(
                searchTerm,
                z,
                sortKeys,
                s,
                root
            )
        }

    fun updateDefaultAddressQuery(accessToken: String, addressId: ResourceId) =
        RequestParams.mutation { mutation ->
            buildDefaultAddressMutation(
                accessToken,
                addressId,
                mutation
            )
        }

    fun updateUserInformation(accessToken: String, firstName: String, lastName: String) =
        RequestParams.mutation { mutation ->
            buildUserInformationMutation(
                accessToken,
                firstName,
                lastName,
                mutation
            )
        }

    fun userInfoQuery(accessToken: String) =
        RequestParams.query { root ->
            buildUserInfoQuery(
                accessToken,
                root
            )
        }

}
