package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

/**
 * Store credit balance of a customer with the activity behind it
 */
data class CreditYardsCustomerResponse(
    @field:SerializedName("balance")
    val balance: Long? = null,
    @field:SerializedName("activity")
    val activity: ArrayList<CreditYardsCustomerActivity>? = null
)
