/*
 * One review with its score, title, text, date and author. It is Serializable because review
 * states carry it between screens, and score reads as 0 when missing.
 */
package com.bratelor.shopifymobileapp.data.models.reviews.yotpo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class YotPoReview(
    @field:SerializedName("score")
    val score: Int = 0,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("content")
    val content: String? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("user")
    val user: YotPoReviewUser? = null
) : Serializable
