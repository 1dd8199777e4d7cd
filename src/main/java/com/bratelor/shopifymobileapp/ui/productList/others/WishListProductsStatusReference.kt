/*
 * Forwards a possibly null ArrayList of AdvancedWishListProductModel to
 * OtherProductsListActivity.handleWishListProductsStatusResponse on the bound receiver, which must
 * be that activity type for the cast in invoke to succeed.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import java.util.ArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WishListProductsStatusReference(receiver: Any) : FunctionReferenceImpl(1, receiver, OtherProductsListActivity::class.java, "handleWishListProductsStatusResponse", "handleWishListProductsStatusResponse(Ljava/util/ArrayList;)V", 0), Function1<ArrayList<AdvancedWishListProductModel>?, Any?> {
    override fun invoke(list: ArrayList<AdvancedWishListProductModel>?) {
        (receiver as OtherProductsListActivity).handleWishListProductsStatusResponse(list)
    }
}
