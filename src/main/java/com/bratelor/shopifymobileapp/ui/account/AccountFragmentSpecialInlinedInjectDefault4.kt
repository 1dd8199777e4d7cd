/*
 * Resolves UserAccountUtils from the Koin container of the given component only when the function
 * runs, passing along the qualifier and any parameters.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

// Lazily resolves UserAccountUtils from the component's scope
class AccountFragmentSpecialInlinedInjectDefault4(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * Without a matching definition Koin throws, so the failure shows up at first access rather than
   * when this object is created.
   */
  override fun invoke(): Any = thisInject.getKoin().get(UserAccountUtils::class, qualifier, parameters)
}
