/*
 * There are no SerializedName keys, so the keys must match these names. published defaults to 0
 * when the summary has none.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A page of Stamped.io reviews; summary.published is the number of published reviews
 */
data class StampedIOReviewResponse(
    val results: ArrayList<SIOResult>? = null,
    val summary: Summary? = null
) {
    data class Summary(
        val published: Long = 0
    )
}
