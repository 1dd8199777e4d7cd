package com.bratelor.shopifymobileapp.ui.productList

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda
import z9.a_2

/**
 * Supplies the ViewModelStore of the given activity.
 */
class ViewModelStoreProvider6(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), a_2<ViewModelStore> {
    /**
     * Reads the property on every call rather than caching it, so each invocation returns whatever
     * store the activity holds at that moment.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
