/*
 * Builds a Koin view-model factory for OrderTrackerViewModel each time it is invoked, using the
 * store owner, qualifier, parameters and scope captured at construction. As a Function0, it can be
 * passed wherever a factory supplier is expected, so the factory is made only when it is asked
 * for. Either the qualifier or the parameters may be null.
 */
package com.bratelor.shopifymobileapp.ui.orders

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import org.koin.core.scope.Scope

class OrderTrackerViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Every call builds a new factory, and none is cached here.
        return getViewModelFactory(
            owner,
            OrderTrackerViewModel::class,
            qualifier,
            parameters,
            scope = scope
        )
    }
}
