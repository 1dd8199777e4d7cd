package com.bratelor.shopifymobileapp.ui.commons

/**
 * Result of an add-to-cart check, with errorMessage null by default.
 */
data class ValidateAddToCartResult(val successful: Boolean, val errorMessage: String? = null)
