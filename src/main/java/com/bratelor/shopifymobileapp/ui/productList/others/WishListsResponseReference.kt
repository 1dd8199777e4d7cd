/*
 * Binds OtherProductsListActivity.handleWishListsResponse as a one-argument function that receives
 * a possibly null ArrayList of AdvancedWishListModel; invoke casts the stored receiver to that
 * activity before calling.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import java.util.ArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WishListsResponseReference(receiver: Any) : FunctionReferenceImpl(1, receiver, OtherProductsListActivity::class.java, "handleWishListsResponse", "handleWishListsResponse(Ljava/util/ArrayList;)V", 0), Function1<ArrayList<AdvancedWishListModel>?, Any?> {
    override fun invoke(list: ArrayList<AdvancedWishListModel>?) {
        (receiver as OtherProductsListActivity).handleWishListsResponse(list)
    }
}
