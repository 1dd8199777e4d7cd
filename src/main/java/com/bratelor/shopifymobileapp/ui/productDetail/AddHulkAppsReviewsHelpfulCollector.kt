/*
 * Handles each result of the Hulk review-helpful call the same way the question collector does. A
 * Success posts the response data to the view model, and every other status posts an Exception
 * that carries the resource message.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class AddHulkAppsReviewsHelpfulCollector(private val productDetailsViewModel: ProductDetailsViewModel) :
    FlowCollector<Resource<HulkReviewHelpfulResponse>> {
    override suspend fun emit(resource: Resource<HulkReviewHelpfulResponse>) {
        if (resource.status == Status.Success) {
            // The data is posted without a null check.
            productDetailsViewModel.mHulkReviewHelpfulResponse.postValue(resource.data)
        } else {
            productDetailsViewModel._errorResponse.postValue(
                Exception(
                    resource.message
                )
            )
        }
    }
}
