/*
 * Collects a flow of wish-list product actions through GetProductsOfWishListSuccessCollector, so
 * successful results are posted to the view model's product list while every action still reaches
 * the given collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetProductsOfWishListOnSuccess(private val transform: Flow<Action<AdvancedWishListProducts?>>,private val model: WishListViewModel){
    suspend operator fun invoke(collector: FlowCollector<Action<AdvancedWishListProducts?>>) {
        transform.collect(GetProductsOfWishListSuccessCollector(collector, model))
    }

}
