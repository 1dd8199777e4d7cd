/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke forwards a
 * nullable KiwiSizingResponse to the activity's handleKiwiSizingResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel7(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleKiwiSizingResponse", "handleKiwiSizingResponse(Lcom/bratelor/shopifymobileapp/data/models/kiwi/KiwiSizingResponse;)V", 0),

    (KiwiSizingResponse?) -> Any? {

    /**
     * The receiver is cast on each call; a null or foreign receiver fails here.
     */
    override fun invoke(p1: KiwiSizingResponse?) {
        (this.receiver as ProductDetailActivity).handleKiwiSizingResponse(p1)
    }
}
