/*
 * Intercepts each action on its way to a downstream collector, posting non-null Success data as
 * the view model's wish-list products, then forwarding the action unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GetProductsOfWishListSuccessCollector<T>(private val collector: FlowCollector<Action<T>>,private val model: WishListViewModel) :
    FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success)value.data?.let {
            // The cast assumes T holds AdvancedWishListProducts, as GetProductsOfWishListOnSuccess
            // supplies; any other type would throw here.
            model._wishListProducts.postValue(it as AdvancedWishListProducts)
        }
        collector.emit(value)
    }
}
