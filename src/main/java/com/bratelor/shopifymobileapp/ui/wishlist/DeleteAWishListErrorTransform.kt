/*
 * Collects the source flow of wishlist actions through a DeleteAWishListErrorCollector, so errors
 * reach the view model's _errorResponse before each action goes to the supplied collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteAWishListErrorTransform(private val transform: Flow<Action<AdvancedWishListResponse>>, private val viewModel: WishListViewModel) {
    suspend operator fun invoke(flow: FlowCollector<Action<AdvancedWishListResponse>>){
        // Suspends until the source flow ends; errors inside it propagate to the caller.
        transform.collect(DeleteAWishListErrorCollector(flow, viewModel))
    }
}
