/*
 * Wraps the activity's quick-view dialog method as a one-argument function, passing the possibly
 * null product edge through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

internal class QuickViewDialogHandler(private val activity: BoostProductListActivity) :
    Function1<ShopifyProductEdge?, Unit> {
    override fun invoke(value: ShopifyProductEdge?) {
        activity.showQuickViewDialog(value)
    }
}
