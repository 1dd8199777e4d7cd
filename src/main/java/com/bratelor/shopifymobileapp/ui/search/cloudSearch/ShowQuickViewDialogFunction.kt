/*
 * Lets the fragment's showQuickViewDialog be passed as a function value, forwarding each product
 * edge, which may be null, unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

internal class ShowQuickViewDialogFunction(
    private val fragment: CloudSearchFragment
) : (ShopifyProductEdge?) -> Unit {
    override fun invoke(edge: ShopifyProductEdge?) {
        fragment.showQuickViewDialog(edge)
    }
}
