package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to look up a store credit customer by email
 */
data class CreditYardsBody(
    @field:SerializedName("email")
    val email: String? = null
)
