/*
 * Passes GraphQL cart-creation results to ShoppingCartViewModel, unwrapping the body so the
 * checkout LiveData gets only the inner data. A failure posts its message as an exception, with no
 * error logging.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class CreateShopifyCartCollector(private val shoppingCartViewModel: ShoppingCartViewModel) :
    FlowCollector<Resource<GraphQLResponseBody<CreateCartData>>> {

    override suspend fun emit(value: Resource<GraphQLResponseBody<CreateCartData>>) {
        if (value.status == Status.Success) {

            // Missing data or body is posted as null rather than treated as an error.
            shoppingCartViewModel._cartCheckoutResponse.postValue(value.data?.data)

        } else {

            shoppingCartViewModel._errorResponse.postValue(Exception(value.message))

        }
    }

}
