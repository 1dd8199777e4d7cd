package com.bratelor.shopifymobileapp.data.models.rewardify

import com.google.gson.annotations.SerializedName

/**
 * Store credit account of a customer; amount is a decimal string
 */
data class RewardifyCustomerAccount(
    @field:SerializedName("amount")
    val amount: String? = null
)
