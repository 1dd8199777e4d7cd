/*
 * Intercepts each action on its way downstream, posting non-null Success data as the view model's
 * delete-from-wish-list response, then forwarding the action unchanged whatever its kind.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RemoveProductFromWishListSuccessCollector<T>(private val collector: FlowCollector<Action<T>>,private val model: WishListViewModel) :
    FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success)value.data?.let {
            // The cast assumes T is AdvancedWishListResponse, which
            // RemoveProductFromWishListOnSuccess supplies.
            model._deleteFromWishListResponse.postValue(it as AdvancedWishListResponse)
        }
        collector.emit(value)
    }
}
