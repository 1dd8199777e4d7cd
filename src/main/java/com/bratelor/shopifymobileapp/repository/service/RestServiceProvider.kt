/*
 * Gives each external REST endpoint in AppFeatures its own RestClient, built lazily on first use.
 * Each service property holds the interface proxy taken from that client, so the client's
 * OkHttpClient, cache and Gson live as long as this provider does. The suspend functions at the
 * bottom are thin wrappers that call rechargeService and always pass AppFeatures.rechargeKey as
 * the auth argument. Callers therefore never handle that key, and exceptions from the call reach
 * the calling coroutine unchanged.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.content.Context
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckout
import com.bratelor.shopifymobileapp.repository.models.requestBody.CancelSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateRechargeAddressRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderFrequencyRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderQuantityRequest

/**
 * Only context is stored, and it is handed to each RestClient, which reads just its cache
 * directory.
 */
class RestServiceProvider(private val context: Context) {

    /**
     * by lazy defers building the client until first read and then reuses the proxy. The default
     * synchronized mode means concurrent first reads build only one client.
     */
    val hulkAppsService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlHMBA).apiService
    }

    /**
     * "store/" is appended to the configured URL. If that value ends in a slash, the base becomes
     * one path segment deeper and still ends in the slash Retrofit requires.
     */
    val productOptionsService: RestInterface by lazy {
        RestClient(context, "${AppFeatures.urlProductOptions}store/").apiService
    }

    val volumeDiscountService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlVolumeDiscount).apiService
    }

    val hulkReviewService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlHulkReviews).apiService
    }

    val restockService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlRestock).apiService
    }

    val reorderService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlReorder).apiService
    }

    val ostService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlOST).apiService
    }

    val stampedIOService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlStampedIO).apiService
    }

    val searchaniseService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlSearchanise).apiService
    }

    val boostService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlBoost).apiService
    }

    val glowLoyaltyService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlGlowLoyalty).apiService
    }
    /**
     * Every wrapper below goes through this one lazily built service, so the first wrapper call
     * also constructs its RestClient.
     */
    val rechargeService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlRecharge).apiService
    }
    val kiwiService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlKIWI).apiService
    }
    val returnPrimeService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlReturnPrime).apiService
    }
    val klaviyoService: RestInterface by lazy {
        RestClient(context, AppFeatures.urlKlaviyo).apiService
    }

    /**
     * Arguments are passed by name, so renaming a parameter in RestInterface breaks this call
     * while reordering does not. The return type is inferred from the interface method.
     */
    suspend fun subscribeProductRequest(request: RechargeCheckout) =
        rechargeService.doRechargeCheckout(auth = AppFeatures.rechargeKey, body = request)

    suspend fun getProductSubscriptionsRequest() =
        rechargeService.getProductSubscriptions(auth = AppFeatures.rechargeKey)

    /**
     * productId is bound to the interface's shopifyProductId parameter.
     */
    suspend fun getProductSubscriptions2Request(productId: String) =
        rechargeService.getProductSubscriptions2(auth = AppFeatures.rechargeKey, shopifyProductId = productId)

    suspend fun getRechargeAddressRequest(addressId: String) =
        rechargeService.getRechargeAddress(auth = AppFeatures.rechargeKey, addressId = addressId)

    suspend fun getSubscriptionsRequest(customerId: String) =
        rechargeService.getSubscriptions(auth = AppFeatures.rechargeKey, shopifyCustomerId = customerId)

    suspend fun updateRechargeAddressRequest(addressId: String, requestBody: UpdateRechargeAddressRequest) =
        rechargeService.updateRechargeAddress(auth = AppFeatures.rechargeKey, addressId = addressId, body = requestBody)

    /**
     * This uses the same request body type as skipSubscriptionRequest, so a change to
     * SkipSubscriptionRequest affects both calls.
     */
    suspend fun updateSubscriptionOrderDateRequest(subscriptionId: String, requestBody: SkipSubscriptionRequest) =
        rechargeService.updateSubscriptionOrderDate(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)

    suspend fun updateSubscriptionOrderFrequencyRequest(subscriptionId: String, requestBody: UpdateSubscriptionOrderFrequencyRequest) =
        rechargeService.updateSubscriptionOrderFrequency(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)

    suspend fun updateSubscriptionOrderQuantityRequest(subscriptionId: String, requestBody: UpdateSubscriptionOrderQuantityRequest) =
        rechargeService.updateSubscriptionOrderQuantity(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)

    suspend fun skipSubscriptionRequest(subscriptionId: String, requestBody: SkipSubscriptionRequest) =
        rechargeService.skipSubscription(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)

    suspend fun cancelSubscriptionRequest(subscriptionId: String, requestBody: CancelSubscriptionRequest) =
        rechargeService.cancelSubscription(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)

    /**
     * Sends only the id and the key, with no body.
     */
    suspend fun activateSubscriptionRequest(subscriptionId: String) =
        rechargeService.activateSubscription(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId)

    /**
     * productId is bound to the interface's externalProductId parameter.
     */
    suspend fun getRechargePlansOfAProductRequest(productId: String) =
        rechargeService.getRechargePlansOfAProduct(auth = AppFeatures.rechargeKey, externalProductId = productId)
}
