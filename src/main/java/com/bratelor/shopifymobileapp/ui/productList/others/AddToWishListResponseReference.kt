/*
 * Adapts OtherProductsListActivity.handleAddToWishListResponse into a one-argument function bound
 * to a receiver, forwarding a possibly null AdvancedWishListResponse; invoke casts the receiver,
 * so it must be that activity or a ClassCastException follows.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddToWishListResponseReference(receiver: Any) : FunctionReferenceImpl(1, receiver, OtherProductsListActivity::class.java, "handleAddToWishListResponse", "handleAddToWishListResponse(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListResponse;)V", 0), Function1<AdvancedWishListResponse?, Any?> {
    override fun invoke(response: AdvancedWishListResponse?) {
        (receiver as OtherProductsListActivity).handleAddToWishListResponse(response)
    }
}
