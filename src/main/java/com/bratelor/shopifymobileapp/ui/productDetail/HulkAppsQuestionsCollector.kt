/*
 * Forwards each successful questions result to the view model's questions LiveData. Any other
 * status only prints the result's message to standard output.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class HulkAppsQuestionsCollector(
    private val viewModel: ProductDetailsViewModel,
) : FlowCollector<Resource<HulkAppsQuestionsResponse>> {
    override suspend fun emit(value: Resource<HulkAppsQuestionsResponse>) {
        if(value.status == Status.Success)
            // postValue hands the value to the main thread, so emit may run on any dispatcher.
            viewModel.mHulkQuestionsResponse.postValue(value.data)
        else
            print(value.message)
    }
}
