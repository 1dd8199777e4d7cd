/*
 * Fetches one product by id through the Shopify GraphQL repository. When the response carries a
 * product node, its first variant is turned into a cart model with quantity one and passed to the
 * activity's availability check. The network call runs in the calling coroutine, while hiding the
 * progress indicator and touching the activity both go through runOnUiThread.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantNode
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery

suspend fun ProductDetailsViewModel.crossSellProductAddToCart(
    productId: String,
    viewModel: ProductDetailsViewModel,
    activity: ProductDetailActivity,
    progressUtil: ProgressUtil
){
        val query = GraphQLQuery.productDetailsQuery2(productId)
        // Convert the query to its string form
        val jsonQueryString = query.toString()
        val requestBody = jsonQueryString.toGraphQLBody()
        val response = viewModel.shopifyGraphQLRepository.getProductDetailsAsResponseBody(requestBody)
        val data: ShopifyProductEdge? = response.body()?.data
        activity.runOnUiThread {
            // The loader is hidden once a response arrives, whether or not it carried a product,
            // so an empty or null body still dismisses it.
            progressUtil.hide()
        }
        // A null body, null data or missing node ends the function here, and the only UI change is
        // the hidden loader.
        if (data?.node != null) {
            val node = data.node
            // Access variants and edges
            val edge: ShopifyVariantEdge? =
                node?.variants?.edges?.get(0)
            // Access the first ShopifyVariantNode
            val firstVariant: ShopifyVariantNode? = edge?.node

            // Pair of the cart model and its availability, for a quantity of one
            val result =
                convertToCartModel(node, firstVariant, 1)
            // A null result shows nothing. Otherwise the pair's elements are passed to
            // checkProductAvailableOrNot in reverse order, second first.
            result?.let {
                activity.runOnUiThread {
                    // The flag is cleared before checkProductAvailableOrNot runs, so any read of
                    // it inside that call sees false.
                    activity.isUpSellCrossSellFromMainProduct = false
                    activity.checkProductAvailableOrNot(
                        result.second,  result.first
                    )
                }
            }
    }
}
