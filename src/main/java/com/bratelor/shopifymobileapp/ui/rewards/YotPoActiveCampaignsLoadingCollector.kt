/*
 * Wraps a downstream collector so that each Action.Loading posts its showLoader flag to
 * _loaderLiveData, then forwards every action unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.FlowCollector

internal fun <T> RewardsViewModel.yotPoActiveCampaignsOnLoading(
    downstream: FlowCollector<Action<T>>
): FlowCollector<Action<T>> {
    return FlowCollector {
        when(it){
            is Action.Loading -> {
                _loaderLiveData.postValue(it.showLoader)
            }
            else -> {}
        }
        downstream.emit(it)
    }
}
