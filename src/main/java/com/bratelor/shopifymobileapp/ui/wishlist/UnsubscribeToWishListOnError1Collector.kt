/*
 * Wraps a downstream collector so that error actions post an Exception built from their message to
 * model._errorResponse; success and loading post nothing, and each action is then forwarded as is.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class UnsubscribeToWishListOnError1Collector<T> (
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
                // A missing error or message still posts an Exception, just without a message.
                model._errorResponse.postValue(Exception(value.error?.errorMessage))
            }
            is Action.Loading ->{

            }
        }
        collector.emit(value)
    }
}
