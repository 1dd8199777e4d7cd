/*
 * Wraps an upstream flow of guest wish-list product actions. Collecting it sends each action
 * through the guest error collector, which posts an error to the view model on failure, then
 * downstream.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transformation of a flow to a consumer
 */
class WishListViewModelGetProductsOfGuestWishListOnError(
  private val thisTransform: Flow<Action<AdvancedWishListProducts>>,
  private val viewModel: WishListViewModel
) {
  suspend operator fun invoke(collector: FlowCollector<Action<AdvancedWishListProducts>>) = thisTransform.collect(
    WishListViewModelGetProductsOfGuestWishListOnErrorCollector(collector, viewModel)
  )
}
