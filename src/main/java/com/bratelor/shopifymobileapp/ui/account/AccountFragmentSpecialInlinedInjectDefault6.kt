/*
 * Supplies a PhotoLoader from the component's Koin container each time it is invoked, which allows
 * lazy initialization of the fragment's photo loader.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

// Lazily resolves PhotoLoader from the component's scope
class AccountFragmentSpecialInlinedInjectDefault6(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * The result is typed as Any, so callers cast it to PhotoLoader; an unresolvable definition
   * makes Koin throw.
   */
  override fun invoke(): Any = thisInject.getKoin().get(PhotoLoader::class, qualifier, parameters)
}
