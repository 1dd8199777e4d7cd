/*
 * Sits between an upstream flow of actions and a downstream collector: each success action with
 * non-null data is first posted to the view model's subscribe response, then every action,
 * whatever its kind, is passed on unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that posts successful responses and forwards every action downstream
 */
internal class UnsubscribeOnSuccessCollector<T : Any>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WishListViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        when (value) {
            is Action.Success -> {
                value.data?.let {
                    // The generic T is cast here, so callers must supply actions whose data is an
                    // AdvancedWishListResponse.
                    viewModel._subscribeResponse.postValue(it as AdvancedWishListResponse)
                }
            }
            else -> {}
        }
        downstream.emit(value)
    }
}
