/*
 * Returns the wrapped activity's own ViewModelStore, so view models kept through it share that
 * activity's lifetime.
 */
package com.bratelor.shopifymobileapp.ui.orders

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OrderViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val viewModelStore = activity.viewModelStore
        return viewModelStore
    }
}
