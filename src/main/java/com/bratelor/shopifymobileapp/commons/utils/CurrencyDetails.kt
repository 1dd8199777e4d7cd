/*
 * Currency code, flag, symbol and conversion rate; a rate of 1.0 leaves prices unchanged.
 */
package com.bratelor.shopifymobileapp.commons.utils

data class CurrencyDetails(
    var iso: String? = null,
    var flag: String? = null,
    var symbol: String? = null,
    var rate: Double = 1.0
)
