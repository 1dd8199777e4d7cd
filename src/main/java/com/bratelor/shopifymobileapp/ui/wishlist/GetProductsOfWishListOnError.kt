/*
 * Collects a flow of wish-list product actions for a given downstream collector, passing every
 * element to WishListViewModelGetProductsOfWishListOnErrorCollector, which is built with that
 * collector and the view model.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetProductsOfWishListOnError(private val transform: Flow<Action<AdvancedWishListProducts?>>, private val model: WishListViewModel){
    suspend operator fun invoke(collector: FlowCollector<Action<AdvancedWishListProducts?>>) {
        // Returns only once the upstream flow completes.
        transform.collect(WishListViewModelGetProductsOfWishListOnErrorCollector(collector, model))
    }

}
