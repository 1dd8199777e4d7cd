/*
 * Collects a flow through GetProductStatusOnSuccessCollector, which posts parsed product statuses
 * to the view model, and re-emits every action to this collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

suspend fun FlowCollector<Action<ResponseBody>>.collectGetProductStatusOnSuccess(flow: Flow<Action<ResponseBody>>, viewModel: WishListViewModel) =
    flow.collect(GetProductStatusOnSuccessCollector(this, viewModel))
