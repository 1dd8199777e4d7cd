/*
 * Holds one named filter group with its tag values and an integer selected field, all
 * serializable.
 */
package com.bratelor.shopifymobileapp.ui.filter

import java.io.Serializable
import java.util.ArrayList

data class FilterName(
    var name: String? = null,
    var selected: Int = 0,
    var tagList: ArrayList<FilterValues>
) : Serializable
