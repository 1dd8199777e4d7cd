package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bridges a wish-list action flow to the success collector, so subscription results are stored on
 * this view model.
 */
@PublishedApi
internal class SubscribeToWishListOnSuccess1 (
    private val transform: Flow<Action<AdvancedWishListResponse>>,
    private val model: WishListViewModel
) {
    // Collects the source flow, passing every action through the success collector on to the given collector
    public suspend fun invoke(collector: FlowCollector<Action<AdvancedWishListResponse>>) {
        // Collection suspends until the source flow completes, and any upstream exception reaches
        // the caller.
        transform.collect(SubscribeToWishListOnSuccess1Collector(collector, model))
    }
}
