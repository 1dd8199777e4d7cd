package com.bratelor.shopifymobileapp.repository.models.responseModel

import java.io.Serializable

/**
 * A result of the Stamped.io reviews call
 */
data class SIOResult(
    val reviewId: String? = null,
    val review: SIOReview? = null
) : Serializable
