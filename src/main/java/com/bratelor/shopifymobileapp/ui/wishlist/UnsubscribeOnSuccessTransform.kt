package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * unsubscribeOnSuccess Custom Flow Transform
 */

suspend fun WishListViewModel.unsubscribeOnSuccess(
    upstream: Flow<Action<AdvancedWishListResponse>>,
    downstream: FlowCollector<Action<AdvancedWishListResponse>>
) = upstream.collect(UnsubscribeOnSuccessCollector(downstream, this))
