/*
 * Delivers order-status results for one orderId to ShoppingCartViewModel, posting data to the
 * order-status LiveData on success.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class OrderStatusCollector(
    private val shoppingCartViewModel: ShoppingCartViewModel,
    private val orderId: String,
) : FlowCollector<Resource<DraftOrderStatusResponse>> {

    override suspend fun emit(value: Resource<DraftOrderStatusResponse>) {
        if (value.status == Status.Success) {
            shoppingCartViewModel._orderStatusResponse.postValue(value.data)
        } else {
            // This call has no body object, so the order id, wrapped in a one-entry map, is logged
            // as the request. The log is written only when an error response exists, but the
            // exception is posted either way.
            value.errorResponse?.let { response ->
                shoppingCartViewModel.apiErrorLogger
                    .saveErrorLog(
                        shoppingCartViewModel.viewModel::getStatusOfAnOrder.name,
                        mapOf("orderId" to orderId), response
                    )

            }

            shoppingCartViewModel._errorResponse.postValue(Exception(value.message))

        }

    }

}
