/*
 * On an Error action, posts a fixed retry message to the view model's reviews response and ignores
 * the error details. Every action, Error included, is then emitted downstream unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class CreateAJudgeMeReviewOnErrorCollector<T>(
    private val flow: FlowCollector<Action<T>>,
    private val productDetailsViewModel: ProductDetailsViewModel
) :
    FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Error) {
            action.error
            // The message is the same for every failure, whatever the cause.
            productDetailsViewModel._reviewsResponse.postValue("Review not submitted, please try again later")
        }
        flow.emit(action)
    }
}
