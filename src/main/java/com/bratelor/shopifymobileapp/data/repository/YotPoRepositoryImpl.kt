/*
 * Wraps calls to the Yotpo reviews and loyalty services in cold flows that emit `Action` values.
 * Each method hands its service call to `safeApiCall2`, inherited from `BaseApiResponse`, and
 * emits whatever `Action` that returns. Nothing is requested until a collector starts the flow,
 * and each collection repeats the call. All methods except the review fetch bracket the result
 * with `Action.Loading(true)` before and `Action.Loading(false)` after.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.data.remote.YotPoLoyaltyRestInterface
import com.bratelor.shopifymobileapp.data.remote.YotPoReviewsRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.ResponseBody

/**
 * Holds no state of its own beyond the two injected services, so flows from different methods do
 * not affect each other.
 */
class YotPoRepositoryImpl(
    private val reviewsService: YotPoReviewsRestInterface,
    private val loyaltyService: YotPoLoyaltyRestInterface
) : YotPoRepository, BaseApiResponse() {

    /**
     * Yotpo - reviews
     */
    override fun getYotPoReviewsOfAProduct(productId: String?): Flow<Action<YotPoReviewForProductModel>> =
        flow {
            // Emits no loading states, so a collector of this flow receives exactly one emission,
            // the result; a null `productId` is passed to the service unchanged.
            val result = safeApiCall2 {
                reviewsService.getYotPoReviewsOfAProduct(productId = productId)
            }
            emit(result)
        }

    override fun createYotPoReview(body: YotPoCreateReviewRequestBody): Flow<Action<ResponseBody>> =
        flow {
            // Sent before the suspending call, so the collector can show progress while the
            // request runs.
            emit(Action.Loading(true))
            val result = safeApiCall2 {
                reviewsService.createYotPoReview(body = body)
            }
            emit(result)
            // Comes after the result, so a collector sees the result while its loading state is
            // still true and should handle both emissions.
            emit(Action.Loading(false))
        }

    /**
     * Yotpo - loyalty & rewards
     */
    override fun getCustomerDetails(email: String): Flow<Action<YotPoCustomer>> =
        flow {
            emit(Action.Loading(true))
            val result = safeApiCall2 {
                // The email is sent as the service's `customer` argument.
                loyaltyService.getCustomerDetails(customer = email)
            }
            emit(result)
            emit(Action.Loading(false))
        }

    override fun redeemPoints(request: YotPoRedeemPointsRequestBody): Flow<Action<YotPoRedeemPointsResponse>> =
        flow {
            emit(Action.Loading(true))
            val result = safeApiCall2 {
                loyaltyService.redeemPoints(body = request)
            }
            emit(result)
            emit(Action.Loading(false))
        }

    override fun getActiveCampaigns(email: String): Flow<Action<ArrayList<YotPoActiveCampaign>>> =
        flow {
            emit(Action.Loading(true))
            val result = safeApiCall2 {
                loyaltyService.getActiveCampaigns(customerEmail = email)
            }
            emit(result)
            emit(Action.Loading(false))
        }

    override fun getRedemptionOptions(): Flow<Action<ArrayList<YotPoRedemptionOption>>> =
        flow {
            emit(Action.Loading(true))
            val result = safeApiCall2 {
                // Takes no input, so every collection requests the same options again.
                loyaltyService.getRedemptionOptions()
            }
            emit(result)
            emit(Action.Loading(false))
        }

}
