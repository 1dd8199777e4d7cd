/*
 * Wraps the mobile REST endpoints in repository calls that the rest of the app can collect or
 * await. Most methods return a cold flow that emits a single safeApiCall result and runs its
 * upstream work on Dispatchers.IO, so nothing is sent until the flow is collected, and each
 * collection sends the request again. Two methods await safeApiCall directly and drop its result.
 * collectAppDetails builds its own status-code pair, and getCurrencyRate returns the raw body. The
 * Authorization value comes either from a caller-supplied token or from preferences.appEmblem,
 * which is read when the request actually runs.
 */
package com.bratelor.shopifymobileapp.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDetails
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSessionRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MobileUserRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SendCustomerTokenRequestBody
import com.bratelor.shopifymobileapp.data.remote.HulkMobileRestInterface
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The preferences field supplies appEmblem as the Authorization value for the customer-token,
 * notification and currency-rate calls.
 */
class HulkMobileRepositoryImpl(
    private val context: Context,
    internal val apiService: HulkMobileRestInterface,
    internal val preferences: SharedPreferences
) : BaseApiResponse(), HulkMobileRepository {

    /**
     * Returns a cold flow, so building it sends nothing; the request goes out only when a
     * collector subscribes.
     */
    override suspend fun sendAppInstalledData(body: AppInstallRequestBody) = flow {
        emit(safeApiCall { apiService.sendAppInstalledData(requestBody = body) })
    }.flowOn(Dispatchers.IO)

    /**
     * This suspends in the caller's own context, since there is no flowOn here, and the caller
     * receives Unit rather than the wrapped result.
     */
    override suspend fun callMobileUserApi(token: String, body: MobileUserRequestBody) {
        safeApiCall { apiService.callMobileUserApi(authorization = token, body = body) }
    }

    /**
     * appEmblem is read inside the flow block, so a value saved to preferences after this call but
     * before collection is still used.
     */
    override suspend fun callSendCustomerTokenApi(body: SendCustomerTokenRequestBody) = flow {
        emit(safeApiCall { apiService.callSendCustomerTokenApi(authorization = preferences.appEmblem, body = body) })
    }.flowOn(Dispatchers.IO)

    /**
     * Like callMobileUserApi, this is fire-and-forget: the result is discarded and no dispatcher
     * switch is made.
     */
    override suspend fun sendAppSessionData(body: AppSessionRequestBody) {
        safeApiCall { apiService.sendAppSessionData(requestBody = body) }
    }

    // Emits the HTTP status code with the result; 0 when the call failed before a response arrived.
    override suspend fun collectAppDetails(
        token: String,
        view: String
    ) = flow<Pair<Int, Resource<AppDetails>>> {
        try {
            // The device id is read at collection time and sent with every request.
            val deviceId = BaseApplication.deviceId
            val response = apiService.collectAppDetails(
                authorization = token,
                view = view,
                deviceId = deviceId
            )
            val body = response.body()
            // A successful response with a null body is treated as an error that keeps its code.
            // For example, an empty 204 reply emits 204 paired with an error.
            if (response.isSuccessful && body != null) {
                emit(response.code() to Resource.success(data = body))
            } else {
                emit(response.code() to Resource.error(msg = response.message(), errorResponse = response))
            }
        } catch (e: Exception) {
            // The 0 code marks a failure before any HTTP status existed. When the exception has no
            // message, toString() supplies the text.
            emit(0 to Resource.error(msg = e.message ?: e.toString(), errorResponse = null))
        }
    }.flowOn(Dispatchers.IO)


    override suspend fun collectMultiCurrencies(token: String, queryMap: HashMap<String, String>) =
        flow {
            // The token parameter is sent as the Authorization header.
            emit(safeApiCall { apiService.collectMultiCurrencies(authorization = token, queries = queryMap) })
        }.flowOn(Dispatchers.IO)

    /**
     * The map is passed as the query parameters, and unlike the other token-style calls, no
     * Authorization value is sent.
     */
    override suspend fun collectAppToken(queryMap: HashMap<String, String>) = flow {
       emit(safeApiCall { apiService.collectAppToken(queries = queryMap) })
    }.flowOn(Dispatchers.IO)

    override suspend fun callSaleProductApi(body: SaleRequestBody?) = flow {
        emit(safeApiCall { apiService.callSaleProductApi(body = body) })
    }.flowOn(Dispatchers.IO)

    override suspend fun callProductSeenApi(body: ProductSeenRequestBody) = flow {
        emit(safeApiCall { apiService.callProductSeenApi(body = body) })
    }.flowOn(Dispatchers.IO)

    override suspend fun callCartPerformApi(body: CartPerformRequestBody?) = flow {
        emit(safeApiCall { apiService.callCartPerformApi(body = body) })
    }.flowOn(Dispatchers.IO)

    override suspend fun saveAbandonedCartApi(token: String?, body: AbandonedCartTagsRequestBody?) = flow {
        emit(safeApiCall { apiService.saveAbandonedCartApi(authorization = token, requestBody = body) })
    }.flowOn(Dispatchers.IO)

    override suspend fun callAbandonedCartConversionApi(body: AbandonedCartConversionBody?) = flow {
        emit(safeApiCall { apiService.callAbandonedCartConversionApi(body = body) })
    }.flowOn(Dispatchers.IO)

    /**
     * Query values are typed Any, so the interface decides how each one is written into the URL.
     */
    override suspend fun getNotificationHistory(notificationsAPIQuery: HashMap<String, Any>) = flow {
        emit(safeApiCall { apiService.getNotificationHistory(authorization = preferences.appEmblem, queries = notificationsAPIQuery) })
    }.flowOn(Dispatchers.IO)

    override suspend fun onOffNotifications(deviceId: String, status: Int) = flow {
        emit(safeApiCall { apiService.onOffNotifications(authorization = preferences.appEmblem, deviceId = deviceId, status = status) })
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other methods, this one uses neither a flow nor safeApiCall. It runs in the
     * caller's context, exceptions from the request reach the caller, and the caller gets whatever
     * body() yields, including null.
     */
    override suspend fun getCurrencyRate(data: HashMap<String, String>): MultiCurrencyPojo? {
        val appEmblem = preferences.appEmblem
        val response = apiService.getCurrencyRate(authorization = appEmblem, queries = data)
        return response.body()
    }

}
