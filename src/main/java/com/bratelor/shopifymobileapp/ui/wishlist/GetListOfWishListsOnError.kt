/*
 * Collects a flow through GetListOfWishListsOnErrorCollector, so errors reach the view model
 * before each action is re-emitted to this collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

suspend fun FlowCollector<Action<ResponseBody>>.collectGetListOfWishListsOnError(flow: Flow<Action<ResponseBody>>, viewModel: WishListViewModel) =
    flow.collect(GetListOfWishListsOnErrorCollector(this, viewModel))
