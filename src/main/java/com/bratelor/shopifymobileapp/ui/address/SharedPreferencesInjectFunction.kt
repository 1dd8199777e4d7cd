/*
 * Defers a Koin lookup of SharedPreferences until invoked, going through the given component's
 * Koin instance. The result is returned as Any?, so callers must cast it.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a SharedPreferences instance for the given qualifier and parameters.
class SharedPreferencesInjectFunction(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> Any? {
  /**
   * Resolves again on every call; the qualifier and parameters are passed on unchanged.
   */
  override fun invoke(): Any? =
      callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
}
