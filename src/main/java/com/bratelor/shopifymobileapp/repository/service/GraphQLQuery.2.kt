package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import androidx.constraintlayout.core.a_2
import w8.ArgsFinisher
import w8.GraphQLStringWriter
import v8.RequestParams.AddressFieldsWriter
import v8.RequestParams.AutomaticDiscountWriter
import v8.RequestParams.CollectionEdgeWriter
import v8.RequestParams.CollectionEdgesWriter
import v8.RequestParams.CollectionWriter
import v8.RequestParams.CustomerAddressesWriter
import v8.RequestParams.CustomerAddressesWriter.OrdersArgs
import v8.RequestParams.DiscountAllocationWriter
import v8.RequestParams.DiscountApplicationWriter
import v8.RequestParams.DiscountCodeApplicationWriter
import v8.RequestParams.ExternalVideoWriter
import v8.RequestParams.ImageEdgeWriter
import v8.RequestParams.ImageEdgesWriter
import v8.RequestParams.ImageWriter
import v8.RequestParams.LineItemEdgeWriter
import v8.RequestParams.LineItemEdgesWriter
import v8.RequestParams.LineItemNodeWriter
import v8.RequestParams.ManualDiscountWriter
import v8.RequestParams.MediaConnectionWriter
import v8.RequestParams.MediaEdgeWriter
import v8.RequestParams.MediaImageWriter
import v8.RequestParams.MediaNodeWriter
import v8.RequestParams.Model3dSourceWriter
import v8.RequestParams.Model3dWriter
import v8.RequestParams.MoneyWriter
import v8.RequestParams.NodeWriter
import v8.RequestParams.OrderConnectionWriter
import v8.RequestParams.OrderEdgeWriter
import v8.RequestParams.OrderFieldsWriter
import v8.RequestParams.OrderFieldsWriter.LineItemsArgs
import v8.RequestParams.PageInfoWriter
import v8.RequestParams.ProductOptionWriter
import v8.RequestParams.ProductVariantWriter
import v8.RequestParams.ProductWriter
import v8.RequestParams.ProductWriter.MediaArgs
import v8.RequestParams.QueryWriter
import v8.RequestParams.ScriptDiscountWriter
import v8.RequestParams.SelectedOptionWriter
import v8.RequestParams.VariantEdgeWriter
import v8.RequestParams.VariantEdgesWriter
import v8.RequestParams.VideoSourceWriter
import v8.RequestParams.VideoWriter

import java.util.ArrayList
import java.util.HashSet

/**
 * Builds GraphQL selection text by appending to each writer's shared queryBuilder, so every '{'
 * appended here must be matched by exactly one '}' in the same method or the whole query is
 * malformed.
 */
class GraphQLQuery {

