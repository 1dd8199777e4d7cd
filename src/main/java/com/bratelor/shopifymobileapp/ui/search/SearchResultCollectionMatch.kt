/*
 * Predicate that matches a product edge belonging to a collection whose handle equals the key.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

// equals(key)
private class SearchResultCollectionMatch(private val key: String) : (ShopifyProductEdge) -> Boolean {
    override fun invoke(it: ShopifyProductEdge): Boolean {
        // A missing node or collection list counts as no match.
        val collections = it.node?.collections?.edges ?: return false
        return collections.any { edge -> edge.node?.handle == key }
    }
}
