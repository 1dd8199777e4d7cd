package com.bratelor.shopifymobileapp.ui.orders

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel

import e3.CoroutineBuilders

import vb.Qualifier

import xb.KoinScope

class OrderTrackerViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
    private val scope: KoinScope
) : Function0<ViewModelProvider.Factory> {
    /**
     * The factory creates OrderTrackerViewModel through Koin within the given scope, keyed to the
     * owner's store so configuration changes reuse the instance.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return CoroutineBuilders.createViewModelFactory<OrderTrackerViewModel>(
            owner,
            OrderTrackerViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
