/*
 * Exposes the subscription service calls as flows for callers to collect. Each method except one
 * builds a cold flow that, when collected, runs a single request on the shared rest provider
 * through safeApiCall from BaseApiResponse, emits that one Resource and then completes.
 * flowOn(Dispatchers.IO) moves the request and its wrapping off the collector's dispatcher, while
 * values still arrive in the collector's context. Nothing runs when a method is called, and each
 * collection sends the request again, so collecting the same write flow twice repeats the write.
 * The one method that returns a plain value calls the recharge service directly and skips this
 * wrapping.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckout
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckoutModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.CancelSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateRechargeAddressRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderFrequencyRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderQuantityRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSellingPlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * rest is internal, so code elsewhere in the same module can reach the provider and its
 * rechargeService without going through these wrappers.
 */
class RechargeRepository(internal val rest: RestServiceProvider) : BaseApiResponse() {

    suspend fun subscribeProduct(request: RechargeCheckout): Flow<Resource<RechargeCheckoutModel>> {
        return flow {
            emit(safeApiCall { rest.subscribeProductRequest(request) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getProductSubscriptions(): Flow<Resource<RechargeSellingPlanResponse>> {
        return flow {
            emit(safeApiCall { rest.getProductSubscriptionsRequest() })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Takes a product id, while getProductSubscriptions takes none; both go through the same
     * wrapping but decode into different response types.
     */
    suspend fun getProductSubscriptions2(productId:String): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.getProductSubscriptions2Request(productId) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Address reads decode into RechargeSubscriptionResponse, the same type the subscription calls
     * use, so a field added for addresses lands in that shared model.
     */
    suspend fun getRechargeAddress(addressId:String): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.getRechargeAddressRequest(addressId) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getSubscriptions(customerId:String): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.getSubscriptionsRequest(customerId) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun updateRechargeAddress(addressId:String,requestBody: UpdateRechargeAddressRequest): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.updateRechargeAddressRequest(addressId,requestBody) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Uses SkipSubscriptionRequest as its body, the same type skipSubscription sends, so changing
     * that type alters both requests.
     */
    suspend fun updateSubscriptionOrderDate(subscriptionId:String,requestBody:SkipSubscriptionRequest): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.updateSubscriptionOrderDateRequest(subscriptionId,requestBody) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun updateSubscriptionOrderFrequency(subscriptionId:String, requestBody:UpdateSubscriptionOrderFrequencyRequest): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.updateSubscriptionOrderFrequencyRequest(subscriptionId, requestBody) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun updateSubscriptionOrderQuantity(subscriptionId:String,requestBody:UpdateSubscriptionOrderQuantityRequest): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.updateSubscriptionOrderQuantityRequest(subscriptionId,requestBody) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun skipSubscription(subscriptionId:String,requestBody: SkipSubscriptionRequest): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.skipSubscriptionRequest(subscriptionId,requestBody) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun cancelSubscription(subscriptionId:String,requestBody: CancelSubscriptionRequest): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.cancelSubscriptionRequest(subscriptionId,requestBody) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike cancel and skip, activation sends only the subscription id and no request body.
     */
    suspend fun activateSubscription(subscriptionId:String): Flow<Resource<RechargeSubscriptionResponse>> {
        return flow {
            emit(safeApiCall { rest.activateSubscriptionRequest(subscriptionId) })
        }.flowOn(Dispatchers.IO)
    }

    // Calls the service directly and returns the raw response body, which may be null
    suspend fun getInlineRechargePlansOfAProduct(productId:String): RechargePlanResponse? {
        // Passes AppFeatures.rechargeKey as auth itself and runs on the caller's dispatcher
        // without the IO switch. It is not wrapped by safeApiCall, so anything the call throws
        // reaches the caller directly, and a missing body shows up as null.
        return rest.rechargeService.getRechargePlansOfAProduct(
             auth = AppFeatures.rechargeKey,
            externalProductId = productId
        ).body()
    }

    suspend fun getRechargePlansOfAProduct(productId:String): Flow<Resource<RechargePlanResponse>> {
        return flow {
            // Fetches the same plans as the inline method but through the rest wrapper, so the
            // caller gets a Resource instead of a nullable body.
            emit(
                safeApiCall {
                    rest.getRechargePlansOfAProductRequest(
                        productId
                    )
                },
            )
        }.flowOn(Dispatchers.IO)
    }
}
