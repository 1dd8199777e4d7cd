package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.shopify.buy3.Storefront.OrderSortKeys
import com.shopify.graphql.support.Arguments
import com.shopify.graphql.support.Query
import com.shopify.buy3.Storefront.MailingAddressQuery
import com.shopify.buy3.Storefront.AutomaticDiscountApplicationQuery
import com.shopify.buy3.Storefront.CollectionEdgeQuery
import com.shopify.buy3.Storefront.CollectionConnectionQuery
import com.shopify.buy3.Storefront.CollectionQuery
import com.shopify.buy3.Storefront.CustomerQuery
import com.shopify.buy3.Storefront.CustomerQuery.OrdersArguments
import com.shopify.buy3.Storefront.DiscountAllocationQuery
import com.shopify.buy3.Storefront.DiscountApplicationQuery
import com.shopify.buy3.Storefront.DiscountCodeApplicationQuery
import com.shopify.buy3.Storefront.ExternalVideoQuery
import com.shopify.buy3.Storefront.ImageEdgeQuery
import com.shopify.buy3.Storefront.ImageConnectionQuery
import com.shopify.buy3.Storefront.ImageQuery
import com.shopify.buy3.Storefront.OrderLineItemEdgeQuery
import com.shopify.buy3.Storefront.OrderLineItemConnectionQuery
import com.shopify.buy3.Storefront.OrderLineItemQuery
import com.shopify.buy3.Storefront.ManualDiscountApplicationQuery
import com.shopify.buy3.Storefront.MediaConnectionQuery
import com.shopify.buy3.Storefront.MediaEdgeQuery
import com.shopify.buy3.Storefront.MediaImageQuery
import com.shopify.buy3.Storefront.MediaQuery
import com.shopify.buy3.Storefront.Model3dSourceQuery
import com.shopify.buy3.Storefront.Model3dQuery
import com.shopify.buy3.Storefront.MoneyV2Query
import com.shopify.buy3.Storefront.NodeQuery
import com.shopify.buy3.Storefront.OrderConnectionQuery
import com.shopify.buy3.Storefront.OrderEdgeQuery
import com.shopify.buy3.Storefront.OrderQuery
import com.shopify.buy3.Storefront.OrderQuery.LineItemsArguments
import com.shopify.buy3.Storefront.PageInfoQuery
import com.shopify.buy3.Storefront.ProductOptionQuery
import com.shopify.buy3.Storefront.ProductVariantQuery
import com.shopify.buy3.Storefront.ProductQuery
import com.shopify.buy3.Storefront.ProductQuery.MediaArguments
import com.shopify.buy3.Storefront.QueryRootQuery
import com.shopify.buy3.Storefront.ScriptDiscountApplicationQuery
import com.shopify.buy3.Storefront.SelectedOptionQuery
import com.shopify.buy3.Storefront.ProductVariantEdgeQuery
import com.shopify.buy3.Storefront.ProductVariantConnectionQuery
import com.shopify.buy3.Storefront.VideoSourceQuery
import com.shopify.buy3.Storefront.VideoQuery

import java.util.ArrayList
import java.util.HashSet

/**
 * Builds GraphQL selection text by appending to each writer's shared _queryBuilder, so every '{'
 * appended here must be matched by exactly one '}' in the same method or the whole query is
 * malformed.
 */
class GraphQLQuery {

