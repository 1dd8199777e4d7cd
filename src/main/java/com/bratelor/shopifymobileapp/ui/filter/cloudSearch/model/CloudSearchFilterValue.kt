/*
 * Serializable facet value with its label, selection state and count.
 */
package com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model

import java.io.Serializable

data class CloudSearchFilterValue(
   var name: String,
   var isSelected: Boolean,
   var count: Int
) : Serializable
