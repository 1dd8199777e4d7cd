/*
 * Posts a successful action's non-null data to the view model's add-to-wish-list response, then
 * forwards every action downstream unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action

class GuestAddProductSuccessCollector<T>(
    private val flow: kotlinx.coroutines.flow.FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : kotlinx.coroutines.flow.FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        // The cast throws a ClassCastException unless T is AdvancedWishListResponse.
        if (value is Action.Success) value.data?.let {
            viewModel._addToWishListResponse.postValue(
                it as AdvancedWishListResponse?
            )
        }
        flow.emit(value)
    }
}
