/*
 * Publishes non-null success payloads to the view model's wish-list products, then forwards the
 * action downstream unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the elements sent from the transformation.
 */
class WishListViewModelGetProductsOfGuestWishListOnSuccessCollector<T>(
  private val downstream: FlowCollector<Action<T>>,
  private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
  override suspend fun emit(value: Action<T>) {
    when (value) {
      is Action.Success -> {
        // On success with null data nothing is posted, but the action still goes downstream.
        if (value.data != null) {
          // The unchecked cast assumes T is AdvancedWishListProducts, so another payload type
          // throws here.
          viewModel._wishListProducts.postValue(value.data as AdvancedWishListProducts?)
        }
      }
      is Action.Error -> Unit
      else -> Unit
    }

    downstream.emit(value)
  }
}
