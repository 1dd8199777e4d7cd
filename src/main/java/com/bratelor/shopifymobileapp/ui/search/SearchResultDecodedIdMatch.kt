/*
 * Predicate that matches a product edge whose node id, after decodeShopifyId, equals the key.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge

// equals(key)
private class SearchResultDecodedIdMatch(private val key: String) : (ShopifyProductEdge) -> Boolean {
    override fun invoke(it: ShopifyProductEdge): Boolean {
        // A missing node or id gives null, which never equals the non-null key.
        val nodeId = it.node?.id?.decodeShopifyId()
        return nodeId == key
    }
}
