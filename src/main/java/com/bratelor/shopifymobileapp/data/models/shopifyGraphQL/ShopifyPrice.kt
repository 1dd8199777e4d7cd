package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A Storefront MoneyV2: the amount as decimal text and its currency.
 */
data class ShopifyPrice(
    val amount: String? = null,
    val currencyCode: String? = null
) : Serializable
