/*
 * Posts an Error action's message to the view model as an Exception, then forwards every action
 * downstream unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action

class GuestAddProductErrorCollector<T>(
    private val flow: kotlinx.coroutines.flow.FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : kotlinx.coroutines.flow.FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            // A null error or message gives a message-less Exception.
            viewModel._errorResponse.postValue(
                Exception(
                    value.error?.errorMessage
                )
            )
        }
        flow.emit(value)
    }
}
