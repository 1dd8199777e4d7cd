/*
 * Wraps an upstream flow of guest wish-list product actions. Collecting it sends each action
 * through the success collector, which publishes non-null success data to the view model's
 * wish-list products and then forwards it downstream.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transformation of a flow to a consumer
 */
class WishListViewModelGetProductsOfGuestWishListOnSuccess(
  private val thisTransform: Flow<Action<AdvancedWishListProducts>>,
  private val viewModel: WishListViewModel
) {
  suspend operator fun invoke(collector: FlowCollector<Action<AdvancedWishListProducts>>) = thisTransform.collect(
    WishListViewModelGetProductsOfGuestWishListOnSuccessCollector(collector, viewModel)
  )
}
