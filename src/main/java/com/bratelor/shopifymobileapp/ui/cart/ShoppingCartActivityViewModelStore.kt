/*
 * Exposes the activity's ViewModelStore as a function, so the store is read at call time rather
 * than at construction.
 */
package com.bratelor.shopifymobileapp.ui.cart

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the activity's [ViewModelStore]. */
class ShoppingCartActivityViewModelStore(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
