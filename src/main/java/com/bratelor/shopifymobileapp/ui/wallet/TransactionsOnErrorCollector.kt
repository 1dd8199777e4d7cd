/*
 * Forwards every Action to a downstream collector, first posting the error of any Error action to
 * the view model's error LiveData; other actions pass through untouched.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionsOnErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WalletViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        run {
            val it = value
            run {
                if (it is Action.Error) {
                    viewModel._errorResponse.postValue(it.error)
                }
            }
            // Forwarded after the post, so the LiveData update is requested before downstream
            // handles the action.
            downstream.emit(value)
        }
    }
}
