/*
 * Fetches ProgressUtil from the Koin container reachable through the given ComponentCallbacks,
 * forwarding the qualifier and parameters unchanged. As a zero-argument function it can act as a
 * lazy initializer, so the lookup is deferred until first use.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

// Lazily resolves ProgressUtil from the component's scope
class AccountFragmentSpecialInlinedInjectDefault1(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * Each call repeats the lookup; Koin throws rather than returning null if ProgressUtil has no
   * matching definition.
   */
  override fun invoke(): Any = thisInject.getKoin().get(ProgressUtil::class, qualifier, parameters)
}
