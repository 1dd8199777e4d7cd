/*
 * Wraps a one-argument function as a LiveData Observer, and keeps that function reachable through
 * FunctionAdapter so wrappers can be compared by the function they hold.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to the Observer interface; equality follows the wrapped function
internal class AccountFragmentSamAndroidxLifecycleObserver0(
  private val function: Function1<@ParameterName(name = "it") Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {

  override fun onChanged(p0: Any?): Unit = function.invoke(p0)

  /**
   * Two wrappers around equal functions compare equal even when they are separate objects.
   */
  public override fun equals(other: Any?): Boolean {
    // An Observer that does not implement FunctionAdapter is never equal to this wrapper, even if
    // it behaves the same.
    if (other !is Observer<*> || other !is FunctionAdapter) {
      return false
    }
    return this.functionDelegate == other.functionDelegate
  }

  /**
   * The hash is taken from the wrapped function, which keeps it consistent with equals.
   */
  public override fun hashCode(): Int = this.functionDelegate.hashCode()

  public override fun getFunctionDelegate(): Function<*> = function
}
