/*
 * Exposes AccountFragment.handleAPIError as a one-argument function that takes a nullable
 * Throwable, so a view-model listener can call back into the fragment.
 */
package com.bratelor.shopifymobileapp.ui.account

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to AccountFragment.handleAPIError
internal class AccountFragmentListenToViewModel1(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AccountFragment::class.java, "handleAPIError", "handleAPIError(Ljava/lang/Throwable;)V", 0), Function1<Throwable?, Any?> {

  /**
   * The cast throws ClassCastException if the receiver is not an AccountFragment.
   */
  override fun invoke(error: Throwable?) {
    (this.receiver as AccountFragment).handleAPIError(error)
  }
}
