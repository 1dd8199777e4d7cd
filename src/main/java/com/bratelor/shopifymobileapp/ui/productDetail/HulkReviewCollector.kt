/*
 * Turns each result of a Hulk review submission into view-model state. A success publishes the
 * created-review data, and any other status publishes the resource's message to the shared reviews
 * message.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

internal class HulkReviewCollector<T>(private val viewModel: ProductDetailsViewModel) : FlowCollector<Resource<HulkReviewCreateResponse>> {
    override suspend fun emit(value: Resource<HulkReviewCreateResponse>) {
        if (value.status == Status.Success) {
            viewModel._createHulkReviewsResponse.postValue(value.data)
        } else {
            // The failure text is whatever message the resource carries, not a fixed string, so
            // the wording shown depends on how the resource was built.
            viewModel._reviewsResponse.postValue(value.message)
        }
    }
}
