/*
 * Holds the pagination total of a reviews reply; null when the key is absent.
 */
package com.bratelor.shopifymobileapp.data.models.reviews.yotpo

import com.google.gson.annotations.SerializedName

data class YotPoPagination(
    @field:SerializedName("total")
    val total: Long? = null
)
