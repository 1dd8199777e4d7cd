/*
 * Forwards every Action downstream, first posting the showLoader flag of each Loading action to
 * the view model's loader LiveData, so loader state follows the stream.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionsOnLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WalletViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        run {
            val it = value
            run {
                if (it is Action.Loading) {
                    // With postValue, if several Loading actions arrive before the main thread
                    // runs, only the last flag is delivered.
                    viewModel._loaderLiveData.postValue(it.showLoader)
                }
            }
            downstream.emit(value)
        }
    }
}
