package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bridges a wish-list action flow to the error collector built with this view model, so removal
 * errors reach the model.
 */
@PublishedApi
internal class RemoveProductFromWishListGuestOnError1 (
    private val transform: Flow<Action<AdvancedWishListResponse>>,
    private val model: WishListViewModel
) {
    // Collects the source flow, passing every action through the error collector on to the given collector
    public suspend fun invoke(collector: FlowCollector<Action<AdvancedWishListResponse>>) {
        // Collection suspends until the source flow completes, and it runs in the caller's
        // coroutine.
        transform.collect(RemoveProductFromWishListGuestErrorCollector(collector, model))
    }
}
