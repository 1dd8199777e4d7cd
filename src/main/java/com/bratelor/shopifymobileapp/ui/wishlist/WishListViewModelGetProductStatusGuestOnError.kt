/*
 * Wraps an upstream flow of response-body actions so that collecting it routes each action through
 * the guest error collector before the given downstream collector sees it.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * Transformation of a flow to a consumer
 */
class WishListViewModelGetProductStatusGuestOnError(
  private val thisTransform: Flow<Action<ResponseBody>>,
  private val viewModel: WishListViewModel
) {
  /**
   * Suspends until the upstream flow completes.
   */
  suspend operator fun invoke(collector: FlowCollector<Action<ResponseBody>>) = thisTransform.collect(
    WishListViewModelGetProductStatusGuestOnErrorCollector(collector, viewModel)
  )
}
