/*
 * Passes the possibly null ShopifyProductEdge unchanged to the fragment's showQuickViewDialog,
 * which handles the null case.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

internal class QuickViewHandler(
    private val fragment: SearchaniseFragment
) : (ShopifyProductEdge?) -> Unit {
    override fun invoke(node: ShopifyProductEdge?) {
        fragment.showQuickViewDialog(node)
    }
}
