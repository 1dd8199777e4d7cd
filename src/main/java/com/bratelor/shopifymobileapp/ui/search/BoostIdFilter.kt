/*
 * Predicate that matches a Boost product only when its id equals the key exactly.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct

internal class BoostIdFilter(private val key: String) : (BoostProduct) -> Boolean {
    override fun invoke(product: BoostProduct): Boolean {
        return product.id == key
    }
}
