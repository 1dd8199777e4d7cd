/*
 * On each call, builds a ViewModelProvider.Factory that creates ProductDetailsViewModel through
 * Koin, tied to the given store owner, qualifier, parameters and scope. It creates no view model
 * itself. The instance comes from a ViewModelProvider that uses this factory.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ProductDetailsViewModelFactoryProvider(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function0: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(
            viewModelStoreOwner,
            ProductDetailsViewModel::class,
            qualifier,
            function0,
            scope = scope
        )
}
