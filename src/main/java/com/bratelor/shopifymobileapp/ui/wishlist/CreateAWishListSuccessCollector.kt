/*
 * Forwards every Action to the wrapped collector unchanged and, when the action is a Success
 * carrying non-null data, first posts that data to the view model's _createWishListResponse.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class CreateAWishListSuccessCollector<T>(private val transform: FlowCollector<Action<T>>, private val viewModel: WishListViewModel) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Success) {
            // The cast assumes T is AdvancedWishListResponse, so any other non-null payload throws
            // ClassCastException.
            if (action.data != null) {
                (action.data as AdvancedWishListResponse).let {
                    viewModel._createWishListResponse.postValue(it)
                }
            }
        }
        // This runs for every action, not only successes, so the downstream collector sees the
        // whole stream in its original order.
        transform.emit(action)
    }
}
