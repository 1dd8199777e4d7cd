/*
 * Forwards checkout-URL generation results to ShoppingCartViewModel. A success posts the whole
 * GraphQL response body, not just its data, to the checkout-generate LiveData. Any other status
 * posts the message as an exception, and no error log is saved.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class GenerateCheckoutUrlCollector(
    private val shoppingCartViewModel: ShoppingCartViewModel
) : FlowCollector<Resource<GraphQLResponseBody<CheckOutResponseData>>> {

    override suspend fun emit(value: Resource<GraphQLResponseBody<CheckOutResponseData>>) {

        if (value.status == Status.Success) {

            shoppingCartViewModel._checkoutGenerateResponse.postValue(value.data)

        } else {

            shoppingCartViewModel._errorResponse.postValue(Exception(value.message))

        }

    }

}
