/*
 * Works the same way as RemoveProductFromWishListErrorCollector: each Error action posts an
 * Exception with its error message, possibly null, to the view model's error response, and every
 * action is then forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RemoveProductFromWishListGuestErrorCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WishListViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error)model._errorResponse.postValue(Exception(value.error?.errorMessage))
        collector.emit(value)
    }
}
