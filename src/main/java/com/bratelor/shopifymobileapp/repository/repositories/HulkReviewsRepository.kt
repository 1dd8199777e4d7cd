/*
 * Wraps the Hulk review and question endpoints so the rest of the app can collect each remote call
 * as a flow. Each method builds its request inside a flow block and passes it through safeApiCall,
 * which it inherits from BaseApiResponse. flowOn then moves that work to Dispatchers.IO while the
 * collector keeps its own context. No state is kept between calls. The only shared inputs are the
 * injected RestServiceProvider and the API key, which is read from AppFeatures each time a request
 * runs.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.ArrayList

/**
 * Every method here returns a cold flow that emits exactly one Resource, the result of safeApiCall
 * around a single call on the service from rest.hulkReviewService.
 */
class HulkReviewsRepository(
    val rest: RestServiceProvider
): BaseApiResponse() {

    /**
     * Calling this does no network work. The request runs only when the returned flow is
     * collected, and it runs again on every new collection.
     */
    suspend fun getHulkReviewsSettings(): Flow<Resource<HulkReviewSettingsResponse>> {
        return flow {
            emit(
                safeApiCall {
                    // AppFeatures.hulkReviewAPIKey is read inside the lambda, so a key changed
                    // before collection is the one that gets sent.
                    rest.hulkReviewService.getHulkReviewsSettings(
                        auth = AppFeatures.hulkReviewAPIKey
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches the shop's review custom-field settings. It follows the same pattern as
     * getHulkReviewsSettings, with a different response type.
     */
    suspend fun getHulkAppsReviewCustomFields(): Flow<Resource<HulkAppsReviewsSettingsResponse>> {
        return flow {
            emit(
                safeApiCall {
                    rest.hulkReviewService.getHulkAppsReviewCustomFields(
                        auth = AppFeatures.hulkReviewAPIKey
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Passes both ids through unchecked, including null. The page number goes out as pageId with
     * no range check, so any paging rules belong to the caller or the service.
     */
    suspend fun getHulkAppsReviews(
        customerId: String?, productId: String?, page: Int,
    ): Flow<Resource<HulkReviewResponse>> {
        return flow {
            emit(
                safeApiCall {
                    rest.hulkReviewService.getHulkAppsReviews(
                        auth = AppFeatures.hulkReviewAPIKey,
                        customerId = customerId,
                        productId = productId,
                        pageId = page
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Every field except customerId must already be an OkHttp RequestBody. The caller therefore
     * encodes text values such as rating as request bodies before calling. Both lists are
     * forwarded as given and may be null.
     */
    suspend fun createHulkAppsReview(
        customerId: String?,
        productId: RequestBody?,
        author: RequestBody?,
        email: RequestBody?,
        rating: RequestBody?,
        title: RequestBody?,
        body: RequestBody?,
        customFields: ArrayList<RequestBody>?,
        media: ArrayList<MultipartBody.Part>?
    ): Flow<Resource<HulkReviewCreateResponse>> {
        return flow {
            emit(
                safeApiCall {
                    // The media parts go to the service's images parameter. Callers build each
                    // MultipartBody.Part themselves, including its form name and content type.
                    rest.hulkReviewService.createHulkAppsReview(
                        auth = AppFeatures.hulkReviewAPIKey,
                        customerId = customerId,
                        productId = productId,
                        author = author,
                        email = email,
                        rating = rating,
                        title = title,
                        body = body,
                        customFields = customFields,
                        images = media
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Mirrors getHulkAppsReviews for questions. The ids and page are forwarded unchanged under the
     * same parameter names.
     */
    suspend fun getHulkAppsQuestions(
        customerId: String?,
        productId: String?,
        page: Int
    ): Flow<Resource<HulkAppsQuestionsResponse>> {
        return flow {
            emit(
                safeApiCall {
                    rest.hulkReviewService.getHulkAppsQuestions(
                        auth = AppFeatures.hulkReviewAPIKey,
                        customerId = customerId,
                        productId = productId,
                        pageId = page
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The new question is sent as a typed request body rather than multipart fields. Its result is
     * still parsed as HulkReviewCreateResponse.
     */
    suspend fun createHulkAppsQuestion(
        customerId: String?,
        body: CreateHulkAppsQuestionRequestBody
    ): Flow<Resource<HulkReviewCreateResponse>> {
        return flow {
            emit(
                safeApiCall {
                    rest.hulkReviewService.createHulkAppsQuestion(
                        auth = AppFeatures.hulkReviewAPIKey,
                        customerId = customerId,
                        body = body
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Marks one question as helpful. questionId must be non-null, while customerId may be null.
     * The vote payload is the same HulkReviewsHelpfulRequestBody type that the review variant
     * uses.
     */
    suspend fun addHulkAppsQuestionsHelpful(
        customerId: String?,
        questionId: String,
        body: HulkReviewsHelpfulRequestBody
    ): Flow<Resource<HulkQuestionHelpfulResponse>> {
        return flow {
            emit(
                safeApiCall {
                    rest.hulkReviewService.addQuestionsHelpful(
                        auth = AppFeatures.hulkReviewAPIKey,
                        customerId = customerId,
                        questionId = questionId,
                        body = body
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Review counterpart of addHulkAppsQuestionsHelpful. It sends the same body type, with
     * reviewId in place of questionId, and returns HulkReviewHelpfulResponse.
     */
    suspend fun addHulkAppsReviewsHelpful(
        customerId: String?,
        reviewId: String,
        body: HulkReviewsHelpfulRequestBody
    ): Flow<Resource<HulkReviewHelpfulResponse>> {
        return flow {
            emit(
                safeApiCall {
                    rest.hulkReviewService.addReviewsHelpful(
                        auth = AppFeatures.hulkReviewAPIKey,
                        customerId = customerId,
                        reviewId = reviewId,
                        body = body
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

}
