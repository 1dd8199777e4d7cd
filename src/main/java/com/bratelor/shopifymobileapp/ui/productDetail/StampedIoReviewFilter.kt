/*
 * Predicate that is true only when `reviewState` is present and zero or less. A null review or a
 * null state gives false.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult

object StampedIoReviewFilter: (SIOResult) -> Boolean {
    override fun invoke(review: SIOResult): Boolean = review.review?.reviewState?.let { it <= 0L } ?: false
}
