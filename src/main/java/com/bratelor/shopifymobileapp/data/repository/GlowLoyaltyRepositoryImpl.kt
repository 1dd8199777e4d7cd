/*
 * Wraps each loyalty REST call from GlowLoyaltyRestInterface in a cold Flow of Action values, so
 * nothing is requested until a collector starts. Every method passes its request through
 * safeApiCall2, inherited from BaseApiResponse, and emits whatever Action it returns. Three
 * methods bracket that result with Loading(true) and Loading(false), so collectors see the
 * response before loading ends; the other two emit only the result.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyDiscountCodes
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemList
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivities
import com.bratelor.shopifymobileapp.data.remote.GlowLoyaltyRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state besides the injected API service, so each call builds an independent flow.
 */
class GlowLoyaltyRepositoryImpl(private val apiService: GlowLoyaltyRestInterface) : BaseApiResponse(),
    GlowLoyaltyRepository {
    override fun getCustomerActivities(userId: String,page: Int): Flow<Action<GlowUserActivities>> {
        return  flow {
            // Collectors get Loading(true) first, then the response, then Loading(false), in that
            // order on each collection.
            emit(Action.Loading(true))
            val response = safeApiCall2 {
                apiService.getCustomerActivities(id=userId, page = page)
            }
            emit(response)
            emit(Action.Loading(false))
        }

    }

    /**
     * Emits no Loading states, so a collector sees one value per collection.
     */
    override fun getDiscountCodes(userId: String): Flow<Action<GlowLoyaltyDiscountCodes>> {
        return  flow {
            val response = safeApiCall2 {
                apiService.getDiscountCodes(id=userId)
            }
            emit(response)
        }

    }

    override fun getRedeemList(): Flow<Action<GlowLoyaltyRedeemList>> {
        return  flow {
            val response = safeApiCall2 {
                apiService.getRedeemList()
            }
            emit(response)
        }

    }

    override fun redeemPoints(rewardId: String,userId: String): Flow<Action<GlowLoyaltyRedeemPoints>> {
        return  flow {
            emit(Action.Loading(true))
            val response = safeApiCall2 {
                // The userId parameter is sent as memberId here.
                apiService.redeemPoints(rewardId=rewardId,memberId=userId)
            }
            emit(response)
            emit(Action.Loading(false))
        }

    }

    override fun getCustomerDetails(email: String): Flow<Action<GlowLoyaltyUser>> {
        return  flow {
            emit(Action.Loading(true))
            val response = safeApiCall2 {
                apiService.getCustomerDetails(email=email)
            }
            emit(response)
            emit(Action.Loading(false))
        }
    }


}
