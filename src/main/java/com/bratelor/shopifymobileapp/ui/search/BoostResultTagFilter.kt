/*
 * Predicate matching a Boost product whose original tags include the text form of the given
 * HideSearchResult's result.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.hulkMobile.HideSearchResult
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostProduct

internal class BoostResultTagFilter(private val item: HideSearchResult) : (BoostProduct) -> Boolean {
    override fun invoke(product: BoostProduct): Boolean {
        return product.originalTags.contains(item.result.toString())
    }
}
