/*
 * Adapts a ProductListActivity into a function that forwards a nullable list of wish-list product
 * statuses to handleWishListProductsStatusResponse.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature names only ArrayList, since the element type is not part of the method's JVM
 * descriptor.
 */
internal final class WishListProductsStatusReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "handleWishListProductsStatusResponse",
        "handleWishListProductsStatusResponse(Ljava/util/ArrayList;)V",
        0),
        Function1<ArrayList<AdvancedWishListProductModel>?, Any?> {
    public override fun invoke(p1: ArrayList<AdvancedWishListProductModel>?) {
        (receiver as ProductListActivity).handleWishListProductsStatusResponse(p1)
    }
}
