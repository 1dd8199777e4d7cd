/*
 * Feeds an upstream flow of wish-list actions through a success-posting collector into the given
 * downstream collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow

class GuestAddProductSuccessTransform(
    private val transform: Flow<Action<AdvancedWishListResponse>>,
    private val viewModel: WishListViewModel
) {
    suspend fun collectInto(flow: kotlinx.coroutines.flow.FlowCollector<Action<AdvancedWishListResponse>>) {
        // Suspends until the upstream flow completes, posting each non-null success response along
        // the way.
        transform.collect(
            GuestAddProductSuccessCollector(flow, viewModel)
        )
    }
}
