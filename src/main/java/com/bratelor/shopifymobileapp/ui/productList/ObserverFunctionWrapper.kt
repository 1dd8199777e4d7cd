/*
 * Turns a plain function into a LiveData Observer that calls the function with each new value.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal final class ObserverFunctionWrapper(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    public override fun getFunctionDelegate(): Function<*> {
        return function
    }


    public override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equality and hashing go by the wrapped function, so two wrappers of the same function count
     * as one observer wherever observers are compared.
     */
    public override fun equals(other: Any?): Boolean {
        return ((other is Observer<*>) && (other is FunctionAdapter)) && (functionDelegate == other.functionDelegate)
    }

    public override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
