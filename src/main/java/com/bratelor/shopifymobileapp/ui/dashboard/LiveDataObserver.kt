/*
 * Wraps a Kotlin function as a LiveData Observer and passes each changed value straight to it.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * instance compare equal.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) = function(t)

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the wrapped function so that equal wrappers, as defined by equals, get the same hash
     * code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
