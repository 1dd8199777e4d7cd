package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Reply of the Stamped.io create-review call
 */
class StampedIOCreateReviewResponse
