/*
 * Reply to a store credit checkout: a checkout URL, an order id and a message, each of which may
 * be null.
 */
package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

data class CreditYardsCheckoutResponse(
    @field:SerializedName("checkout_url")
    val checkoutUrl: String? = null,
    @field:SerializedName("order_id")
    val orderId: String? = null,
    @field:SerializedName("message")
    val message: String? = null
)
