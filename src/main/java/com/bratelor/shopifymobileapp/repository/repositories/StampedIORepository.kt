/*
 * Wraps Stamped.io review reads and review creation in cold flows. When collected, each flow runs
 * one request through the inherited safeApiCall on the IO dispatcher and emits one Resource. Reads
 * use the token the caller passes in, creation uses AppFeatures.stampedIOPublicKey, and both send
 * AppFeatures.stampedIOStoreHash.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOCreateReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StampedIORepository(private val rest: RestServiceProvider) : BaseApiResponse() {

    /**
     * A null productId and the page number are passed to the service unchanged, with no check
     * here.
     */
    suspend fun getStampedIoReviews(token: String, productId: String?, page: Int) : Flow<Resource<StampedIOReviewResponse>> =
        flow {
            emit(safeApiCall {
                rest.stampedIOService.getStampedIOReviews(token, AppFeatures.stampedIOStoreHash, productId, page)
            })
        }.flowOn(Dispatchers.IO)

    suspend fun createStampedIoReview(productId: String, author: String, email: String, rating: Int, title: String,
                                      message: String, productTitle: String, productImage: String) : Flow<Resource<StampedIOCreateReviewResponse>> =
        flow {
            emit(safeApiCall {
                // Arguments are positional, so their order must match the service's parameter
                // list; swapping two Strings such as title and message would still compile but
                // send the wrong data.
                rest.stampedIOService.createStampedIoReview(AppFeatures.stampedIOPublicKey, AppFeatures.stampedIOStoreHash,
                    productId, author, email, rating, title, message, productTitle, productImage)
            })
        }.flowOn(Dispatchers.IO)
}
