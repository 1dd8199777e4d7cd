package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import bb.d0_2
import vb.a_2

// Resolves a SharedPreferences instance for the given qualifier and parameters.
class SharedPreferencesInjectFunction(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: (() -> Any?)?,
) : () -> Any? {
  /**
   * Lookup runs at each invoke; the result is returned untyped, so callers cast it to
   * SharedPreferences.
   */
  override fun invoke(): Any? =
      d0_2.g(callbacks).a(parameters, SharedPreferences::class, qualifier)
}
