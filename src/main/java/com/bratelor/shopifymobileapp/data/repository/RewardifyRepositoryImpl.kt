/*
 * Wraps each Rewardify REST call in a cold Flow of Action values, passing the call through
 * safeApiCall2 from BaseApiResponse so collectors receive its wrapped result. The account lookup
 * emits only that result. The discount, transaction and redeem flows emit Loading(true), then the
 * result, then Loading(false). getToken writes to the shared AppFeatures state instead of
 * returning a value.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemRequestBody
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction
import com.bratelor.shopifymobileapp.data.remote.RewardifyRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RewardifyRepositoryImpl(private val apiService: RewardifyRestInterface) : RewardifyRepository, BaseApiResponse() {

    /**
     * Unlike the other flows, no Loading values are emitted here, so a collector sees exactly one
     * Action.
     */
    override fun getAccountInfo(customerId: String?): Flow<Action<RewardifyCustomerAccount>> {
        return flow {
            emit(
                safeApiCall2(
                    apiCall = {
                        apiService.getAccountInfo(customerId = customerId)
                    }
                )
            )
        }
    }
    override fun getDiscounts(
        customerId: String?,
        pageNo: Int
    ): Flow<Action<ArrayList<RewardifyDiscountItem>>> {
        return flow {
            // Collectors receive Loading(true), the call's result and Loading(false) in that
            // order, all from one collection.
            emit(Action.Loading(true))
            emit(
                safeApiCall2(
                    apiCall = {
                        apiService.getDiscounts(customerId = customerId, page = pageNo)
                    }
                )
            )
            emit(Action.Loading(false))
        }
    }

    /**
     * On a successful response the token is replaced. A non-success status or any thrown Exception
     * leaves the stored token as it was and sets isRewardifyEnabled to false.
     */
    override suspend fun getToken() {
        try {
            val baseResponse = apiService.getToken()
            if (baseResponse.isSuccessful) {
                // A successful response without a token stores an empty one
                AppFeatures.rewardifyAccessToken = baseResponse.body()?.accessToken.orEmpty()
            } else {
                AppFeatures.isRewardifyEnabled = false
            }
        } catch (ex: Exception) {
            AppFeatures.isRewardifyEnabled = false
        }
    }

    override fun getTransactions(
        customerId: String?,
        pageNo: Int
    ): Flow<Action<ArrayList<RewardifyTransaction>>> {
        return flow {
            emit(Action.Loading(true))
            emit(
                safeApiCall2(
                    apiCall = {
                        apiService.getTransactions(customerId = customerId, page = pageNo)
                    }
                )
            )
            emit(Action.Loading(false))
        }
    }

    override fun redeemPoints(
        customerId: String?,
        request: RewardifyRedeemRequestBody
    ): Flow<Action<RewardifyRedeemResponse>> {
        // The flow is cold, so each separate collection runs the redeem request again.
        return flow {
            emit(Action.Loading(true))
            emit(
                safeApiCall2(
                    apiCall = {
                        apiService.redeemPoints(customerId = customerId, requestBody = request)
                    }
                )
            )
            emit(Action.Loading(false))

        }
    }

}
