/*
 * Forwards a product edge, possibly null, to the fragment's showQuickViewDialog.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

internal class QuickViewDialogHandler(private val fragment: BoostSearchFragment) :
    (ShopifyProductEdge?) -> Unit {
    override fun invoke(edge: ShopifyProductEdge?) =
        fragment.showQuickViewDialog(edge)
}