    companion object {

        // --- Product details ---

        fun productDetailsQuery2(productId: String, query: QueryRootQuery) {
            query.startField("node")
            val nodeQuery = query._queryBuilder
            // The id goes in through appendQuotedString, so it is written as a quoted string
            // literal rather than pasted in raw.
            nodeQuery.append("(id:")
            Query.appendQuotedString(nodeQuery, productId)
            nodeQuery.append(')')
            nodeQuery.append('{')
            addProductDetailsNode(NodeQuery(nodeQuery))
            nodeQuery.append('}')
            // startField on the root writer is called after the node block's closing '}', so both
            // fields sit at the same level of the query.
            query.startField("productRecommendations")
            val recommendationsQuery = query._queryBuilder
            recommendationsQuery.append("(productId:")
            Query.appendQuotedString(recommendationsQuery, productId)
            recommendationsQuery.append(')')
            recommendationsQuery.append('{')
            addProductRecommendationFields(ProductQuery(recommendationsQuery))
            recommendationsQuery.append('}')
        }

        /**
         * Recommendations ask only for the four fields a list entry needs, not the full product
         * selection.
         */
        private fun addProductRecommendationFields(product: ProductQuery) {
            product.startField("id")
            product.startField("handle")
            product.startField("title")
            product.startField("vendor")
        }

        /**
         * The node root field returns an interface, so product fields are only reachable inside
         * the Product inline fragment.
         */
        private fun addProductDetailsNode(node: NodeQuery) {
            node.startInlineFragment("Product")
            val fragmentQuery = node._queryBuilder
            addProductFields(ProductQuery(fragmentQuery))
            // closes the inline fragment
            fragmentQuery.append('}')
        }

        /**
         * Every connection field below follows the same order: startField, optional arguments,
         * Arguments.end, then the braced sub-selection.
         */
        private fun addProductFields(product: ProductQuery) {
            product.startField("title")
            product.startField("description")
            // created but never used
            HashSet<Any>()
            product.startField("handle")
            product.startField("descriptionHtml")
            product.startField("productType")
            product.startField("onlineStoreUrl")
            product.startField("vendor")
            product.startField("tags")
            product.startField("availableForSale")
            // Media is the only product connection given an explicit page size; the others go
            // through Arguments.end with no arguments written.
            product.startField("media")
            val builder = product._queryBuilder
            val mediaArgs = product.MediaArguments(builder)
            addProductMediaArguments(product, mediaArgs)
            // The argument list must be closed before the '{' that opens the selection, or the
            // arguments would run into the field body.
            Arguments.end(mediaArgs)
            builder.append('{')
            addProductMediaConnection(MediaConnectionQuery(builder))
            builder.append('}')
            product.startField("variants")
            Arguments.end(product.VariantsArguments(builder))
            builder.append('{')
            addProductVariantsConnection(ProductVariantConnectionQuery(builder))
            builder.append('}')
            product.startField("images")
            Arguments.end(product.ImagesArguments(builder))
            builder.append('{')
            addProductImagesConnection(ImageConnectionQuery(builder))
            builder.append('}')
            product.startField("options")
            Arguments.end(product.OptionsArguments(builder))
            builder.append('{')
            addProductOptionsNode(ProductOptionQuery(builder))
            builder.append('}')
            product.startField("collections")
            Arguments.end(product.CollectionsArguments(builder))
            builder.append('{')
            addProductCollectionsConnection(CollectionConnectionQuery(builder))
            builder.append('}')
        }

        /**
         * Caps media at 250 items in one request; items beyond that are not fetched, as no cursor
         * is requested for paging further.
         */
        private fun addProductMediaArguments(product: ProductQuery, args: MediaArguments) {
            args.startArgument("first")
            product._queryBuilder.append(250)
        }

        /**
         * Only edges are selected, with no pageInfo, so this query cannot tell whether more media
         * exists.
         */
        private fun addProductMediaConnection(connection: MediaConnectionQuery) {
            connection.startField("edges")
            val builder = connection._queryBuilder
            builder.append('{')
            addProductMediaEdges(MediaEdgeQuery(builder))
            builder.append('}')
        }

        private fun addProductMediaEdges(edge: MediaEdgeQuery) {
            edge.startField("cursor")
            edge.startField("node")
            val builder = edge._queryBuilder
            builder.append('{')
            addProductMediaNode(MediaQuery(builder))
            builder.append('}')
        }

        // Each inline fragment is opened by startInlineFragment and closed with '}'.
        private fun addProductMediaNode(node: MediaQuery) {
            // mediaContentType sits outside the fragments so every media item reports its type,
            // even one matched by none of them.
            node.startField("mediaContentType")
            node.startInlineFragment("ExternalVideo")
            val externalVideoQuery = node._queryBuilder
            addExternalVideo(ExternalVideoQuery(externalVideoQuery))
            externalVideoQuery.append('}')
            node.startInlineFragment("Video")
            val videoQuery = node._queryBuilder
            addVideo(VideoQuery(videoQuery))
            videoQuery.append('}')
            node.startInlineFragment("Model3d")
            val model3dQuery = node._queryBuilder
            addModel3d(Model3dQuery(model3dQuery))
            model3dQuery.append('}')
            node.startInlineFragment("MediaImage")
            val mediaImageQuery = node._queryBuilder
            addMediaImage(MediaImageQuery(mediaImageQuery))
            mediaImageQuery.append('}')
        }

        private fun addExternalVideo(video: ExternalVideoQuery) {
            video.startField("originUrl")
        }

        private fun addVideo(video: VideoQuery) {
            video.startField("sources")
            val builder = video._queryBuilder
            builder.append('{')
            addVideoSources(VideoSourceQuery(builder))
            builder.append('}')
        }

        private fun addVideoSources(sources: VideoSourceQuery) {
            sources.startField("url")
        }

        private fun addModel3d(model3d: Model3dQuery) {
            model3d.startField("sources")
            val builder = model3d._queryBuilder
            builder.append('{')
            addModel3dSources(Model3dSourceQuery(builder))
            builder.append('}')
        }

        private fun addModel3dSources(sources: Model3dSourceQuery) {
            sources.startField("url")
        }

        /**
         * MediaImage wraps its image one level down, so the shared image fields go inside an extra
         * braced block.
         */
        private fun addMediaImage(image: MediaImageQuery) {
            image.startField("image")
            val builder = image._queryBuilder
            builder.append('{')
            addImageFields(ImageQuery(builder))
            builder.append('}')
        }

        private fun addProductVariantsConnection(connection: ProductVariantConnectionQuery) {
            connection.startField("edges")
            val builder = connection._queryBuilder
            builder.append('{')
            addProductVariantsEdges(ProductVariantEdgeQuery(builder))
            builder.append('}')
        }

        private fun addProductVariantsEdges(edge: ProductVariantEdgeQuery) {
            edge.startField("node")
            val builder = edge._queryBuilder
            builder.append('{')
            addProductVariantNode(ProductVariantQuery(builder))
            builder.append('}')
        }

        /**
         * price and compareAtPrice are both money objects and reuse the same amount and currency
         * selection.
         */
        private fun addProductVariantNode(node: ProductVariantQuery) {
            node.startField("title")
            node.startField("weight")
            node.startField("weightUnit")
            node.startField("price")
            val priceQuery = node._queryBuilder
            priceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(priceQuery))
            priceQuery.append('}')
            node.startField("compareAtPrice")
            val compareAtPriceQuery = node._queryBuilder
            compareAtPriceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(compareAtPriceQuery))
            compareAtPriceQuery.append('}')
            node.startField("sku")
            node.startField("availableForSale")
            node.startField("image")
            val imageQuery = node._queryBuilder
            imageQuery.append('{')
            addImageFields(ImageQuery(imageQuery))
            imageQuery.append('}')
            node.startField("selectedOptions")
            val selectedOptionsQuery = node._queryBuilder
            selectedOptionsQuery.append('{')
            addSelectedOptionsConnection(SelectedOptionQuery(selectedOptionsQuery))
            selectedOptionsQuery.append('}')
        }

        private fun addProductOptionsNode(node: ProductOptionQuery) {
            node.startField("id")
            node.startField("name")
            node.startField("values")
        }

        private fun addProductImagesConnection(connection: ImageConnectionQuery) {
            connection.startField("edges")
            val builder = connection._queryBuilder
            builder.append('{')
            addProductImagesEdges(ImageEdgeQuery(builder))
            builder.append('}')
        }

        private fun addProductImagesEdges(edges: ImageEdgeQuery) {
            edges.startField("cursor")
            edges.startField("node")
            val builder = edges._queryBuilder
            builder.append('{')
            addProductImagesNode(ImageQuery(builder))
            builder.append('}')
        }

        /**
         * Product images add url on top of the two source fields that addImageFields asks for.
         */
        private fun addProductImagesNode(node: ImageQuery) {
            node.startField("originalSrc")
            node.startField("url")
            node.startField("transformedSrc")
        }

        private fun addProductCollectionsConnection(connection: CollectionConnectionQuery) {
            connection.startField("edges")
            val builder = connection._queryBuilder
            builder.append('{')
            addCollectionEdges(CollectionEdgeQuery(builder))
            builder.append('}')
        }

        private fun addCollectionEdges(edges: CollectionEdgeQuery) {
            edges.startField("cursor")
            edges.startField("node")
            val builder = edges._queryBuilder
            builder.append('{')
            addCollectionNode(CollectionQuery(builder))
            builder.append('}')
        }

        private fun addCollectionNode(node: CollectionQuery) {
            node.startField("id")
            node.startField("handle")
            node.startField("title")
            node.startField("description")
            node.startField("image")
            val builder = node._queryBuilder
            builder.append('{')
            addCollectionImage(ImageQuery(builder))
            builder.append('}')
        }

        /**
         * Collection images use altText and src, a different field set from the product and
         * variant images.
         */
        private fun addCollectionImage(image: ImageQuery) {
            image.startField("altText")
            image.startField("src")
        }

        private fun addSelectedOptionsConnection(selections: SelectedOptionQuery) {
            selections.startField("value")
            selections.startField("name")
        }

        // --- Order details ---

        fun orderDetailsQuery(orderId: String, query: QueryRootQuery) {
            query.startField("node")
            val builder = query._queryBuilder
            builder.append("(id:")
            Query.appendQuotedString(builder, orderId)
            builder.append(')')
            builder.append('{')
            addOrderDetailsNode(NodeQuery(builder))
            builder.append('}')
        }

        private fun addOrderDetailsNode(node: NodeQuery) {
            node.startInlineFragment("Order")
            val fragmentQuery = node._queryBuilder
            // Reuses the line-item selection shared with order history, so a change there changes
            // both queries.
            addOrderLineItems(OrderQuery(fragmentQuery))
            // closes the inline fragment
            fragmentQuery.append('}')
        }

        // --- Profile / order history ---

        fun orderHistoryQuery(accessToken: String, orderEdgeList: ArrayList<OrdersEdge>, query: QueryRootQuery) {
            query.startField("customer")
            val builder = query._queryBuilder
            // The token is written as a quoted string argument of the customer field.
            builder.append("(customerAccessToken:")
            Query.appendQuotedString(builder, accessToken)
            builder.append(')')
            builder.append('{')
            addOrderHistoryBody(orderEdgeList, CustomerQuery(builder))
            builder.append('}')
        }

        private fun addOrderHistoryBody(orderEdgeList: ArrayList<OrdersEdge>, customer: CustomerQuery) {
            customer.startField("orders")
            val builder = customer._queryBuilder
            val ordersArgs = customer.OrdersArguments(builder)
            addOrdersArguments(orderEdgeList, customer, ordersArgs)
            Arguments.end(ordersArgs)
            builder.append('{')
            addOrderHistoryOrderConnection(OrderConnectionQuery(builder))
            builder.append('}')
        }

        // Pages after the cursor of the last order already loaded, newest first.
        private fun addOrdersArguments(
            orderEdgeList: ArrayList<OrdersEdge>,
            customer: CustomerQuery,
            args: OrdersArguments
        ) {
            args.startArgument("first")
            customer._queryBuilder.append(10)

            // Only the last element's cursor matters, so the list must stay in the order the pages
            // arrived.
            val afterCursor = orderEdgeList.lastOrNull()?.cursor
            if (afterCursor != null) {
                args.startArgument("after")
                Query.appendQuotedString(customer._queryBuilder, afterCursor)
            }

            // reverse and sortKey must stay the same from page to page, or a cursor from an
            // earlier page would point into a different ordering.
            args.startArgument("reverse")
            customer._queryBuilder.append(true)
            args.startArgument("sortKey")
            customer._queryBuilder.append(OrderSortKeys.PROCESSED_AT.toString())
        }

        private fun addOrderHistoryOrderConnection(orders: OrderConnectionQuery) {
            // cursor on each edge and hasNextPage in pageInfo are what the caller needs to request
            // the next page.
            orders.startField("edges")
            val edgesQuery = orders._queryBuilder
            edgesQuery.append('{')
            addOrderHistoryEdges(OrderEdgeQuery(edgesQuery))
            edgesQuery.append('}')

            orders.startField("pageInfo")
            val pageInfoQuery = orders._queryBuilder
            pageInfoQuery.append('{')
            addPageInfo(PageInfoQuery(pageInfoQuery))
            pageInfoQuery.append('}')
        }

        private fun addOrderHistoryEdges(edges: OrderEdgeQuery) {
            edges.startField("cursor")
            edges.startField("node")
            val builder = edges._queryBuilder
            builder.append('{')
            addOrderHistoryNode(OrderQuery(builder))
            builder.append('}')
        }

        /**
         * Sets the fields of one order in the history list, ending with its line items.
         */
        private fun addOrderHistoryNode(order: OrderQuery) {
            order.startField("name")
            order.startField("orderNumber")
            order.startField("shippingAddress")
            val addressQuery = order._queryBuilder
            addressQuery.append('{')
            addShippingAddress(MailingAddressQuery(addressQuery))
            addressQuery.append('}')
            order.startField("processedAt")
            order.startField("canceledAt")
            order.startField("fulfillmentStatus")
            order.startField("financialStatus")
            order.startField("totalTax")
            val totalTaxQuery = order._queryBuilder
            totalTaxQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(totalTaxQuery))
            totalTaxQuery.append('}')
            order.startField("totalPrice")
            val totalPriceQuery = order._queryBuilder
            totalPriceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(totalPriceQuery))
            totalPriceQuery.append('}')
            order.startField("totalRefunded")
            val totalRefundedQuery = order._queryBuilder
            totalRefundedQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(totalRefundedQuery))
            totalRefundedQuery.append('}')
            order.startField("subtotalPrice")
            val subtotalPriceQuery = order._queryBuilder
            subtotalPriceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(subtotalPriceQuery))
            subtotalPriceQuery.append('}')
            order.startField("totalShippingPrice")
            val totalShippingPriceQuery = order._queryBuilder
            totalShippingPriceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(totalShippingPriceQuery))
            totalShippingPriceQuery.append('}')
            // Shipping discounts are a list of allocations, each with an amount and the discount
            // application it came from.
            order.startField("shippingDiscountAllocations")
            val discountAllocationsQuery = order._queryBuilder
            discountAllocationsQuery.append('{')
            shippingDiscountAllocation(DiscountAllocationQuery(discountAllocationsQuery))
            discountAllocationsQuery.append('}')
            order.startField("customerUrl")
            order.startField("currencyCode")
            order.startField("customerLocale")
            order.startField("email")
            order.startField("phone")
            order.startField("fulfillmentStatus")
            order.startField("financialStatus")

            // Line items come last and use the same selection as the single order query.
            addOrderLineItems(order)
        }

        private fun addOrderLineItems(order: OrderQuery) {
            order.startField("lineItems")
            val builder = order._queryBuilder
            val lineItemsArgs = order.LineItemsArguments(builder)
            addLineItemsArguments(order, lineItemsArgs)
            Arguments.end(lineItemsArgs)
            builder.append('{')
            addLineItemsConnection(OrderLineItemConnectionQuery(builder))
            builder.append('}')
        }

        /**
         * Only the first 10 line items of an order are fetched; no cursor is selected on line item
         * edges, so later items cannot be paged in.
         */
        private fun addLineItemsArguments(order: OrderQuery, args: LineItemsArguments) {
            args.startArgument("first")
            order._queryBuilder.append(10)
        }

        private fun addLineItemsConnection(connection: OrderLineItemConnectionQuery) {
            connection.startField("edges")
            val builder = connection._queryBuilder
            builder.append('{')
            addLineItemEdge(OrderLineItemEdgeQuery(builder))
            builder.append('}')
        }

        private fun addLineItemEdge(edge: OrderLineItemEdgeQuery) {
            edge.startField("node")
            val builder = edge._queryBuilder
            builder.append('{')
            addVariantFields(OrderLineItemQuery(builder))
            builder.append('}')
        }

        /**
         * Each line item carries its quantity and title plus the variant it was bought as.
         */
        private fun addVariantFields(item: OrderLineItemQuery) {
            item.startField("quantity")
            item.startField("title")
            item.startField("variant")
            val builder = item._queryBuilder
            builder.append('{')
            addOrderHistoryProductVariant(ProductVariantQuery(builder))
            builder.append('}')
        }

        private fun addOrderHistoryProductVariant(variant: ProductVariantQuery) {
            variant.startField("sku")
            variant.startField("title")
            variant.startField("image")
            val imageQuery = variant._queryBuilder
            imageQuery.append('{')
            addImageFields(ImageQuery(imageQuery))
            imageQuery.append('}')
            variant.startField("price")
            val priceQuery = variant._queryBuilder
            priceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(priceQuery))
            priceQuery.append('}')
            variant.startField("compareAtPrice")
            val compareAtPriceQuery = variant._queryBuilder
            compareAtPriceQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(compareAtPriceQuery))
            compareAtPriceQuery.append('}')
            // Only the vendor and title of the parent product are needed to show a line item.
            variant.startField("product")
            val productQuery = variant._queryBuilder
            productQuery.append('{')
            addProduct(ProductQuery(productQuery))
            productQuery.append('}')
        }

        private fun addProduct(product: ProductQuery) {
            product.startField("vendor")
            product.startField("title")
        }

        /**
         * Shared by media images, variant images and line-item variants; adding a field here adds
         * it to all three.
         */
        private fun addImageFields(image: ImageQuery) {
            image.startField("originalSrc")
            image.startField("transformedSrc")
        }

        /**
         * hasNextPage tells the caller whether another call with the last cursor will return more
         * orders.
         */
        private fun addPageInfo(pageInfo: PageInfoQuery) {
            pageInfo.startField("hasNextPage")
        }

        private fun addShippingAddress(address: MailingAddressQuery) {
            address.startField("address1")
            address.startField("address2")
            address.startField("city")
            address.startField("country")
            address.startField("company")
            address.startField("phone")
            address.startField("firstName")
            address.startField("lastName")
            address.startField("province")
            address.startField("zip")
            address.startField("name")
        }

        private fun shippingDiscountAllocation(discount: DiscountAllocationQuery) {
            discount.startField("allocatedAmount")
            val amountQuery = discount._queryBuilder
            amountQuery.append('{')
            addMoneyV2Fields(MoneyV2Query(amountQuery))
            amountQuery.append('}')
            discount.startField("discountApplication")
            val applicationQuery = discount._queryBuilder
            applicationQuery.append('{')
            addOrderDiscountAllocation(DiscountApplicationQuery(applicationQuery))
            applicationQuery.append('}')
        }

        // Each inline fragment is opened by startInlineFragment and closed with '}'.
        private fun addOrderDiscountAllocation(application: DiscountApplicationQuery) {
            application.startInlineFragment("DiscountCodeApplication")
            val codeQuery = application._queryBuilder
            addDiscountCodeApplication(DiscountCodeApplicationQuery(codeQuery))
            codeQuery.append('}')
            application.startInlineFragment("ManualDiscountApplication")
            val manualQuery = application._queryBuilder
            addManualDiscountApplication(ManualDiscountApplicationQuery(manualQuery))
            manualQuery.append('}')
            application.startInlineFragment("ScriptDiscountApplication")
            val scriptQuery = application._queryBuilder
            addScriptDiscountApplication(ScriptDiscountApplicationQuery(scriptQuery))
            scriptQuery.append('}')
            application.startInlineFragment("AutomaticDiscountApplication")
            val automaticQuery = application._queryBuilder
            addAutomaticDiscountApplication(AutomaticDiscountApplicationQuery(automaticQuery))
            automaticQuery.append('}')
        }

        /**
         * Only code applications expose code and applicable; the other three types are read by
         * title.
         */
        private fun addDiscountCodeApplication(discount: DiscountCodeApplicationQuery) {
            discount.startField("applicable")
            discount.startField("code")
        }

        private fun addManualDiscountApplication(discount: ManualDiscountApplicationQuery) {
            discount.startField("title")
        }

        private fun addScriptDiscountApplication(discount: ScriptDiscountApplicationQuery) {
            discount.startField("title")
        }

        private fun addAutomaticDiscountApplication(discount: AutomaticDiscountApplicationQuery) {
            discount.startField("title")
        }

        /**
         * Every money value in these queries uses this selection, so amount is always paired with
         * its currency code.
         */
        private fun addMoneyV2Fields(money: MoneyV2Query) {
            money.startField("amount")
            money.startField("currencyCode")
        }
    }
}
