/*
 * Provides the wrapped activity's ViewModelStore on demand, reading viewModelStore at each invoke
 * instead of keeping a reference to the store itself.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class OtherProductsListViewModelStoreProvider(private val thisViewModels: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() : ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
