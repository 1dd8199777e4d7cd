/*
 * Collects GraphQL search resources without forwarding them, posting products to the view model on
 * success and an Exception carrying the resource message on any other status.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollection
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

internal class GraphQLSearchCollector(
    private val model: SearchViewModel
) : FlowCollector<Resource<GraphQLResponseBody<ShopifyCollection>>> {
    override suspend fun emit(value: Resource<GraphQLResponseBody<ShopifyCollection>>) {

        when (value.status) {
            Status.Success -> {
                val products = value.data?.data?.products
                // A missing body, data or products list posts null, so observers get a null value
                // rather than no update.
                model._searchProductResponse.postValue(products ?: null)
            }
            else -> model._errorResponse.postValue(Exception(value.message))
        }
    }
}
