/*
 * Sends every action from the upstream flow into an UnsubscribeToWishListOnError1Collector built
 * from the downstream collector and this view model, and suspends until the upstream flow
 * completes.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun WishListViewModel.unsubscribeOnError(
    upstream: Flow<Action<AdvancedWishListResponse>>,
    downstream: FlowCollector<Action<AdvancedWishListResponse>>
) = upstream.collect(UnsubscribeToWishListOnError1Collector(downstream, this))
