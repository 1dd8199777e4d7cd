/*
 * Supplies the ViewModelProvider.Factory that Koin uses to build ProductListViewModel for the
 * given store owner.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ProductListViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory from the same owner, qualifier, parameters and scope; the
        // qualifier picks among several definitions and the parameters feed the ViewModel's
        // constructor.
        return getViewModelFactory(owner, ProductListViewModel::class, qualifier, parameters, scope = scope)
    }
}
