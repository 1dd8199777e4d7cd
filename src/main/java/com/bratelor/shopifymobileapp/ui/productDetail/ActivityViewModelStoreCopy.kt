/*
 * Holds a ComponentActivity and exposes it as a no-argument function whose result is that
 * activity's ViewModelStore.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

// Supplies the activity's ViewModelStore.
class ActivityViewModelStoreCopy : Lambda<ViewModelStore>, () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore

    private val thisViewModels: ComponentActivity

    /**
     * super(0) sets the Lambda arity to zero, matching invoke, which takes no arguments.
     */
    constructor(thisViewModels: ComponentActivity) : super(0) {
        this.thisViewModels = thisViewModels
    }


}
