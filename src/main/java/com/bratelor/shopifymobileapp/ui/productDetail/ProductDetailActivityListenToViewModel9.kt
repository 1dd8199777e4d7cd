/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke forwards a
 * nullable HulkReviewCreateResponse to the activity's handleCreateHulkReviewResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel9(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleCreateHulkReviewResponse", "handleCreateHulkReviewResponse(Lcom/bratelor/shopifymobileapp/repository/models/responseModel/HulkReviewCreateResponse;)V", 0),

    (HulkReviewCreateResponse?) -> Any? {

    /**
     * A null response is passed through unchanged for the activity's handler to deal with.
     */
    override fun invoke(p1: HulkReviewCreateResponse?) {
        (this.receiver as ProductDetailActivity).handleCreateHulkReviewResponse(p1)
    }
}
