package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import bb.d0_2

import kotlin.jvm.internal.Lambda

import vb.a_2

// Lazily resolves SharedPreferences from the component's scope
class AccountFragmentSpecialInlinedInjectDefault2(
  private val thisInject: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * SharedPreferences are looked up only when this is invoked, using the given qualifier and
   * parameters.
   */
  override fun invoke(): Any = d0_2.g(thisInject).a(parameters, SharedPreferences::class, qualifier)
}
