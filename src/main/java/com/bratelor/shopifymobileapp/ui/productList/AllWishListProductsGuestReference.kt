/*
 * Adapts a ProductListActivity into a one-argument function that passes each
 * AdvancedWishListProducts value, null included, on to handleAllWishListProductsGuestResponse.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class AllWishListProductsGuestReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "handleAllWishListProductsGuestResponse",
        "handleAllWishListProductsGuestResponse" + "(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListProducts;)V",
        0),
        Function1<AdvancedWishListProducts?, Any?> {
    /**
     * The stored name and signature describe the method, and this call casts the bound receiver
     * back to ProductListActivity.
     */
    public override fun invoke(p1: AdvancedWishListProducts?) {
        (receiver as ProductListActivity).handleAllWishListProductsGuestResponse(p1)
    }
}
