package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Hulk reviews custom fields call
 */
data class HulkAppsReviewsSettingsResponse(
    @field:SerializedName("data")
    val data: List<HulkAppsReviewsCustomFields>? = null
)
