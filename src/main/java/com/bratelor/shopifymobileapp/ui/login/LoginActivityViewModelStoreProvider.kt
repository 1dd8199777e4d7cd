/*
 * Returns the given activity's ViewModelStore on demand, so view models created through it are
 * kept for as long as that activity's store lasts.
 */
package com.bratelor.shopifymobileapp.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LoginActivityViewModelStoreProvider(private val activity: ComponentActivity): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
