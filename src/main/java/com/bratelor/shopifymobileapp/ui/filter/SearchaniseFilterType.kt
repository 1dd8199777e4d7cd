/*
 * Pairs a list of facets with a separate list of buckets as one FilterType variant; the code never
 * links the two lists to each other.
 */
package com.bratelor.shopifymobileapp.ui.filter

import com.bratelor.shopifymobileapp.data.models.search.searchanise.Bucket
import com.bratelor.shopifymobileapp.data.models.search.searchanise.Facet

import java.util.ArrayList

data class SearchaniseFilterType(
    val categories: ArrayList<Facet>,
    val values: ArrayList<Bucket>
): FilterType()
