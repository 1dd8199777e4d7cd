/*
 * Watches actions on their way to a downstream collector. For each error action it posts a fixed
 * retry message to the view model, and it forwards all actions unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class YotPoErrorCollector<T>(private val downstream: FlowCollector<Action<T>>, val viewModel: ProductDetailsViewModel
) : FlowCollector<Action<T>> {

    /**
     * Reports a failed submission for error actions,
     * then passes every action on to [downstream].
     */
    override suspend fun emit(value: Action<T>) {
        val action = value
        // Success and every other non-error action skip the message and go straight to forwarding.
        when (action) {
            is Action.Error -> {
                action.error
                viewModel._reviewsResponse.postValue("Review not submitted, please try again later")
            }
            else -> {}
        }

        // Errors are forwarded too, so downstream still sees the failure after the message is
        // posted.
        downstream.emit(action)
    }
}
