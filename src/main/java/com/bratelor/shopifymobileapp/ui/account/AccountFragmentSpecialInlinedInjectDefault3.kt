/*
 * Asks Koin, through the supplied ComponentCallbacks, for a CurrencyUtils instance when invoked,
 * so the fragment gets it on first access rather than at construction.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

// Lazily resolves CurrencyUtils from the component's scope
class AccountFragmentSpecialInlinedInjectDefault3(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * Whether repeated calls return one shared instance depends on how CurrencyUtils is declared in
   * Koin.
   */
  override fun invoke(): Any = thisInject.getKoin().get(CurrencyUtils::class, qualifier, parameters)
}
