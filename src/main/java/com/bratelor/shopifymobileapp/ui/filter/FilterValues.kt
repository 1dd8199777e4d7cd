/*
 * Holds one filter value's name and whether it is checked, serializably.
 */
package com.bratelor.shopifymobileapp.ui.filter

import java.io.Serializable

data class FilterValues(
    var name: String? = null,
    var isChecked :Boolean = false
) : Serializable
