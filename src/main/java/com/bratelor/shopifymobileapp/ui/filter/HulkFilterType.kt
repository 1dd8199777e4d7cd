/*
 * Wraps named filter groups, each with its own values, as a FilterType variant.
 */
package com.bratelor.shopifymobileapp.ui.filter

import java.util.ArrayList

data class HulkFilterType(
    val hulkFilters: ArrayList<FilterName>
): FilterType()
