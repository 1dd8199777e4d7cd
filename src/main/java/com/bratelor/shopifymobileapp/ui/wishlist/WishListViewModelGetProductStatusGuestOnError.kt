package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import na.f0_2

/**
 * Transformation of a flow to a consumer
 */
class WishListViewModelGetProductStatusGuestOnError(
  private val thisTransform: Flow<Action<f0_2>>,
  private val viewModel: WishListViewModel
) {
  /**
   * Collects the upstream flow through an error-reporting collector, so every action still reaches
   * the given collector after any error has been posted.
   */
  suspend operator fun invoke(collector: FlowCollector<Action<f0_2>>) = thisTransform.collect(
    WishListViewModelGetProductStatusGuestOnErrorCollector(collector, viewModel)
  )
}
