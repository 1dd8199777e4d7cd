/*
 * Predicate that matches a product edge whose node tags include the text of the HideSearchResult
 * item's result.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.hulkMobile.HideSearchResult
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

// tags.contains(item.result?.toString())
private class SearchResultTagMatch(private val item: HideSearchResult) : (ShopifyProductEdge) -> Boolean {
    override fun invoke(it: ShopifyProductEdge): Boolean {
        val tags = it.node?.tags ?: return false
        // A null result is looked up as null, not as the text "null".
        return tags.contains(item.result?.toString())
    }
}
