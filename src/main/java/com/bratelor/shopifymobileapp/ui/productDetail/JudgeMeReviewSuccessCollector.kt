/*
 * Watches actions as they pass to a downstream collector. When a successful action carries data,
 * it posts a success message to the view model. It neither changes nor drops any action.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class JudgeMeReviewSuccessCollector<T>(private val downstream: FlowCollector<Action<T>>, private val viewModel: ProductDetailsViewModel
) : FlowCollector<Action<T>> {

    /**
     * Reports a submitted review when a successful action carries data,
     * then passes every action on to [downstream].
     */
    override suspend fun emit(value: Action<T>) {
        val action = value
        when (action) {
            is Action.Success -> {
                // A Success whose data is null posts nothing, but it is still forwarded below.
                action.data?.let {
                    val response = it as JudgeMeReviewCreateResponse
                    viewModel._reviewsResponse.postValue("Review submitted successfully")
                }

            }
            else -> {}
        }
        // Forwarding sits outside the when, so errors and every other action still reach
        // downstream in the order they arrive.
        downstream.emit(action)
    }
}
