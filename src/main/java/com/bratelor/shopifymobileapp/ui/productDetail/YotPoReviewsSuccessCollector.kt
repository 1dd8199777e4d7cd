/*
 * Wraps a downstream collector so successful review loads are posted to the view model before each
 * action passes on unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.FlowCollector

class YotPoReviewsSuccessCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val productDetailsViewModel: ProductDetailsViewModel,
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        when (value) {
            is Action.Success -> {
                value.data?.let {
                    // The cast throws if the data is another type, which ends collection; null
                    // data is skipped without posting.
                    it as YotPoReviewForProductModel
                    productDetailsViewModel._getYotPoReviews.postValue(it)
                }
            }
            else -> {
            }
        }
        collector.emit(value)
    }
}
