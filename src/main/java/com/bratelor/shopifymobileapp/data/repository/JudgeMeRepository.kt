/*
 * Defines the review operations (a paged review fetch, a JudgeMe product id lookup and review
 * creation), each returning a Flow of Action-wrapped responses for callers to collect.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow

interface JudgeMeRepository {
    /**
     * Every argument defaults to null and the paging values are strings, so callers can leave out
     * paging entirely.
     */
    fun getJudgeMeProductReviews(perPage: String? = null, page: String? = null, judgeMeProductId: String? = null): Flow<Action<JudgeMeReviewModel>>
    fun getJudgeMeProductId(productId: String?):Flow<Action<JudgeMeProductIdResponse>>
    /**
     * This is the only method here whose argument is non-null.
     */
    fun createAJudgeMeReview(judgeMeCreateReviewRequestBody: JudgeMeCreateReviewRequestBody):  Flow<Action<JudgeMeReviewCreateResponse>>

}
