/*
 * Posts an Exception carrying the error message to the wish list view model for each Error action,
 * then passes every action on downstream.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GetProductStatusGuestOnErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Error) {
            viewModel._errorResponse.postValue(Exception(action.error?.errorMessage))
        }
        downstream.emit(action)
    }
}
