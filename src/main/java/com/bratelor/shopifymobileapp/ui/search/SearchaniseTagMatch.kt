/*
 * Predicate that matches a SearchaniseProduct when one of its tags equals the item's result,
 * ignoring case.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.hulkMobile.HideSearchResult
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchaniseProduct

private class SearchaniseTagMatch(private val item: HideSearchResult) : (SearchaniseProduct) -> Boolean {
    override fun invoke(it: SearchaniseProduct): Boolean {
        val tags = it.tags ?: return false
        // The tag string is split on the literal "[:ATTR:]", so "New[:ATTR:]Sale" matches result
        // "sale"; a null result compares as the text "null".
        return tags.split("[:ATTR:]").any { tag -> tag.equals(item.result.toString(), ignoreCase = true) }
    }
}
