/*
 * Binds OtherProductsListActivity.handleAllWishListProductsGuestResponse to a stored receiver as a
 * one-argument function, passing a possibly null AdvancedWishListProducts straight through; the
 * receiver must be that activity type for invoke's cast to succeed.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AllWishListProductsGuestReference(receiver: Any) : FunctionReferenceImpl(1, receiver, OtherProductsListActivity::class.java, "handleAllWishListProductsGuestResponse", "handleAllWishListProductsGuestResponse(Lcom/bratelor/shopifymobileapp/data/models/advancedWishList/AdvancedWishListProducts;)V", 0), Function1<AdvancedWishListProducts?, Any?> {
    override fun invoke(products: AdvancedWishListProducts?) {
        (receiver as OtherProductsListActivity).handleAllWishListProductsGuestResponse(products)
    }
}
