/*
 * Same as LifecycleOwner.observe, with the owner passed as an argument instead of as the receiver.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (t: T) -> Unit) {
    liveData.observe(owner, Observer { action(it) })
}
