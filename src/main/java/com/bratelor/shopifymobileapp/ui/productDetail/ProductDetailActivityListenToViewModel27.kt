/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke hands a
 * nullable AdvancedWishListResponse to the activity's handleCreateWishListResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel27(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleCreateWishListResponse", "handleCreateWishListResponse(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListResponse;)V", 0),

    (AdvancedWishListResponse?) -> Any? {

    /**
     * The name and descriptor given to the superclass name the method called here, so keep them in
     * step if the handler is renamed or retyped.
     */
    override fun invoke(p1: AdvancedWishListResponse?) {
        (this.receiver as ProductDetailActivity).handleCreateWishListResponse(p1)
    }
}
