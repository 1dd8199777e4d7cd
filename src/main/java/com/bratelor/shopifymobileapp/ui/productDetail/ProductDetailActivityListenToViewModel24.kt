/*
 * Wraps a ProductDetailActivity as a bound one-argument function value: invoke passes a nullable
 * ArrayList of AdvancedWishListModel, null included, straight to that activity's
 * handleWishListsResponse and returns nothing of its own.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel24(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleWishListsResponse", "handleWishListsResponse(Ljava/util/ArrayList;)V", 0),

    (ArrayList<AdvancedWishListModel>?) -> Any? {

    override fun invoke(p1: ArrayList<AdvancedWishListModel>?) {
       (this.receiver as ProductDetailActivity).handleWishListsResponse(p1)
    }
}
