/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke forwards a
 * nullable AdvancedWishListResponse to the activity's handleDeleteFromWishListResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel25(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleDeleteFromWishListResponse", "handleDeleteFromWishListResponse(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListResponse;)V", 0),

    (AdvancedWishListResponse?) -> Any? {

    /**
     * The receiver is cast on every call, so a receiver that is null or not a
     * ProductDetailActivity fails here, not at construction.
     */
    override fun invoke(p1: AdvancedWishListResponse?) {
        (this.receiver as ProductDetailActivity).handleDeleteFromWishListResponse(p1)
    }
}
