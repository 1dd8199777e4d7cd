/*
 * Exposes AccountFragment.handleAppCurrenciesResponse as a function that takes a nullable
 * ArrayList of MultiCurrencyPojo, so the fragment can receive app currency lists.
 */
package com.bratelor.shopifymobileapp.ui.account

import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to AccountFragment.handleAppCurrenciesResponse
internal class AccountFragmentListenToViewModel5(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AccountFragment::class.java, "handleAppCurrenciesResponse", "handleAppCurrenciesResponse(Ljava/util/ArrayList;)V", 0), Function1<ArrayList<MultiCurrencyPojo>?, Any?> {

  /**
   * A null list goes straight to the handler, and an empty list is forwarded the same way as any
   * other.
   */
  override fun invoke(p1: ArrayList<MultiCurrencyPojo>?) {
    (this.receiver as AccountFragment).handleAppCurrenciesResponse(p1)
  }
}
