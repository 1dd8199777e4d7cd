/*
 * Turns AccountFragment.handleOrderDetailsResponse into a function of one nullable OrderDetail, so
 * the fragment can register it as a result callback.
 */
package com.bratelor.shopifymobileapp.ui.account

import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to AccountFragment.handleOrderDetailsResponse
internal class AccountFragmentListenToViewModel3(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AccountFragment::class.java, "handleOrderDetailsResponse", "handleOrderDetailsResponse(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/OrderDetail;)V", 0), Function1<OrderDetail?, Any?> {

  /**
   * A null OrderDetail is forwarded as is, so handleOrderDetailsResponse must cope with it, and
   * the cast fails if the receiver is not an AccountFragment.
   */
  override fun invoke(p1: OrderDetail?) {
    (this.receiver as AccountFragment).handleOrderDetailsResponse(p1)
  }
}
