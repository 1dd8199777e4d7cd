/*
 * Returns the wrapped activity's ViewModelStore whenever invoked, so the store is read at call
 * time instead of being fixed at construction.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class BoostProductListStoreProviderB(private val thisViewModels: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() : ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
