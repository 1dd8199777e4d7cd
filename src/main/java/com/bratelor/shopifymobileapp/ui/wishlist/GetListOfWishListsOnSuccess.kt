/*
 * Collects a flow through GetListOfWishListsOnSuccessCollector, which posts parsed wish lists to
 * the view model, while this collector still receives every action.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

suspend fun FlowCollector<Action<ResponseBody>>.collectGetListOfWishListsOnSuccess(flow: Flow<Action<ResponseBody>>, viewModel: WishListViewModel) =
    flow.collect(GetListOfWishListsOnSuccessCollector(this, viewModel))
