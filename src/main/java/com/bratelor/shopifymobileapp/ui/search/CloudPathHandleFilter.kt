/*
 * Predicate matching a cloud search product when any entry in its path has the key as handle.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct

internal class CloudPathHandleFilter(private val key: String) : (CloudSearchProduct?) -> Boolean {
    override fun invoke(product: CloudSearchProduct?): Boolean {
        var contains = false
        // A null product, null path or null entries count as no match.
        product?.path?.forEach { if (it?.handle == key) contains = true }
        return contains
    }
}
