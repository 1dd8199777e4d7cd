/*
 * Adapts a ProductListActivity into a one-argument function that hands each
 * AdvancedWishListResponse, null included, to handleCreateWishListResponse.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class CreateWishListResponseReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "handleCreateWishListResponse",
        "handleCreateWishListResponse" + "(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListResponse;)V",
        0),
        Function1<AdvancedWishListResponse?, Any?> {
    /**
     * Casts the bound receiver to ProductListActivity, so a receiver of any other type throws
     * here.
     */
    public override fun invoke(p1: AdvancedWishListResponse?) {
        (receiver as ProductListActivity).handleCreateWishListResponse(p1)
    }
}
