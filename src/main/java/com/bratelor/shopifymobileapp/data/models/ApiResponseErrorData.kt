package com.bratelor.shopifymobileapp.data.models

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed API call, or a failure made locally. errorType tells which call failed
 * where one error stream serves several calls.
 */
data class ApiResponseErrorData(
    @SerializedName("error_message")
    var errorMessage: String? = null,
    var errorType: Int? = null
)
