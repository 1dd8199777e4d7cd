package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Helpful votes of a Hulk review or question; customerResponse is this customer's vote, null when
 * none.
 */
data class HulkReviewsHelpful(
    @field:SerializedName("customer_response")
    val customerResponse: Boolean? = null,
    @field:SerializedName("positive")
    val positive: Int? = null,
    @field:SerializedName("negative")
    val negative: Int? = null
) : Serializable
