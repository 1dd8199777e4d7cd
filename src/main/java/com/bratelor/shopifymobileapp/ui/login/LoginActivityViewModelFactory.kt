package com.bratelor.shopifymobileapp.ui.login

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import e3.d_2
import vb.a_2
import xb.i_2

/**
 * Produces the factory used to create LoginViewModel, passing the owner, qualifier, parameters and
 * scope through unchanged.
 */
class LoginActivityViewModelFactory(val owner: ViewModelStoreOwner,
                                    val qualifier: a_2?,
                                    val params: Function0<*>?,
                                    val scope: i_2?) :Function0<ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return d_2.B(owner, LoginViewModel::class, qualifier, params, scope)
    }
}
