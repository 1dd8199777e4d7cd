package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each action downstream, posting an error for the guest user on failure.
 */
class WishListViewModelGetProductsOfGuestWishListOnErrorCollector<T>(
  private val downstream: FlowCollector<Action<T>>,
  private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
  override suspend fun emit(value: Action<T>) {
    when (value) {
      is Action.Success -> Unit
      is Action.Error -> {
        // The error payload is read but not used; the posted exception has no message.
        value.error
        viewModel._errorResponse.postValue(Exception(""))
      }
      else -> Unit
    }

    // Downstream receives each action after the error, if any, is posted.
    downstream.emit(value)
  }
}
