/*
 * One entry in a customer's store credit history, with its amount, reason and date, the date kept
 * as the raw string.
 */
package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

data class CreditYardsCustomerActivity(
    @field:SerializedName("amount")
    val amount: Double? = null,
    @field:SerializedName("reason")
    val reason: String? = null,
    @field:SerializedName("date")
    val date: String? = null
)
