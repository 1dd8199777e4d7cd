/*
 * Forwards every action downstream unchanged, first posting an Error's message to the view model
 * as an Exception.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action

class CreateAWishListErrorCollector<T>(
    private val flow: kotlinx.coroutines.flow.FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : kotlinx.coroutines.flow.FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            // A null error or null message yields an Exception with a null message.
            viewModel._errorResponse.postValue(
                Exception(
                    value.error?.errorMessage
                )
            )
        }
        flow.emit(value)
    }
}
