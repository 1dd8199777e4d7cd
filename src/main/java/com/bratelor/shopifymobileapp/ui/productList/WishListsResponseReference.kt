/*
 * Adapts a ProductListActivity into a function that forwards a nullable list of wish lists to
 * handleWishListsResponse.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class WishListsResponseReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "handleWishListsResponse",
        "handleWishListsResponse(Ljava/util/ArrayList;)V",
        0),
        Function1<ArrayList<AdvancedWishListModel>?, Any?> {
    /**
     * Casts the bound receiver to ProductListActivity and passes null lists through unchanged.
     */
    public override fun invoke(p1: ArrayList<AdvancedWishListModel>?) {
        (receiver as ProductListActivity).handleWishListsResponse(p1)
    }
}
