/*
 * Requests product details with the stored request body through the view model's repository, then
 * hands the response body's data, or null, to the callback.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import okhttp3.RequestBody

class ProductDetailsFetcher(
    private val onResult: (ShopifyProductEdge?) -> Unit,
    private val viewModel: ProductDetailsViewModel,
    private val body: RequestBody,
) {
    suspend operator fun invoke() {
        onResult(viewModel.shopifyGraphQLRepository.getProductDetailsAsResponseBody(body).body()?.data)
    }
}
