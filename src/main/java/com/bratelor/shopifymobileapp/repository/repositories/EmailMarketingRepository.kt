/*
 * Each method wraps one service call in BaseApiResponse.safeApiCall and passes the Resource it
 * returns straight to onResult, on the caller's coroutine. Nothing is cached or retried here.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import okhttp3.ResponseBody

/**
 * Newsletter sign-ups: Klaviyo through the Klaviyo service, MailChimp through the service the
 * caller passes. Each call hands its single Resource to onResult.
 */
class EmailMarketingRepository(val rest: RestServiceProvider) : BaseApiResponse() {

    suspend fun addSubscriberToKlaviyoNewsletter(
        listId: String?,
        subscriber: KlaviyoSubscriptionRequest,
        onResult: (Resource<ResponseBody>) -> Unit
    ) {
        // listId must not be null, because the !! throws NullPointerException inside the lambda
        // given to safeApiCall.
        onResult(safeApiCall { rest.klaviyoService.addSubscriberToKlaviyo(listId = listId!!, body = subscriber) })
    }

    /**
     * The service comes from the caller rather than from rest, so the MailChimp client and its
     * setup stay with the caller.
     */
    suspend fun addSubscriberToNewsletter(
        service: RestInterface,
        listId: String,
        subscriber: MailChimpSubscriber,
        onResult: (Resource<MainChimpSuccess>) -> Unit
    ) {
        onResult(safeApiCall { service.addSubscriberToMailChimp(listId = listId, body = subscriber) })
    }
}
