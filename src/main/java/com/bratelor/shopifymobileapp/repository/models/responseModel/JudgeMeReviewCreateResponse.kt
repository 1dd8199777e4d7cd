package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Reply of the Judge.me create-review call
 */
class JudgeMeReviewCreateResponse
