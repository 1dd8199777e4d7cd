package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * Collector wrapper that reports a successful submission when data is present and forwards every
 * action.
 */
class YotPoSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: ProductDetailsViewModel
) : FlowCollector<Action<T>> {

    /**
     * Reports a submitted review when a successful action carries data,
     * then passes every action on to [downstream].
     */
    override suspend fun emit(value: Action<T>) {
        val action = value
        when (action) {
            is Action.Success -> {
                action.data?.let {
                    // Throws ClassCastException for data that is not a ResponseBody; null data
                    // posts nothing.
                    val response = it as ResponseBody
                    viewModel._reviewsResponse.postValue("Review submitted successfully")
                }

            }
            else -> {}
        }
        // Forwarded regardless of type, so error actions still reach downstream.
        downstream.emit(action)
    }
}
