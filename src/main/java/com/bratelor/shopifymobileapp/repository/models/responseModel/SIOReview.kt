package com.bratelor.shopifymobileapp.repository.models.responseModel

import java.io.Serializable

/**
 * A Stamped.io review; reviewState is zero or less for reviews not published
 */
data class SIOReview(
    val author: String? = null,
    val title: String? = null,
    val body: String? = null,
    val rating: Int = 0,
    val dateCreated: String? = null,
    val reviewState: Long = 0
) : Serializable
