/*
 * Holds an optional unit string paired with an optional value string, both mutable.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

data class MetafieldUnit(var unit: String? = null, var value: String? = null)
