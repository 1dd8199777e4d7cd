/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke forwards a
 * NotifyMe to the activity's onSubscribeToRestock.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityRestockMasterSubscriptionDialog1(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "onSubscribeToRestock", "onSubscribeToRestock(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/NotifyMe;)V", 0),

    (NotifyMe) -> Any? {

    /**
     * The parameter is non-null, so callers cannot pass null through this function type.
     */
    override fun invoke(p1: NotifyMe) {
        (this.receiver as ProductDetailActivity).onSubscribeToRestock(p1)
    }
}
