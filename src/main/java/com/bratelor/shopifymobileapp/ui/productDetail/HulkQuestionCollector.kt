/*
 * Turns each result of a question submission into view-model state. A success publishes the
 * response data to the question response, and any other status publishes a fixed retry message to
 * the shared reviews message.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

internal class HulkQuestionCollector<T>(private val viewModel: ProductDetailsViewModel): FlowCollector<Resource<HulkReviewCreateResponse>> {
    override suspend fun emit(value: Resource<HulkReviewCreateResponse>) {

        // Any status other than Success takes the else branch, not just an explicit error.
        if (value.status == Status.Success) {
            viewModel._hulkQuestionResponse.postValue(value.data)
        } else viewModel._reviewsResponse.postValue("Question not submitted, please try again later")
    }

}
