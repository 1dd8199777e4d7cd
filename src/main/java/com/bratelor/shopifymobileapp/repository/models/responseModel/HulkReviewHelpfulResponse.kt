/*
 * The counts are read into HulkReviewsHelpful, the type of the var helpfuls field in HulkReviews,
 * so they can replace it on the review with the matching id.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Hulk review helpful vote: the review's id and its votes
 */
data class HulkReviewHelpfulResponse(
    @field:SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @field:SerializedName("id")
        val id: Long? = null,
        @field:SerializedName("helpfuls")
        val helpfuls: HulkReviewsHelpful? = null
    )
}
