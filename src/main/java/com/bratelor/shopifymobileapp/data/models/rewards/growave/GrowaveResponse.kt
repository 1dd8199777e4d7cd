package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every Growave API reply; the payload is in data
 */
data class GrowaveResponse<T>(
    @field:SerializedName("data")
    val data: T? = null
)
