/*
 * Turns each result of a Stamped review submission into one of two fixed messages on the shared
 * reviews message. The response data itself is not published.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOCreateReviewResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

internal class StampedIoReviewCollector<T>(private val viewModel: ProductDetailsViewModel) :
    FlowCollector<Resource<StampedIOCreateReviewResponse>> {
    override suspend fun emit(value: Resource<StampedIOCreateReviewResponse>) {
        // Only Status.Success counts as submitted. Every other status, including any non-error
        // state, posts the retry message.
        if (value.status == Status.Success) {
            viewModel._reviewsResponse.postValue("Review submitted successfully")
        } else viewModel._reviewsResponse.postValue("Review not submitted, please try again later")
    }

}
