/*
 * Wraps a list of boost filter options as one serializable FilterType variant.
 */
package com.bratelor.shopifymobileapp.ui.filter

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterOption

import java.util.ArrayList

data class BoostFilterType(
    val boostFilters: ArrayList<BoostFilterOption>
): FilterType()
