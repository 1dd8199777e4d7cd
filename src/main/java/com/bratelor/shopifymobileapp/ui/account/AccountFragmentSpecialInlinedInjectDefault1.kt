package com.bratelor.shopifymobileapp.ui.account

import android.content.ComponentCallbacks

import bb.d0_2

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import kotlin.jvm.internal.Lambda

import vb.a_2

// Lazily resolves ProgressUtil from the component's scope
class AccountFragmentSpecialInlinedInjectDefault1(
  private val thisInject: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
) : Lambda<Any>(0), Function0<Any> {

  /**
   * Resolution runs only when invoked, so ProgressUtil is looked up on first use rather than at
   * construction.
   */
  override fun invoke(): Any = d0_2.g(thisInject).a(parameters, ProgressUtil::class, qualifier)
}
