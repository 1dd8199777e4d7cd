package com.bratelor.shopifymobileapp.ui.orders

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import e3.CoroutineBuilders

import vb.Qualifier

import xb.KoinScope

class OrderViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
    private val scope: KoinScope
) : Function0<ViewModelProvider.Factory> {
    /**
     * Builds a Koin-backed factory for OrderViewModel; qualifier and parameters select and
     * configure the definition within the scope.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return CoroutineBuilders.createViewModelFactory<OrderViewModel>(
            owner,
            OrderViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
