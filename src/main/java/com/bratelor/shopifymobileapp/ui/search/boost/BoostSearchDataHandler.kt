/*
 * Passes each search response, null included, straight to the fragment's
 * handleBoostSearchProductResponse and keeps no state.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData

internal class BoostSearchDataHandler(private val fragment: BoostSearchFragment) :
    (BoostSearchData?) -> Unit {
    override fun invoke(boostSearchData: BoostSearchData?) =
        fragment.handleBoostSearchProductResponse(boostSearchData)
}
