/*
 * LiveData observation helpers: a lambda-based observe on the owner and an observer that removes
 * itself after its first value.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (t: T) -> Unit) {
    liveData.observe(this, Observer { action(it) })
}

/**
 * Delivers the first value only, then removes the observer.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Removing first means a value set from inside the callback is not delivered to this
            // observer again.
            removeObserver(this)
            observer(value)
        }
    })
}
