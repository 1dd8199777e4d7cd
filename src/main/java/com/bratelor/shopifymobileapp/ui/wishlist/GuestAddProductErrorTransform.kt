/*
 * Routes an upstream flow of wish-list actions through an error-posting collector into the given
 * downstream collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow

class GuestAddProductErrorTransform(
    private val transform: Flow<Action<AdvancedWishListResponse>>,
    private val viewModel: WishListViewModel
) {
    suspend fun collectInto(flow: kotlinx.coroutines.flow.FlowCollector<Action<AdvancedWishListResponse>>) {
        // Suspends until upstream completes; every action, including errors, still reaches the
        // downstream collector.
        transform.collect(
            GuestAddProductErrorCollector(
                flow,
                viewModel
            )
        )
    }
}
