/*
 * Wraps a downstream collector so each error action posts an Exception carrying the error's
 * message to model._errorResponse, while every action, of any kind, still reaches the downstream
 * collector.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class SubscribeToWishListOnError1Collector<T> (
    @PublishedApi
    internal val collector: FlowCollector<Action<T>>,
    @PublishedApi
    internal val model: WishListViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
                    when(value){
            is Action.Success -> {
            }
            is Action.Error->{
                // When error or its message is null, an Exception with a null message is still
                // posted.
                model._errorResponse.postValue(Exception(value.error?.errorMessage))
            }
            is Action.Loading ->{

            }
        }
        collector.emit(value)
    }
}
