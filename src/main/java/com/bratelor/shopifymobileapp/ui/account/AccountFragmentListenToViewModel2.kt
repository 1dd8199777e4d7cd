/*
 * Wraps AccountFragment.handleAPIError as a function value, so an error from a second view-model
 * source goes to the same fragment handler.
 */
package com.bratelor.shopifymobileapp.ui.account

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to AccountFragment.handleAPIError
internal class AccountFragmentListenToViewModel2(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AccountFragment::class.java, "handleAPIError", "handleAPIError(Ljava/lang/Throwable;)V", 0), Function1<Throwable?, Any?> {

  /**
   * A null error is passed on unchanged, and a receiver of any other type fails the cast.
   */
  override fun invoke(error: Throwable?) {
    (this.receiver as AccountFragment).handleAPIError(error)
  }
}
