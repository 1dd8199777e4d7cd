/*
 * Hands reorder-details results for an order to ShoppingCartViewModel. A success posts the
 * response data. A failure logs any API error and posts the message as an exception to the shared
 * error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetailsResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class ReorderDetailsCollector(
    private val shoppingCartViewModel: ShoppingCartViewModel,
    private val orderId: String
) : FlowCollector<Resource<ReorderDetailsResponse>> {

    override suspend fun emit(value: Resource<ReorderDetailsResponse>) {

        if (value.status == Status.Success) {

            shoppingCartViewModel._reorderDetailsResponse.postValue(value.data)

        } else {
            // The logged request is rebuilt as a map of AppFeatures.reorderKey and the order id.
            // The key is read when this result is emitted, not when the request was sent.
            value.errorResponse?.let { response ->
                shoppingCartViewModel.apiErrorLogger
                    .saveErrorLog(
                        shoppingCartViewModel.viewModel::getReorderDetails.name,
                        mapOf(
                            "token" to AppFeatures.reorderKey,
                            "orderId" to orderId
                        ),
                        response)
            }

            shoppingCartViewModel._errorResponse.postValue(Exception(value.message))

        }

    }

}
