/*
 * Predicate that matches a SearchaniseProduct whose productId equals the key, compared
 * case-sensitively.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchaniseProduct

// equals(key)
private class SearchaniseProductIdMatch(private val key: String) : (SearchaniseProduct) -> Boolean {
    override fun invoke(it: SearchaniseProduct): Boolean {
        return it.productId == key
    }
}
