/*
 * Forwards every Action to the wrapped collector unchanged and, when the action is a Success
 * carrying non-null data, first posts it to the view model's _allWishListProductsGuestResponse.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GetAllWishListProductsGuestSuccessCollector<T>(private val transform: FlowCollector<Action<T>>, private val viewModel: WishListViewModel) : FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Success) {
            // Null data posts nothing; non-null data must be AdvancedWishListProducts, or the cast
            // below throws ClassCastException.
            if (action.data != null) {
                (action.data as AdvancedWishListProducts).let {
                    viewModel._allWishListProductsGuestResponse.postValue(it)
                }
            }
        }
        transform.emit(action)
    }
}
