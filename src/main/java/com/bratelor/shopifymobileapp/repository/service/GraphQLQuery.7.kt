/*
 * Assembles Shopify Storefront GraphQL request objects for customer, address, order, blog,
 * metafield, checkout, product and search operations. Each public method opens a builder through
 * Storefront.query or Storefront.mutation and passes its own arguments, plus that builder, to a
 * matching build function. The class has no fields, and the only shared value is one
 * ImageTransformInput in the companion object, so the methods can be called in any order. The
 * companion's private helpers each take a single SDK query or arguments object and add fields or
 * limits to it in place.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Every method builds a request through Storefront.query or Storefront.mutation and hands
 * the root or mutation writer to a build function, so each call returns a fresh request rather
 * than sending it.
 */
class GraphQLQuery {

    /**
     * Helpers are grouped by name prefix: order history, product details, featured, product list
     * and search. Many are identical across groups and differ only in which group's name they
     * carry.
     */
    companion object {
        // Shared image width argument for product image selections
        private val widthInput = Storefront.ImageTransformInput()

        /**
         * Chaining amount() and then currencyCode() on the same builder selects both fields, so a
         * price always arrives with its currency. Every money helper in the companion, A to D in
         * each group, has this same body.
         */
        private fun applyOrderHistoryMoneyA(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyOrderHistoryMoneyB(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        /**
         * Selects only the url field of an image, with no transform arguments.
         */
        private fun applyOrderHistoryImage(image: Storefront.ImageQuery) {
            image.url()
        }

        private fun applyOrderHistoryMoneyC(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyOrderHistoryMoneyD(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        /**
         * Selects only hasNextPage. No endCursor or other paging field is requested by this
         * helper.
         */
        private fun applyOrderHistoryPageInfo(pageInfo: Storefront.PageInfoQuery) {
            pageInfo.hasNextPage()
        }

        private fun applyProductDetailsImageA(image: Storefront.ImageQuery) {
            image.url()
        }

        /**
         * Caps variants at 100 per product, so any variants past the first 100 are absent from a
         * response built with this helper.
         */
        private fun applyProductDetailsFirst(args: Storefront.ProductQuery.VariantsArguments) {
            args.first(100)
        }

        private fun applyProductDetailsMoneyA(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyProductDetailsMoneyB(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyProductDetailsImageB(image: Storefront.ImageQuery) {
            image.url()
        }

        /**
         * The image limit is 250 here, against 25 in applyProductDetailsLimitOne and 1 in the
         * product list and search helpers.
         */
        private fun applyProductDetailsLimitA(args: Storefront.ProductQuery.ImagesArguments) {
            args.first(250)
        }

        private fun applyProductDetailsImageC(image: Storefront.ImageQuery) {
            image.url()
        }

        private fun applyProductDetailsPageInfo(pageInfo: Storefront.PageInfoQuery) {
            pageInfo.hasNextPage()
        }

        /**
         * Asks for a single variant, unlike the 100 requested by applyProductDetailsFirst in the
         * same group.
         */
        private fun applyProductDetailsFirstOne(args: Storefront.ProductQuery.VariantsArguments) {
            args.first(1)
        }

        /**
         * Despite the name, this allows up to 25 images, not one.
         */
        private fun applyProductDetailsLimitOne(args: Storefront.ProductQuery.ImagesArguments) {
            args.first(25)
        }

        private fun applyProductDetailsMoneyC(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyProductDetailsMoneyD(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }
        private fun applyProductDetailsImageD(image: Storefront.ImageQuery) {
            image.url()
        }

        /**
         * Passes the shared widthInput as the url transform. That one instance is built with no
         * arguments and is reused by applyProductListImageSize as well, so changing it would alter
         * every image URL selection that uses either helper.
         */
        private fun applyProductDetailsImageSize(args: Storefront.ImageQuery.UrlArguments) {
            args.transform(widthInput)
        }

        private fun applyFeaturedFirst(args: Storefront.ProductQuery.VariantsArguments) {
            args.first(100)
        }

        private fun applyFeaturedMoneyA(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyFeaturedMoneyB(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyFeaturedImage(image: Storefront.ImageQuery) {
            image.url()
        }

        private fun applyFeaturedLimit(args: Storefront.ProductQuery.ImagesArguments) {
            args.first(250)
        }

        /**
         * Despite its name, this helper only selects image fields and passes no width; width is
         * applied only through the UrlArguments helpers.
         */
        private fun applyFeaturedImageWidth(image: Storefront.ImageQuery) {
            image.url()
        }

        private fun applyFeaturedPageInfo(pageInfo: Storefront.PageInfoQuery) {
            pageInfo.hasNextPage()
        }

        /**
         * Limits each product to its first image only.
         */
        private fun applyProductListLimitOne(args: Storefront.ProductQuery.ImagesArguments) {
            args.first(1)
        }

        private fun applyProductListImageSize(args: Storefront.ImageQuery.UrlArguments) {
            args.transform(widthInput)
        }

        private fun applyProductListFirst(args: Storefront.ProductQuery.VariantsArguments) {
            args.first(100)
        }

        private fun applyProductListMoneyA(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyProductListMoneyB(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applyProductListPageInfo(pageInfo: Storefront.PageInfoQuery) {
            pageInfo.hasNextPage()
        }

        private fun applySearchLimitOne(args: Storefront.ProductQuery.ImagesArguments) {
            args.first(1)
        }

        private fun applySearchImage(image: Storefront.ImageQuery) {
            image.url()
        }

        private fun applySearchFirst(args: Storefront.ProductQuery.VariantsArguments) {
            args.first(100)
        }

        private fun applySearchMoneyA(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applySearchMoneyB(money: Storefront.MoneyV2Query) {
            money.amount().currencyCode()
        }

        private fun applySearchImageB(image: Storefront.ImageQuery) {
            image.url()
        }

        private fun applySearchPageInfo(pageInfo: Storefront.PageInfoQuery) {
            pageInfo.hasNextPage()
        }

        /**
         * Same body as applySearchPageInfo.
         */
        private fun applySearchPageInfoB(pageInfo: Storefront.PageInfoQuery) {
            pageInfo.hasNextPage()
        }

    }

    /**
     * The checkout id is forwarded as a raw string, without being wrapped in an ID the way
     * deleteAddress and updateDefaultAddressQuery expect.
     */
    fun checkCheckoutComplete(checkoutId: String) = Storefront.query { root ->
        buildCheckoutCompleteQuery(
            checkoutId,
            root
        )
    }

    /**
     * Takes an address id already wrapped as the SDK ID type. Both it and the access token reach
     * the builder in the order they are received.
     */
    fun deleteAddress(id: ID, accessToken: String) =
        Storefront.mutation { mutation -> buildDeleteAddressMutation(id, accessToken, mutation) }

    /**
     * The nullable s is forwarded unchanged, so a null value reaches buildAddressesQuery as is.
     */
    fun getAddresses(accessToken: String, s: String?) =
        Storefront.query { root -> buildAddressesQuery(accessToken, s, root) }

    /**
     * The identifier list is handed over as given, and an empty list is not checked here.
     */
    fun getArticlesMetaFields(fields: List<Storefront.HasMetafieldsIdentifier>) =
        Storefront.query { root ->
            buildArticlesMetaFieldsQuery(
                fields,
                root
            )
        }

    /**
     * articlesList is passed by reference, so the builder receives the caller's own list rather
     * than a copy.
     */
    fun getBlogList(blogID: String, i: Int, articlesList: ArrayList<ArticleEdge>) =
        Storefront.query { root ->
            buildBlogListQuery(
                blogID,
                i,
                articlesList,
                root
            )
        }

    fun getBlogMetaFields(fields: List<Storefront.HasMetafieldsIdentifier>) =
        Storefront.query { root ->
            buildBlogMetaFieldsQuery(
                fields,
                root
            )
        }

    /**
     * The three nullable strings reach the builder in the same order and are not checked.
     */
    fun getCollectionMetaFields(s: String?, s1: String?, s2: String?) =
        Storefront.query { root ->
            buildCollectionMetaFieldsQuery(
                s,
                s1,
                s2,
                root
            )
        }

    fun getOrdersMetaFields(accessToken: String, fields: List<Storefront.HasMetafieldsIdentifier>) =
        Storefront.query { root ->
            buildOrdersMetaFieldsQuery(
                accessToken,
                fields,
                root
            )
        }

    /**
     * Arguments keep their declared order when forwarded, with selectedOptions sitting between s
     * and s1 in both signatures.
     */
    fun getVariantMetaFields(
        s: String?,
        selectedOptions: List<Storefront.SelectedOptionInput>,
        s1: String?,
        s2: String?
    ) =
        Storefront.query {
                root -> buildVariantMetaFieldsQuery(s, selectedOptions, s1, s2, root
        )
        }

    /**
     * Built as a mutation, because the builder receives the MutationQuery writer rather than a
     * query root. Email and pass are passed through untouched.
     */
    fun loginQuery(email: String, pass: String) =
        Storefront.mutation { mutation ->
            buildLoginMutation(
                email,
                pass,
                mutation
            )
        }

    fun orderDetailsQuery(orderId: String) =
        Storefront.query { root ->
            buildOrderDetailsQuery(
                orderId,
                root
            )
        }

    /**
     * orderEdgeList is forwarded by reference, so the builder sees the caller's live list.
     */
    fun orderHistoryQuery(
        accessToken: String,
        orderEdgeList: ArrayList<OrdersEdge>,
    ) =
        Storefront.query { root ->
            buildOrderHistoryQuery(
                accessToken,
                orderEdgeList,
                root
            )
        }

    /**
     * The argument order differs from the builder's: handle is declared third here but passed
     * first. Because handle and s are both strings, take care when reordering either signature.
     * internal keeps this method within the module.
     */
    internal fun productListQuery(
        productCollectionSortKeys: Storefront.ProductCollectionSortKeys,
        z: Boolean,
        handle: String,
        s: String?,
    ) =
        Storefront.query { root ->
            buildProductListQuery(
                handle,
                productCollectionSortKeys,
                z,
                s,
                root
            )
        }

    fun productNameQuery(productId: String) =
        Storefront.query { root ->
            buildProductNameQuery(
                productId,
                root
            )
        }

    /**
     * The builder takes firstName and lastName before email and pass, which reverses this
     * signature. All four are Strings, so a mistaken reorder would still compile but would swap
     * the fields.
     */
    fun registrationQuery(
        email: String,
        pass: String,
        firstName: String,
        lastName: String,
    ) =
        Storefront.mutation {
                mutation -> buildRegistrationMutation(
                firstName,
                lastName,
                email,
                pass,
                mutation
        )
        }

    /**
     * All four arguments are forwarded in their declared order. sortKeys is ProductSortKeys here,
     * not the ProductCollectionSortKeys used by productListQuery.
     */
    fun searchQuery(
        searchTerm: String,
        z: Boolean,
        sortKeys: Storefront.ProductSortKeys,
        s: String?,
    ) =
        Storefront.query { root ->
            buildSearchQuery(
                searchTerm,
                z,
                sortKeys,
                s,
                root
            )
        }

    /**
     * Built as a mutation despite the Query name. accessToken comes before addressId both here and
     * in the builder call.
     */
    fun updateDefaultAddressQuery(accessToken: String, addressId: ID) =
        Storefront.mutation { mutation ->
            buildDefaultAddressMutation(
                accessToken,
                addressId,
                mutation
            )
        }

    /**
     * Built as a mutation. The names are forwarded in the same firstName, lastName order, so they
     * keep their positions.
     */
    fun updateUserInformation(accessToken: String, firstName: String, lastName: String) =
        Storefront.mutation { mutation ->
            buildUserInformationMutation(
                accessToken,
                firstName,
                lastName,
                mutation
            )
        }

    /**
     * A read query whose only input is the customer access token.
     */
    fun userInfoQuery(accessToken: String) =
        Storefront.query { root ->
            buildUserInfoQuery(
                accessToken,
                root
            )
        }

}
