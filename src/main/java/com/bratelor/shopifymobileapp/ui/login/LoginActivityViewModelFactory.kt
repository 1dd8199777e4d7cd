/*
 * Produces the ViewModelProvider.Factory through which Koin creates LoginViewModel for the given
 * store owner. The qualifier, parameter definition and scope are passed through unchanged, and the
 * owner's ViewModelStore then keeps the created instance.
 */
package com.bratelor.shopifymobileapp.ui.login

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LoginActivityViewModelFactory(val owner: ViewModelStoreOwner,
                                    val qualifier: Qualifier?,
                                    val params: ParametersDefinition?,
                                    val scope: Scope) :Function0<ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(owner, LoginViewModel::class, qualifier, params, scope = scope)
    }
}
