package com.bratelor.shopifymobileapp.ui.address

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import vb.a_2

// Resolves a ProgressUtil instance for the given qualifier and parameters.
class ProgressUtilInjectFunction(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: (() -> Any?)?,
) : () -> Any? {
  /**
   * Lookup runs at each invoke against the container for the callbacks; qualifier and parameters
   * may be null.
   */
  override fun invoke(): Any? =
      d0_2.g(callbacks).a(parameters, ProgressUtil::class, qualifier)
}
