/*
 * Reviewer's display name from a Yotpo review reply, null when absent; Serializable.
 */
package com.bratelor.shopifymobileapp.data.models.reviews.yotpo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class YotPoReviewUser(
    @field:SerializedName("display_name")
    val displayName: String? = null
) : Serializable
