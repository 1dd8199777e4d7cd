/*
 * Feeds draft-order creation results into ShoppingCartViewModel. A success posts its response to
 * the draft-order LiveData. A failure logs any API error together with the draft-order request
 * body, then posts an exception to the shared error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class CreateDraftOrderCollector(
    private val shoppingCartViewModel: ShoppingCartViewModel, private val requestBody: DraftOrderRequestBody
) : FlowCollector<Resource<DraftOrderResponse>> {

    override suspend fun emit(value: Resource<DraftOrderResponse>) {

        if (value.status == Status.Success) {

            // A success without data is still reported as an error, with the message "No content".
            value.data?.let { shoppingCartViewModel._draftOrderResponse.postValue(it) }

                ?: shoppingCartViewModel._errorResponse.postValue(Exception("No content"))

        } else {
            value.errorResponse?.let { response ->

                shoppingCartViewModel.apiErrorLogger
                    .saveErrorLog(shoppingCartViewModel.viewModel::createADraftOrder.name, requestBody, response)

            }

            shoppingCartViewModel._errorResponse.postValue(Exception(value.message))
        }

    }

}
