/*
 * Forwards every Action to the wrapped collector and, for an Action.Error, first posts an
 * Exception built from its error message to the view model's _errorResponse.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class DeleteAWishListErrorCollector<T>(private val transform: FlowCollector<Action<T>>, private val viewModel: WishListViewModel) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Error) {
                // If the error or its message is null, an Exception is still posted, with a null
                // message.
                viewModel._errorResponse.postValue(Exception(action.error?.errorMessage))
        }
        transform.emit(action)
    }
}
