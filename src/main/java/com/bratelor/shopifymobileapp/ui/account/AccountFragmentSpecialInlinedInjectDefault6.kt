package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import bb.d0_2

import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader

import kotlin.jvm.internal.Lambda

import vb.a_2

// Lazily resolves PhotoLoader from the component's scope
class AccountFragmentSpecialInlinedInjectDefault6(
  private val thisInject: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * PhotoLoader is resolved only on invocation, from the component's scope, with the optional
   * qualifier and parameters.
   */
  override fun invoke(): Any = d0_2.g(thisInject).a(parameters, PhotoLoader::class, qualifier)
}
