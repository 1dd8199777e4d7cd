/*
 * Turns the injected JudgeMe service's review calls into cold flows, so callers get each outcome
 * wrapped in an Action. Every method returns a flow that, when collected, runs one service call
 * inside safeApiCall2 and emits what it returns. Nothing is requested until collection, and each
 * new collection repeats the request. Only review creation adds loading signals around its call.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.remote.JudgeMeRestInterface
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class JudgeMeRepositoryImpl(
    internal val apiService: JudgeMeRestInterface
) : BaseApiResponse(), JudgeMeRepository {

    /**
     * All three arguments may be null and go to the service unchanged; judgeMeProductId is passed
     * as productId.
     */
    override fun getJudgeMeProductReviews(
        perPage: String?,
        page: String?,
        judgeMeProductId: String?
    ): Flow<Action<JudgeMeReviewModel>> {
        return flow {
            emit(
                safeApiCall2 {
                    apiService.getJudgeMeProductReviews(
                        perPage = perPage,
                        page = page,
                        productId = judgeMeProductId
                    )
                }
            )
        }
    }

    override fun getJudgeMeProductId(handle: String?): Flow<Action<JudgeMeProductIdResponse>> {
        return flow {
            emit(
                safeApiCall2 {
                    apiService.getJudgeMeProductId(handle = handle)
                }
            )
        }
    }

    override fun createAJudgeMeReview(body: JudgeMeCreateReviewRequestBody): Flow<Action<JudgeMeReviewCreateResponse>> {
        return  flow {
            // On a normal run the collector receives Loading(true), then the call's result, then
            // Loading(false), in that order.
            emit(Action.Loading(true))
            emit(
                safeApiCall2 {
                    apiService.createAJudgeMeReview(judgeMeReviewRequestBody =  body)
                }
            )
            emit(Action.Loading(false))
        }
    }

}
