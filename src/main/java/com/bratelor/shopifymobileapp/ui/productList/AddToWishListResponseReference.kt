/*
 * Adapts a ProductListActivity into a one-argument function that passes each
 * AdvancedWishListResponse, null included, on to its handleAddToWishListResponse method.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class AddToWishListResponseReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "handleAddToWishListResponse",
        "handleAddToWishListResponse" + "(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListResponse;)V",
        0),
        Function1<AdvancedWishListResponse?, Any?> {
    /**
     * The bound receiver is cast back to ProductListActivity, so a null or differently typed
     * receiver throws here.
     */
    public override fun invoke(p1: AdvancedWishListResponse?) {
        (receiver as ProductListActivity).handleAddToWishListResponse(p1)
    }
}
