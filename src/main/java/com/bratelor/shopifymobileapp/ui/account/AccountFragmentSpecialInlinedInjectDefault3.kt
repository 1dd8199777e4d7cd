package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import bb.d0_2

import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils

import kotlin.jvm.internal.Lambda

import vb.a_2

// Lazily resolves CurrencyUtils from the component's scope
class AccountFragmentSpecialInlinedInjectDefault3(
  private val thisInject: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * CurrencyUtils is resolved only on invocation, from the scope found for the component, with
   * optional qualifier.
   */
  override fun invoke(): Any = d0_2.g(thisInject).a(parameters, CurrencyUtils::class, qualifier)
}
