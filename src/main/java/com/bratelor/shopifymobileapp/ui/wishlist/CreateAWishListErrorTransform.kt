/*
 * Collects an upstream flow of wish-list actions into a downstream collector, posting each error's
 * message to the view model on the way.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow

class CreateAWishListErrorTransform(
    private val transform: Flow<Action<AdvancedWishListResponse>>,
    private val viewModel: WishListViewModel
) {
    suspend fun collectInto(flow: kotlinx.coroutines.flow.FlowCollector<Action<AdvancedWishListResponse>>) {
        // Suspends until the upstream flow completes.
        transform.collect(
            CreateAWishListErrorCollector(
                flow,
                viewModel
            )
        )
    }
}
