/*
 * A reply may carry a message, errors, or both. Only email errors are mapped, as a list of texts,
 * and Gson ignores any other error keys.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Hulk create review and create question calls
 */
data class HulkReviewCreateResponse(
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("errors")
    val errors: Errors? = null
) {
    data class Errors(
        @field:SerializedName("email")
        val email: List<String>? = null
    )
}
