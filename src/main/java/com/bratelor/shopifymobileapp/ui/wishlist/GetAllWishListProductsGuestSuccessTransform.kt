/*
 * Collects the source flow of guest wishlist-product actions through a
 * GetAllWishListProductsGuestSuccessCollector, so successful payloads are posted before each
 * action reaches the supplied collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllWishListProductsGuestSuccessTransform(private val transform: Flow<Action<AdvancedWishListProducts>>, private val viewModel: WishListViewModel) {
    suspend operator fun invoke(flow: FlowCollector<Action<AdvancedWishListProducts>>){
        // Suspends until the source flow completes or throws, and each invoke starts a new
        // collection.
        transform.collect(GetAllWishListProductsGuestSuccessCollector(flow, viewModel))
    }
}
