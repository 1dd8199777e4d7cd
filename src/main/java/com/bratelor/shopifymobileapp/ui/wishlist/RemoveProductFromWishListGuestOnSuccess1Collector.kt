/*
 * Wraps a downstream collector so that a successful action with non-null data posts that data to
 * model._deleteFromWishListResponse, then passes every action on unchanged; error and loading
 * actions trigger nothing here.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class RemoveProductFromWishListGuestOnSuccess1Collector<T> (
    @PublishedApi
    internal val collector: FlowCollector<Action<T>>,
    @PublishedApi
    internal val model: WishListViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
                    when(value){
            is Action.Success -> {
                value.data?.let {
                    // The cast assumes T is AdvancedWishListResponse; wrapping a flow of any other
                    // data type makes this line throw.
                    model._deleteFromWishListResponse.postValue(it as AdvancedWishListResponse)
                }

            }
            is Action.Error->{
            }
            is Action.Loading ->{

            }
        }
        // Forwarding sits after the branch, so downstream also sees errors, loading and success
        // with null data.
        collector.emit(value)
    }
}
