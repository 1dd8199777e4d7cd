/*
 * Collects a flow of wish-list removal responses through
 * RemoveProductFromWishListSuccessCollector, publishing successful responses to the view model's
 * delete result while every action still reaches the given collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveProductFromWishListOnSuccess(private val transform: Flow<Action<AdvancedWishListResponse?>>,private val model: WishListViewModel){
    suspend operator fun invoke(collector: FlowCollector<Action<AdvancedWishListResponse?>>) {
        transform.collect(RemoveProductFromWishListSuccessCollector(collector, model))
    }

}
