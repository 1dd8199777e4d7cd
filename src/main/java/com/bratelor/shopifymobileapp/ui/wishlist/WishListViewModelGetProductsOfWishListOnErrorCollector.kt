/*
 * Forwards each action downstream after turning an error action's message into an exception posted
 * to the view model's error response.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each action downstream, posting the error message on failure.
 */
class WishListViewModelGetProductsOfWishListOnErrorCollector<T>(
  private val downstream: FlowCollector<Action<T>>,
  private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
  override suspend fun emit(value: Action<T>) {
    when (value) {
      is Action.Success -> Unit
      is Action.Error -> {
        // A null error or a null message yields an exception whose message is null.
        viewModel._errorResponse.postValue(Exception(value.error?.errorMessage))
      }
      else -> Unit
    }

    downstream.emit(value)
  }
}
