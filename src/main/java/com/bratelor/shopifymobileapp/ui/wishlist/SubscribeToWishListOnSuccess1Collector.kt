/*
 * Wraps a downstream collector so a successful action with non-null data posts that data to
 * model._subscribeResponse before the action is forwarded; errors and loading pass straight
 * through untouched.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class SubscribeToWishListOnSuccess1Collector<T> (
    @PublishedApi
    internal val collector: FlowCollector<Action<T>>,
    @PublishedApi
    internal val model: WishListViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
                    when(value){
            is Action.Success -> {
                value.data?.let {
                    // The cast holds only when T is AdvancedWishListResponse; any other data type
                    // throws here.
                    model._subscribeResponse.postValue(it as AdvancedWishListResponse)
                }
            }
            is Action.Error->{
            }
            is Action.Loading ->{

            }
        }
        collector.emit(value)
    }
}
