/*
 * Feeds each successful result of a reviews flow into the view model's reviews LiveData, and
 * prints the message for every non-success status.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class HulkAppsReviewsCollector(private val viewModel: ProductDetailsViewModel) : FlowCollector<Resource<HulkReviewResponse>> {
    override suspend fun emit(value: Resource<HulkReviewResponse>) {
        if (value.status == Status.Success) {
            viewModel.mHulkAppsReviewsResponse.postValue(value.data)
        } else {
            // On failure nothing is posted, so the reviews LiveData keeps whatever value it held
            // before.
            print(value.message)
        }
    }
}
