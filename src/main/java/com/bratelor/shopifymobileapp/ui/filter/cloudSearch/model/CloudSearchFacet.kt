/*
 * Serializable model of one cloud-search facet: its identifiers, its type and its list of counted
 * values.
 */
package com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model

import java.io.Serializable

data class CloudSearchFacet(
   var id: String? = null,
   var name: String? = null,
   var counts: ArrayList<CloudSearchFilterValue> = arrayListOf(),
   var type: String? = null

) : Serializable
