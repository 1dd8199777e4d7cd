/*
 * Forwards every action downstream unchanged, but first posts an Exception to the view model when
 * the action is an Error.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class CallRestockRocketNotifyMeOnErrorCollector<T>(
    private val flow: FlowCollector<Action<T>>,
    private val productDetailsViewModel: ProductDetailsViewModel
) :
    FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Error) {
            // If the error or its message is null, the Exception gets a null message.
            productDetailsViewModel._errorResponse.postValue(Exception(action.error?.errorMessage))
        }
        flow.emit(action)
    }
}
