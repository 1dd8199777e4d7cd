/*
 * A Rewardify discount parsed by Gson: its code, amount and amountType are kept as raw text, and
 * each is null when missing.
 */
package com.bratelor.shopifymobileapp.data.models.rewardify

import com.google.gson.annotations.SerializedName

data class RewardifyDiscountItem(
    @field:SerializedName("code")
    val code: String? = null,
    @field:SerializedName("amount")
    val amount: String? = null,
    @field:SerializedName("amountType")
    val amountType: String? = null
)
