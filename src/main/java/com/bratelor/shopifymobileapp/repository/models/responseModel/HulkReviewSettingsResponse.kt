package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Hulk reviews settings call
 */
data class HulkReviewSettingsResponse(
    @field:SerializedName("data")
    val data: HulkReviewSettings? = null
)
