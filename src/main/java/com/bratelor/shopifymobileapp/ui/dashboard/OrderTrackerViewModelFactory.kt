/*
 * Builds a ViewModelProvider.Factory for OrderTrackerViewModel through Koin's getViewModelFactory,
 * using the owner, qualifier, parameters and scope supplied at construction.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OrderTrackerViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    /**
     * Each invoke creates a new factory. The scope is passed by name, so any remaining optional
     * arguments of getViewModelFactory keep their defaults, and a null qualifier or null
     * parameters are passed through unchanged.
     */
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(owner, OrderTrackerViewModel::class, qualifier, parameters, scope = scope)
}
