/*
 * Turns the fragment's quick-view dialog into a callback that passes a possibly null product edge
 * straight through.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

internal class OnQuickAddHandler(private val fragment: ShopifySearchFragment) :
    (ShopifyProductEdge?) -> Unit {

    override fun invoke(product: ShopifyProductEdge?) {
        fragment.showQuickViewDialog(product)
    }
}
