/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke hands a
 * nullable AdvancedWishListResponse to the activity's handleAddToWishListResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel26(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleAddToWishListResponse", "handleAddToWishListResponse(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListResponse;)V", 0),

    (AdvancedWishListResponse?) -> Any? {

    /**
     * A null response is passed through unchanged, so the activity's handler decides what null
     * means.
     */
    override fun invoke(p1: AdvancedWishListResponse?) {
        (this.receiver as ProductDetailActivity).handleAddToWishListResponse(p1)
    }
}
