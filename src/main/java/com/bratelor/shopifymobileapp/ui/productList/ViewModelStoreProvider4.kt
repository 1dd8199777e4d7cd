/*
 * A zero-argument function object that holds an activity and hands out its view-model store only
 * when invoked.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Supplies the ViewModelStore of the given activity.
 */
class ViewModelStoreProvider4(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is read at call time, not captured when the object is built.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
