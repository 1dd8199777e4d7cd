/*
 * Routes each cart-details result into ShoppingCartViewModel. A success posts the response data to
 * its cart-details LiveData. Any other status may log the API error and then posts an exception to
 * the shared error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class CartDetailsCollector(
    private val shoppingCartViewModel: ShoppingCartViewModel, private val body: CartDetailsRequestBody
) : FlowCollector<Resource<GetCartDetailsResponse>> {

    override suspend fun emit(value: Resource<GetCartDetailsResponse>) {
        if (value.status == Status.Success) {

            shoppingCartViewModel._getCartDetailsResponse.postValue(value.data)

        } else {

            // The error log is written only when the resource carries an error response. The
            // request body is saved with it under the name of the view model's getCartDetails
            // function.
            value.errorResponse?.let { response ->

                shoppingCartViewModel.apiErrorLogger

                    .saveErrorLog(shoppingCartViewModel.viewModel::getCartDetails.name, body, response)

            }

            shoppingCartViewModel._errorResponse.postValue(Exception(value.message))

        }

    }

}
