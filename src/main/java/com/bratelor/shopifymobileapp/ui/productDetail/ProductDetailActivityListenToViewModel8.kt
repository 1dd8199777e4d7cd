/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke passes a
 * nullable String to the activity's handleCreateReviewsResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel8(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleCreateReviewsResponse", "handleCreateReviewsResponse(Ljava/lang/String;)V", 0),

    (String?) -> Any? {

    override fun invoke(p1: String?) {
        (this.receiver as ProductDetailActivity).handleCreateReviewsResponse(p1)
    }
}
