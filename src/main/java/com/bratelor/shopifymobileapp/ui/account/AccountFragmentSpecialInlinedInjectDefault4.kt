package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import bb.d0_2

import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils

import kotlin.jvm.internal.Lambda

import vb.a_2

// Lazily resolves UserAccountUtils from the component's scope
class AccountFragmentSpecialInlinedInjectDefault4(
  private val thisInject: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * UserAccountUtils is resolved only on invocation, using the component's scope and the optional
   * qualifier and parameters.
   */
  override fun invoke(): Any = d0_2.g(thisInject).a(parameters, UserAccountUtils::class, qualifier)
}
