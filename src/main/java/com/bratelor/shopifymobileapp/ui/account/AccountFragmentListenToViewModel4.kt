/*
 * Lets the fragment hand AccountFragment.handleEmailOrderSearchResponse to a view-model as a
 * one-argument function, so email order search results reach the fragment.
 */
package com.bratelor.shopifymobileapp.ui.account

import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to AccountFragment.handleEmailOrderSearchResponse
internal class AccountFragmentListenToViewModel4(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AccountFragment::class.java, "handleEmailOrderSearchResponse", "handleEmailOrderSearchResponse(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/OrderEmailSearchResponse;)V", 0), Function1<OrderEmailSearchResponse?, Any?> {

  /**
   * The response may be null and is passed through without checks; the receiver must be the
   * AccountFragment given at construction.
   */
  override fun invoke(p1: OrderEmailSearchResponse?) {
    (this.receiver as AccountFragment).handleEmailOrderSearchResponse(p1)
  }
}
