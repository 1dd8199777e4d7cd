/*
 * Retrieves SharedPreferences from Koin through the component's container when invoked, passing
 * the optional qualifier and parameter definition through to the lookup.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import org.koin.android.ext.android.getKoin

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

// Lazily resolves SharedPreferences from the component's scope
class AccountFragmentSpecialInlinedInjectDefault2(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * A null qualifier selects the unqualified definition; a missing definition makes Koin throw
   * instead of yielding null.
   */
  override fun invoke(): Any = thisInject.getKoin().get(SharedPreferences::class, qualifier, parameters)
}
