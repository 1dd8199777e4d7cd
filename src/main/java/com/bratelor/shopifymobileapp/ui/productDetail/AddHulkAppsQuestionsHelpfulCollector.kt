/*
 * Routes each result of the Hulk question-helpful call into the product details view model. A
 * Success posts the response data, and any other status posts an Exception built from the resource
 * message.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class AddHulkAppsQuestionsHelpfulCollector(private val productDetailsViewModel: ProductDetailsViewModel) :
    FlowCollector<Resource<HulkQuestionHelpfulResponse>> {
    override suspend fun emit(resource: Resource<HulkQuestionHelpfulResponse>) {
        // Every status other than Success takes the error branch, not only outright failures.
        if (resource.status == Status.Success) {
            productDetailsViewModel.mHulkQuestionHelpfulResponse.postValue(resource.data)
        } else {
            productDetailsViewModel._errorResponse.postValue(
                Exception(
                    resource.message
                )
            )
        }
    }
}
