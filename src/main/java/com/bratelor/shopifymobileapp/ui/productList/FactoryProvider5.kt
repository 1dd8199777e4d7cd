/*
 * A zero-argument function object, usable wherever a () -> ViewModelProvider.Factory is expected,
 * that holds the owner, qualifier, parameters and scope it was given and builds a Koin view-model
 * factory only when invoked.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Supplies the ViewModelProvider.Factory that creates ProductDetailsViewModel.
 */
class FactoryProvider5(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Each call asks Koin again for a factory tied to ProductDetailsViewModel, because nothing is
     * cached here. A null qualifier or null parameters are passed on unchanged.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(owner, ProductDetailsViewModel::class, qualifier, parameters, scope = scope)
}
