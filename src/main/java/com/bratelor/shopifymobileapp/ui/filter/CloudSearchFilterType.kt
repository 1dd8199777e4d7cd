/*
 * Carries cloud search facets as one serializable FilterType variant for the filter screens.
 */
package com.bratelor.shopifymobileapp.ui.filter

import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model.CloudSearchFacet

import java.util.ArrayList

data class CloudSearchFilterType(
    val cloudFilters: ArrayList<CloudSearchFacet>
): FilterType()
