/*
 * Builds a Koin-backed ViewModelProvider.Factory for ProductDetailsViewModel on demand. The owner
 * producer is called only when the factory is built, not when this object is constructed.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The qualifier and parameter definition go to the factory unchanged, and koinScope chooses which
 * Koin scope resolves the view model's dependencies. Each call builds a new factory.
 */
class ProductDetailsViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameterFactory: ParametersDefinition?,
    private val koinScope: Scope
) : () -> ViewModelProvider.Factory {
    // Builds the factory that creates the view model for the owner's store
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(
            ownerProducer.invoke(),
            ProductDetailsViewModel::class,
            qualifier,
            parameterFactory,
            scope = koinScope
        )
}
