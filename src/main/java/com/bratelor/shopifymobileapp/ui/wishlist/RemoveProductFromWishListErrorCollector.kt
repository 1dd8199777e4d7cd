/*
 * Posts an Exception carrying the error message, which is null when no error is attached, to the
 * view model's error response for each Error action, then forwards every action downstream.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RemoveProductFromWishListErrorCollector<T>(private val collector: FlowCollector<Action<T>>,private val model: WishListViewModel) :
    FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {

        if (value is Action.Error)model._errorResponse.postValue(Exception(value.error?.errorMessage))
        collector.emit(value)
    }
}
