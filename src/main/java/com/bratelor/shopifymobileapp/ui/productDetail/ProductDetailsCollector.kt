/*
 * Turns each product-details Resource into a LiveData update on the view model: a success posts
 * the inner GraphQL data, and every other status posts an Exception carrying the resource message.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsCollector(private val viewModel : ProductDetailsViewModel) : FlowCollector<Resource<GraphQLResponseBody<ShopifyProductEdge>>> {
    override suspend fun emit(result : Resource<GraphQLResponseBody<ShopifyProductEdge>>) {
        when (result.status) {
            Status.Success -> {
                // Null is posted when either result.data or its data is null, and postValue lets
                // this run off the main thread.
                viewModel._productDetailsResponse.postValue(result.data?.data)
            }
            else ->  {
                viewModel._productErrorResponse.postValue(Exception(result.message))
            }
        }
    }
}
