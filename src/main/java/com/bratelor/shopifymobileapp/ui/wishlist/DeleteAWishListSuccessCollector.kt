/*
 * Forwards every Action to the wrapped collector unchanged and, when the action is a Success
 * carrying non-null data, first posts that data to the view model's _deleteWishListResponse.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class DeleteAWishListSuccessCollector<T>(private val transform: FlowCollector<Action<T>>, private val viewModel: WishListViewModel) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Success) {
            // A Success with null data posts nothing and is only forwarded; the cast below throws
            // if T is not AdvancedWishListResponse.
            if (action.data != null) {
                (action.data as AdvancedWishListResponse).let {
                    viewModel._deleteWishListResponse.postValue(it)
                }
            }
        }
        transform.emit(action)
    }
}
