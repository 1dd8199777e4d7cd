/*
 * One Rewardify store credit transaction parsed by Gson; amount and effectiveAt stay as unparsed
 * strings, and each is null when absent.
 */
package com.bratelor.shopifymobileapp.data.models.rewardify

import com.google.gson.annotations.SerializedName

data class RewardifyTransaction(
    @field:SerializedName("amount")
    val amount: String? = null,
    @field:SerializedName("memo")
    val memo: String? = null,
    @field:SerializedName("effectiveAt")
    val effectiveAt: String? = null
)
