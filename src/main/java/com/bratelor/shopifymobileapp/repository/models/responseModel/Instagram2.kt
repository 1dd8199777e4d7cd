package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the app builder's Instagram feed call
 */
data class Instagram2(
    @field:SerializedName("data")
    val data: List<InstaData>? = null
)
