/*
 * Decides whether a compare-at price is worth showing next to the price.
 */
package com.bratelor.shopifymobileapp.commons.extensions

/**
 * A compare-at price counts only when it parses and is above both zero and the current price (a
 * missing current price counts as 0).
 */
fun String?.isValidComparePrice(price: Float?): Boolean {
    // Commas are dropped as thousands separators, so "1,299.00" reads as 1299 and beats a price of
    // 999.
    val comparePrice = this?.replace(",", "")?.toFloatOrNull() ?: return false
    return comparePrice > 0f && comparePrice > (price ?: 0f)
}
