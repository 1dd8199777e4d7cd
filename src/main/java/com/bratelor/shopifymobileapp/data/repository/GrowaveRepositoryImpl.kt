/*
 * Exposes loyalty-program calls as cold flows over the injected REST interface, so each request
 * runs only when a caller collects the flow, and runs again on every new collection. The earn,
 * redeem, activity and customer-detail calls place their result, as shaped by safeApiCall2,
 * between Action.Loading(true) and Action.Loading(false). The discount, rule and referral calls
 * emit the raw response body, which may be null. obtainToken writes shared state in AppFeatures
 * instead of returning a value.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveDiscount
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarnRewardsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarningRule
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveReferral
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveSpendingRule
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.data.remote.GrowaveRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state of its own; every flow reads only its arguments and apiService.
 */
class GrowaveRepositoryImpl(private val apiService: GrowaveRestInterface) :
    GrowaveRepository,
    BaseApiResponse() {

        override fun earnPoints(
            body: GrowaveEarnRewardsRequestBody
        ): Flow<Action<GrowaveResponse<Any>>> =
            flow {
                // Collectors get exactly three emissions in order: loading on, the result, then
                // loading off, so a loading indicator can follow the two Loading values.
                emit(Action.Loading(true))
                emit(safeApiCall2 { apiService.earnReward(body = body) })
                emit(Action.Loading(false))
            }

        override fun getCustomerActivities(
            email: String
        ): Flow<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>> =
            flow {
                emit(Action.Loading(true))
                emit(safeApiCall2 { apiService.getCustomerActivities(email = email) })
                emit(Action.Loading(false))
            }

        override fun getCustomerDetails(
            email: String
        ): Flow<Action<GrowaveResponse<GrowaveCustomerData>>> =
            flow {
                emit(Action.Loading(true))
                emit(safeApiCall2 { apiService.getCustomerDetails(email = email) })
                emit(Action.Loading(false))
            }

        /**
         * There are no Loading markers and no safeApiCall2 wrapper here, so an exception from the
         * call is not caught in this flow and reaches the collector. A response without a body is
         * emitted as null.
         */
        override fun getDiscounts(
            email: String
        ): Flow<GrowaveResponse<ArrayList<GrowaveDiscount>>?> =
            flow {
                emit(apiService.getDiscounts(email = email).body())
            }

        override fun getEarningRules(
            email: String
        ): Flow<GrowaveResponse<ArrayList<GrowaveEarningRule>>?> =
            flow {
                emit(apiService.getEarningRules(email = email).body())
            }

        override fun getReferralProgram(
            email: String
        ): Flow<GrowaveResponse<GrowaveReferral>?> =
            flow {
                emit(apiService.getReferralProgram(email = email).body())
            }

        override fun getSpendingRules(): Flow<GrowaveResponse<ArrayList<GrowaveSpendingRule>>?> =
            flow {
                emit(apiService.getSpendingRules().body())
            }

        override fun redeemPoints(
            body: GrowaveRedeemPointsRequestBody
        ): Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>> =
            flow {
                emit(Action.Loading(true))
                emit(safeApiCall2 { apiService.redeemPoints(body = body) })
                emit(Action.Loading(false))
            }

        /**
         * Callers read the outcome from AppFeatures.growaveToken and AppFeatures.isGrowaveEnabled.
         */
        override suspend fun obtainToken() {
            try {
                val response = apiService.obtainToken()

                if (response.isSuccessful) {
                    val tokenResponse = response.body()
                    // A successful response with no body or no accessToken stores an empty string
                    // and leaves isGrowaveEnabled unchanged.
                    AppFeatures.growaveToken = tokenResponse?.accessToken ?: ""
                } else {
                    // A non-successful response and a thrown exception end the same way: the flag
                    // is cleared and the stored token is left as it was.
                    AppFeatures.isGrowaveEnabled = false
                }
            } catch (e: Exception) {
                AppFeatures.isGrowaveEnabled = false
            }
        }
}
