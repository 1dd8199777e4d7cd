package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A page of Hulk reviews questions
 */
data class HulkAppsQuestionsResponse(
    @field:SerializedName("data")
    val data: List<HulkAppsQuestions>? = null
)
