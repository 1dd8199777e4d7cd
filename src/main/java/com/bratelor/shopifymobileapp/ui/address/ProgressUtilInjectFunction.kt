/*
 * Defers a Koin lookup of ProgressUtil until the function is invoked, using the Koin instance
 * reached through the given component. The result is typed Any?, so callers must cast it.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a ProgressUtil instance for the given qualifier and parameters.
class ProgressUtilInjectFunction(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> Any? {
  /**
   * Looks up again on each call. Whether the same instance comes back depends on how the Koin
   * definition is declared.
   */
  override fun invoke(): Any? =
      callbacks.getKoin().get(ProgressUtil::class, qualifier, parameters)
}
