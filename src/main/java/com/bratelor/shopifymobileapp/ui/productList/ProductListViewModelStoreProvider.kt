/*
 * Returns the ViewModelStore of the given activity, where ViewModels created for it are kept.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ProductListViewModelStoreProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
