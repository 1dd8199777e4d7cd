/*
 * Predicate matching a Boost product when one of its collections has the key as handle.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct

internal class BoostCollectionHandleFilter(private val key: String)  : (BoostProduct) -> Boolean {
    override fun invoke(product: BoostProduct): Boolean {
        var contains = false
        // Empty collections leave the result false.
        product.collections.forEach { if (it.handle == key) contains = true }
        return contains
    }
}