    companion object {

        // --- Product details ---

        fun productDetailsQuery2(productId: String, query: QueryWriter) {
            query.startField("node")
            val nodeQuery = query.queryBuilder
            // The id goes in through appendQuotedString, so it is written as a quoted string
            // literal rather than pasted in raw.
            nodeQuery.append("(id:")
            GraphQLStringWriter.appendQuotedString(productId, nodeQuery)
            nodeQuery.append(')')
            nodeQuery.append('{')
            addProductDetailsNode(NodeWriter(nodeQuery))
            nodeQuery.append('}')
            // startField on the root writer is called after the node block's closing '}', so both
            // fields sit at the same level of the query.
            query.startField("productRecommendations")
            val recommendationsQuery = query.queryBuilder
            recommendationsQuery.append("(productId:")
            GraphQLStringWriter.appendQuotedString(productId, recommendationsQuery)
            recommendationsQuery.append(')')
            recommendationsQuery.append('{')
            addProductRecommendationFields(ProductWriter(recommendationsQuery))
            recommendationsQuery.append('}')
        }

        /**
         * Recommendations ask only for the four fields a list entry needs, not the full product
         * selection.
         */
        private fun addProductRecommendationFields(product: ProductWriter) {
            product.startField("id")
            product.startField("handle")
            product.startField("title")
            product.startField("vendor")
        }

        /**
         * The node root field returns an interface, so product fields are only reachable inside
         * the Product inline fragment.
         */
        private fun addProductDetailsNode(node: NodeWriter) {
            node.startInlineFragment("Product")
            val fragmentQuery = node.queryBuilder
            addProductFields(ProductWriter(fragmentQuery))
            // closes the inline fragment
            fragmentQuery.append('}')
        }

        /**
         * Every connection field below follows the same order: startField, optional arguments,
         * ArgsFinisher.end, then the braced sub-selection.
         */
        private fun addProductFields(product: ProductWriter) {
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
            // through ArgsFinisher.end with no arguments written.
            product.startField("media")
            val builder = product.queryBuilder
            val mediaArgs = product.MediaArgs(builder)
            addProductMediaArguments(product, mediaArgs)
            // The argument list must be closed before the '{' that opens the selection, or the
            // arguments would run into the field body.
            ArgsFinisher.end(mediaArgs)
            builder.append('{')
            addProductMediaConnection(MediaConnectionWriter(builder))
            builder.append('}')
            product.startField("variants")
            ArgsFinisher.end(product.VariantsArgs(builder))
            builder.append('{')
            addProductVariantsConnection(VariantEdgesWriter(builder))
            builder.append('}')
            product.startField("images")
            ArgsFinisher.end(product.ImagesArgs(builder))
            builder.append('{')
            addProductImagesConnection(ImageEdgesWriter(builder))
            builder.append('}')
            product.startField("options")
            ArgsFinisher.end(product.OptionsArgs(builder))
            builder.append('{')
            addProductOptionsNode(ProductOptionWriter(builder))
            builder.append('}')
            product.startField("collections")
            ArgsFinisher.end(product.CollectionsArgs(builder))
            builder.append('{')
            addProductCollectionsConnection(CollectionEdgesWriter(builder))
            builder.append('}')
        }

        /**
         * Caps media at 250 items in one request; items beyond that are not fetched, as no cursor
         * is requested for paging further.
         */
        private fun addProductMediaArguments(product: ProductWriter, args: MediaArgs) {
            args.startArgument("first")
            product.queryBuilder.append(250)
        }

        /**
         * Only edges are selected, with no pageInfo, so this query cannot tell whether more media
         * exists.
         */
        private fun addProductMediaConnection(connection: MediaConnectionWriter) {
            connection.startField("edges")
            val builder = connection.queryBuilder
            builder.append('{')
            addProductMediaEdges(MediaEdgeWriter(builder))
            builder.append('}')
        }

        private fun addProductMediaEdges(edge: MediaEdgeWriter) {
            edge.startField("cursor")
            edge.startField("node")
            val builder = edge.queryBuilder
            builder.append('{')
            addProductMediaNode(MediaNodeWriter(builder))
            builder.append('}')
        }

        // Each inline fragment is opened by startInlineFragment and closed with '}'.
        private fun addProductMediaNode(node: MediaNodeWriter) {
            // mediaContentType sits outside the fragments so every media item reports its type,
            // even one matched by none of them.
            node.startField("mediaContentType")
            node.startInlineFragment("ExternalVideo")
            val externalVideoQuery = node.queryBuilder
            addExternalVideo(ExternalVideoWriter(externalVideoQuery))
            externalVideoQuery.append('}')
            node.startInlineFragment("Video")
            val videoQuery = node.queryBuilder
            addVideo(VideoWriter(videoQuery))
            videoQuery.append('}')
            node.startInlineFragment("Model3d")
            val model3dQuery = node.queryBuilder
            addModel3d(Model3dWriter(model3dQuery))
            model3dQuery.append('}')
            node.startInlineFragment("MediaImage")
            val mediaImageQuery = node.queryBuilder
            addMediaImage(MediaImageWriter(mediaImageQuery))
            mediaImageQuery.append('}')
        }

        private fun addExternalVideo(video: ExternalVideoWriter) {
            video.startField("originUrl")
        }

        private fun addVideo(video: VideoWriter) {
            video.startField("sources")
            val builder = video.queryBuilder
            builder.append('{')
            addVideoSources(VideoSourceWriter(builder))
            builder.append('}')
        }

        private fun addVideoSources(sources: VideoSourceWriter) {
            sources.startField("url")
        }

        private fun addModel3d(model3d: Model3dWriter) {
            model3d.startField("sources")
            val builder = model3d.queryBuilder
            builder.append('{')
            addModel3dSources(Model3dSourceWriter(builder))
            builder.append('}')
        }

        private fun addModel3dSources(sources: Model3dSourceWriter) {
            sources.startField("url")
        }

        /**
         * MediaImage wraps its image one level down, so the shared image fields go inside an extra
         * braced block.
         */
        private fun addMediaImage(image: MediaImageWriter) {
            image.startField("image")
            val builder = image.queryBuilder
            builder.append('{')
            addImageFields(ImageWriter(builder))
            builder.append('}')
        }

        private fun addProductVariantsConnection(connection: VariantEdgesWriter) {
            connection.startField("edges")
            val builder = connection.queryBuilder
            builder.append('{')
            addProductVariantsEdges(VariantEdgeWriter(builder))
            builder.append('}')
        }

        private fun addProductVariantsEdges(edge: VariantEdgeWriter) {
            edge.startField("node")
            val builder = edge.queryBuilder
            builder.append('{')
            addProductVariantNode(ProductVariantWriter(builder))
            builder.append('}')
        }

        /**
         * price and compareAtPrice are both money objects and reuse the same amount and currency
         * selection.
         */
        private fun addProductVariantNode(node: ProductVariantWriter) {
            node.startField("title")
            node.startField("weight")
            node.startField("weightUnit")
            node.startField("price")
            val priceQuery = node.queryBuilder
            priceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(priceQuery))
            priceQuery.append('}')
            node.startField("compareAtPrice")
            val compareAtPriceQuery = node.queryBuilder
            compareAtPriceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(compareAtPriceQuery))
            compareAtPriceQuery.append('}')
            node.startField("sku")
            node.startField("availableForSale")
            node.startField("image")
            val imageQuery = node.queryBuilder
            imageQuery.append('{')
            addImageFields(ImageWriter(imageQuery))
            imageQuery.append('}')
            node.startField("selectedOptions")
            val selectedOptionsQuery = node.queryBuilder
            selectedOptionsQuery.append('{')
            addSelectedOptionsConnection(SelectedOptionWriter(selectedOptionsQuery))
            selectedOptionsQuery.append('}')
        }

        private fun addProductOptionsNode(node: ProductOptionWriter) {
            node.startField("id")
            node.startField("name")
            node.startField("values")
        }

        private fun addProductImagesConnection(connection: ImageEdgesWriter) {
            connection.startField("edges")
            val builder = connection.queryBuilder
            builder.append('{')
            addProductImagesEdges(ImageEdgeWriter(builder))
            builder.append('}')
        }

        private fun addProductImagesEdges(edges: ImageEdgeWriter) {
            edges.startField("cursor")
            edges.startField("node")
            val builder = edges.queryBuilder
            builder.append('{')
            addProductImagesNode(ImageWriter(builder))
            builder.append('}')
        }

        /**
         * Product images add url on top of the two source fields that addImageFields asks for.
         */
        private fun addProductImagesNode(node: ImageWriter) {
            node.startField("originalSrc")
            node.startField("url")
            node.startField("transformedSrc")
        }

        private fun addProductCollectionsConnection(connection: CollectionEdgesWriter) {
            connection.startField("edges")
            val builder = connection.queryBuilder
            builder.append('{')
            addCollectionEdges(CollectionEdgeWriter(builder))
            builder.append('}')
        }

        private fun addCollectionEdges(edges: CollectionEdgeWriter) {
            edges.startField("cursor")
            edges.startField("node")
            val builder = edges.queryBuilder
            builder.append('{')
            addCollectionNode(CollectionWriter(builder))
            builder.append('}')
        }

        private fun addCollectionNode(node: CollectionWriter) {
            node.startField("id")
            node.startField("handle")
            node.startField("title")
            node.startField("description")
            node.startField("image")
            val builder = node.queryBuilder
            builder.append('{')
            addCollectionImage(ImageWriter(builder))
            builder.append('}')
        }

        /**
         * Collection images use altText and src, a different field set from the product and
         * variant images.
         */
        private fun addCollectionImage(image: ImageWriter) {
            image.startField("altText")
            image.startField("src")
        }

        private fun addSelectedOptionsConnection(selections: SelectedOptionWriter) {
            selections.startField("value")
            selections.startField("name")
        }

        // --- Order details ---

        fun orderDetailsQuery(orderId: String, query: QueryWriter) {
            query.startField("node")
            val builder = query.queryBuilder
            builder.append("(id:")
            GraphQLStringWriter.appendQuotedString(orderId, builder)
            builder.append(')')
            builder.append('{')
            addOrderDetailsNode(NodeWriter(builder))
            builder.append('}')
        }

        private fun addOrderDetailsNode(node: NodeWriter) {
            node.startInlineFragment("Order")
            val fragmentQuery = node.queryBuilder
            // Reuses the line-item selection shared with order history, so a change there changes
            // both queries.
            addOrderLineItems(OrderFieldsWriter(fragmentQuery))
            // closes the inline fragment
            fragmentQuery.append('}')
        }

        // --- Profile / order history ---

        fun orderHistoryQuery(accessToken: String, orderEdgeList: ArrayList<OrdersEdge>, query: QueryWriter) {
            query.startField("customer")
            val builder = query.queryBuilder
            // The token is written as a quoted string argument of the customer field.
            builder.append("(customerAccessToken:")
            GraphQLStringWriter.appendQuotedString(accessToken, builder)
            builder.append(')')
            builder.append('{')
            addOrderHistoryBody(orderEdgeList, CustomerAddressesWriter(builder))
            builder.append('}')
        }

        private fun addOrderHistoryBody(orderEdgeList: ArrayList<OrdersEdge>, customer: CustomerAddressesWriter) {
            customer.startField("orders")
            val builder = customer.queryBuilder
            val ordersArgs = customer.OrdersArgs(builder)
            addOrdersArguments(orderEdgeList, customer, ordersArgs)
            ArgsFinisher.end(ordersArgs)
            builder.append('{')
            addOrderHistoryOrderConnection(OrderConnectionWriter(builder))
            builder.append('}')
        }

        // Pages after the cursor of the last order already loaded, newest first.
        private fun addOrdersArguments(
            orderEdgeList: ArrayList<OrdersEdge>,
            customer: CustomerAddressesWriter,
            args: OrdersArgs
        ) {
            args.startArgument("first")
            customer.queryBuilder.append(10)

            // Only the last element's cursor matters, so the list must stay in the order the pages
            // arrived.
            val afterCursor = orderEdgeList.lastOrNull()?.cursor
            if (afterCursor != null) {
                args.startArgument("after")
                GraphQLStringWriter.appendQuotedString(afterCursor, customer.queryBuilder)
            }

            // reverse and sortKey must stay the same from page to page, or a cursor from an
            // earlier page would point into a different ordering.
            args.startArgument("reverse")
            customer.queryBuilder.append(true)
            args.startArgument("sortKey")
            customer.queryBuilder.append(a_2.f(1))
        }

        private fun addOrderHistoryOrderConnection(orders: OrderConnectionWriter) {
            // cursor on each edge and hasNextPage in pageInfo are what the caller needs to request
            // the next page.
            orders.startField("edges")
            val edgesQuery = orders.queryBuilder
            edgesQuery.append('{')
            addOrderHistoryEdges(OrderEdgeWriter(edgesQuery))
            edgesQuery.append('}')

            orders.startField("pageInfo")
            val pageInfoQuery = orders.queryBuilder
            pageInfoQuery.append('{')
            addPageInfo(PageInfoWriter(pageInfoQuery))
            pageInfoQuery.append('}')
        }

        private fun addOrderHistoryEdges(edges: OrderEdgeWriter) {
            edges.startField("cursor")
            edges.startField("node")
            val builder = edges.queryBuilder
            builder.append('{')
            addOrderHistoryNode(OrderFieldsWriter(builder))
            builder.append('}')
        }

        /**
         * Sets the fields of one order in the history list, ending with its line items.
         */
        private fun addOrderHistoryNode(order: OrderFieldsWriter) {
            order.startField("name")
            order.startField("orderNumber")
            order.startField("shippingAddress")
            val addressQuery = order.queryBuilder
            addressQuery.append('{')
            addShippingAddress(AddressFieldsWriter(addressQuery))
            addressQuery.append('}')
            order.startField("processedAt")
            order.startField("canceledAt")
            order.startField("fulfillmentStatus")
            order.startField("financialStatus")
            order.startField("totalTax")
            val totalTaxQuery = order.queryBuilder
            totalTaxQuery.append('{')
            addMoneyV2Fields(MoneyWriter(totalTaxQuery))
            totalTaxQuery.append('}')
            order.startField("totalPrice")
            val totalPriceQuery = order.queryBuilder
            totalPriceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(totalPriceQuery))
            totalPriceQuery.append('}')
            order.startField("totalRefunded")
            val totalRefundedQuery = order.queryBuilder
            totalRefundedQuery.append('{')
            addMoneyV2Fields(MoneyWriter(totalRefundedQuery))
            totalRefundedQuery.append('}')
            order.startField("subtotalPrice")
            val subtotalPriceQuery = order.queryBuilder
            subtotalPriceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(subtotalPriceQuery))
            subtotalPriceQuery.append('}')
            order.startField("totalShippingPrice")
            val totalShippingPriceQuery = order.queryBuilder
            totalShippingPriceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(totalShippingPriceQuery))
            totalShippingPriceQuery.append('}')
            // Shipping discounts are a list of allocations, each with an amount and the discount
            // application it came from.
            order.startField("shippingDiscountAllocations")
            val discountAllocationsQuery = order.queryBuilder
            discountAllocationsQuery.append('{')
            shippingDiscountAllocation(DiscountAllocationWriter(discountAllocationsQuery))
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

        private fun addOrderLineItems(order: OrderFieldsWriter) {
            order.startField("lineItems")
            val builder = order.queryBuilder
            val lineItemsArgs = order.LineItemsArgs(builder)
            addLineItemsArguments(order, lineItemsArgs)
            ArgsFinisher.end(lineItemsArgs)
            builder.append('{')
            addLineItemsConnection(LineItemEdgesWriter(builder))
            builder.append('}')
        }

        /**
         * Only the first 10 line items of an order are fetched; no cursor is selected on line item
         * edges, so later items cannot be paged in.
         */
        private fun addLineItemsArguments(order: OrderFieldsWriter, args: LineItemsArgs) {
            args.startArgument("first")
            order.queryBuilder.append(10)
        }

        private fun addLineItemsConnection(connection: LineItemEdgesWriter) {
            connection.startField("edges")
            val builder = connection.queryBuilder
            builder.append('{')
            addLineItemEdge(LineItemEdgeWriter(builder))
            builder.append('}')
        }

        private fun addLineItemEdge(edge: LineItemEdgeWriter) {
            edge.startField("node")
            val builder = edge.queryBuilder
            builder.append('{')
            addVariantFields(LineItemNodeWriter(builder))
            builder.append('}')
        }

        /**
         * Each line item carries its quantity and title plus the variant it was bought as.
         */
        private fun addVariantFields(item: LineItemNodeWriter) {
            item.startField("quantity")
            item.startField("title")
            item.startField("variant")
            val builder = item.queryBuilder
            builder.append('{')
            addOrderHistoryProductVariant(ProductVariantWriter(builder))
            builder.append('}')
        }

        private fun addOrderHistoryProductVariant(variant: ProductVariantWriter) {
            variant.startField("sku")
            variant.startField("title")
            variant.startField("image")
            val imageQuery = variant.queryBuilder
            imageQuery.append('{')
            addImageFields(ImageWriter(imageQuery))
            imageQuery.append('}')
            variant.startField("price")
            val priceQuery = variant.queryBuilder
            priceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(priceQuery))
            priceQuery.append('}')
            variant.startField("compareAtPrice")
            val compareAtPriceQuery = variant.queryBuilder
            compareAtPriceQuery.append('{')
            addMoneyV2Fields(MoneyWriter(compareAtPriceQuery))
            compareAtPriceQuery.append('}')
            // Only the vendor and title of the parent product are needed to show a line item.
            variant.startField("product")
            val productQuery = variant.queryBuilder
            productQuery.append('{')
            addProduct(ProductWriter(productQuery))
            productQuery.append('}')
        }

        private fun addProduct(product: ProductWriter) {
            product.startField("vendor")
            product.startField("title")
        }

        /**
         * Shared by media images, variant images and line-item variants; adding a field here adds
         * it to all three.
         */
        private fun addImageFields(image: ImageWriter) {
            image.startField("originalSrc")
            image.startField("transformedSrc")
        }

        /**
         * hasNextPage tells the caller whether another call with the last cursor will return more
         * orders.
         */
        private fun addPageInfo(pageInfo: PageInfoWriter) {
            pageInfo.startField("hasNextPage")
        }

        private fun addShippingAddress(address: AddressFieldsWriter) {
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

        private fun shippingDiscountAllocation(discount: DiscountAllocationWriter) {
            discount.startField("allocatedAmount")
            val amountQuery = discount.queryBuilder
            amountQuery.append('{')
            addMoneyV2Fields(MoneyWriter(amountQuery))
            amountQuery.append('}')
            discount.startField("discountApplication")
            val applicationQuery = discount.queryBuilder
            applicationQuery.append('{')
            addOrderDiscountAllocation(DiscountApplicationWriter(applicationQuery))
            applicationQuery.append('}')
        }

        // Each inline fragment is opened by startInlineFragment and closed with '}'.
        private fun addOrderDiscountAllocation(application: DiscountApplicationWriter) {
            application.startInlineFragment("DiscountCodeApplication")
            val codeQuery = application.queryBuilder
            addDiscountCodeApplication(DiscountCodeApplicationWriter(codeQuery))
            codeQuery.append('}')
            application.startInlineFragment("ManualDiscountApplication")
            val manualQuery = application.queryBuilder
            addManualDiscountApplication(ManualDiscountWriter(manualQuery))
            manualQuery.append('}')
            application.startInlineFragment("ScriptDiscountApplication")
            val scriptQuery = application.queryBuilder
            addScriptDiscountApplication(ScriptDiscountWriter(scriptQuery))
            scriptQuery.append('}')
            application.startInlineFragment("AutomaticDiscountApplication")
            val automaticQuery = application.queryBuilder
            addAutomaticDiscountApplication(AutomaticDiscountWriter(automaticQuery))
            automaticQuery.append('}')
        }

        /**
         * Only code applications expose code and applicable; the other three types are read by
         * title.
         */
        private fun addDiscountCodeApplication(discount: DiscountCodeApplicationWriter) {
            discount.startField("applicable")
            discount.startField("code")
        }

        private fun addManualDiscountApplication(discount: ManualDiscountWriter) {
            discount.startField("title")
        }

        private fun addScriptDiscountApplication(discount: ScriptDiscountWriter) {
            discount.startField("title")
        }

        private fun addAutomaticDiscountApplication(discount: AutomaticDiscountWriter) {
            discount.startField("title")
        }

        /**
         * Every money value in these queries uses this selection, so amount is always paired with
         * its currency code.
         */
        private fun addMoneyV2Fields(money: MoneyWriter) {
            money.startField("amount")
            money.startField("currencyCode")
        }
    }
}
