/*
 * Wraps the activity's wish-list product status handler as a one-argument function, passing the
 * possibly null list of wish-list product models through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import java.util.ArrayList

internal class WishListProductsStatusHandler(private val activity: BoostProductListActivity) :
    Function1<ArrayList<AdvancedWishListProductModel>?, Unit> {
    override fun invoke(value: ArrayList<AdvancedWishListProductModel>?) {
        activity.handleWishListProductsStatusResponse(value)
    }
}
