/*
 * Handles Stamped.io review results: a success posts the review data to the view model, and any
 * other status logs the error response, if present, then posts a failure to the reviews error
 * LiveData.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

/**
 * The token and productId are used only in the error log payload.
 */
class StampedIoReviewsCollector<T>(
    private val viewModel: ProductDetailsViewModel,
    private val token: String,
    private val productId: String?
) : FlowCollector<Resource<StampedIOReviewResponse>> {
    override suspend fun emit(value: Resource<StampedIOReviewResponse>) {
        when (value.status) {
            Status.Success -> {
                viewModel._stampedIOProductReviews.postValue(value.data)
            }
            else -> {
                // The log entry is written only when an error response exists, but the failure
                // below is posted either way.
                value.errorResponse?.let {
                    viewModel.apiErrorLogger.saveErrorLog(
                        "getStampedIoReviews",
                        mapOf(
                            "token" to token,
                            "stampedIOId" to AppFeatures.stampedIOStoreHash,
                            "productId" to productId
                        ), it
                    )
                }
                viewModel._reviewsErrorResponse.postValue(Throwable())
            }
        }
    }
}
