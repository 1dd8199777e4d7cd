/*
 * Wraps a downstream collector so review errors reach the view model before each action passes on
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.FlowCollector

class YotPoReviewsErrorCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val productDetailsViewModel: ProductDetailsViewModel,
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        when (value) {
            is Action.Error -> {
                value.error
                // Posts an empty Throwable, so observers learn only that loading failed, not why.
                productDetailsViewModel._reviewsErrorResponse.postValue(Throwable())
            }
            else -> {
            }
        }
        collector.emit(value)
    }
}
