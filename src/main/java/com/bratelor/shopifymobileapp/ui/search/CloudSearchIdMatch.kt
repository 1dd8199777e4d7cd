/*
 * Predicate that matches a cloud search product whose id equals the key; a null product never
 * matches.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct

// equals(key)
private class CloudSearchIdMatch(private val key: String) : (CloudSearchProduct?) -> Boolean {
    override fun invoke(it: CloudSearchProduct?): Boolean {
        return it?.id == key
    }
}
