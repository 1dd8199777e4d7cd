/*
 * Collects the source flow of delete-wishlist actions through a DeleteAWishListSuccessCollector,
 * so each action reaches the supplied collector after any successful payload is posted.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteAWishListSuccessTransform(private val transform: Flow<Action<AdvancedWishListResponse>>, private val viewModel: WishListViewModel) {
    suspend operator fun invoke(flow: FlowCollector<Action<AdvancedWishListResponse>>){
        // Suspends until the source flow completes or throws, and each invoke starts a new
        // collection.
        transform.collect(DeleteAWishListSuccessCollector(flow, viewModel))
    }
}
