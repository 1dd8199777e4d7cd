package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each action downstream, posting an error for the guest user on failure.
 */
class WishListViewModelGetProductStatusGuestOnErrorCollector<T>(
  private val downstream: FlowCollector<Action<T>>,
  private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {
  override suspend fun emit(value: Action<T>) {
    when (value) {
      is Action.Success -> Unit
      is Action.Error -> {
        // The error payload is read and discarded, so the posted exception carries no message from
        // it.
        value.error
        // postValue is used rather than setValue because emit may run off the main thread.
        viewModel._errorResponse.postValue(Exception(""))
      }
      else -> Unit
    }

    // Forwarding happens for both outcomes, after posting, so downstream operators see every
    // action in order.
    downstream.emit(value)
  }
}
