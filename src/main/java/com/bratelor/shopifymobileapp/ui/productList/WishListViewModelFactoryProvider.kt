/*
 * Supplies the ViewModelProvider.Factory that Koin uses to build the WishListViewModel for the
 * given store owner, so the product list screen can share wish-list logic.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class WishListViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory from the stored owner, qualifier, parameters and scope;
        // ViewModel reuse depends on the owner's store, not on this factory.
        return getViewModelFactory(owner, WishListViewModel::class, qualifier, parameters, scope = scope)
    }
}
