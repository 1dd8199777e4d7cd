/*
 * Wraps the activity's wish-lists handler as a one-argument function, passing the possibly null
 * list of wish-list models through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import java.util.ArrayList

internal class WishListsResponseHandler(private val activity: BoostProductListActivity) :
    Function1<ArrayList<AdvancedWishListModel>?, Unit> {
    override fun invoke(value: ArrayList<AdvancedWishListModel>?) {
        activity.handleWishListsResponse(value)
    }
}
