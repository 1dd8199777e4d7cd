package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to pay a cart with store credit
 */
data class CreditYardsCheckoutBody(
    @field:SerializedName("customer_email")
    val customerEmail: String? = null,
    @field:SerializedName("cart")
    val cart: CreditYardsCart? = null,
    @field:SerializedName("amount")
    val amount: String? = null
)
