/*
 * Declares the suspend Retrofit calls to the app's own backend: event reporting, notification
 * settings, currency data, app configuration, token lookup, notification history and mobile-user
 * records. Five event calls and sendAppInstalledData all POST to the same api/app/event path, so
 * the server can tell them apart only by the JSON body, and all six share AppInstallResponse as
 * the reply model. The other api/ routes need an Authorization value from the caller, while the
 * event route and mytoken send none. Every method returns Response, so a non-2xx reply comes back
 * as an unsuccessful Response for the caller to check, while a transport failure is thrown from
 * the suspend call.
 */
package com.bratelor.shopifymobileapp.data.remote

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDetails
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSessionRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppToken
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MobileUserRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SendCustomerTokenRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface HulkMobileRestInterface {

    /**
     * Reports cart activity; the Accept default asks for JSON, and passing another string replaces
     * it for that call only.
     */
    @POST("api/app/event")
    suspend fun callCartPerformApi(
        @Header("Accept") header: String = "application/json",
        @Body body: CartPerformRequestBody?,
    ): Response<AppInstallResponse>

    @POST("api/app/event")
    suspend fun callSaleProductApi(
        @Header("Accept") header: String = "application/json",
        @Body body: SaleRequestBody?,
    ): Response<AppInstallResponse>

    @POST("api/app/event")
    suspend fun callProductSeenApi(
        @Header("Accept") header: String = "application/json",
        @Body body: ProductSeenRequestBody?,
    ): Response<AppInstallResponse>

    @POST("api/app/event")
    suspend fun callAbandonedCartConversionApi(
        @Header("Accept") header: String = "application/json",
        @Body body: AbandonedCartConversionBody?,
    ): Response<AppInstallResponse>

    @POST("api/app/event")
    suspend fun sendAppSessionData(
        @Header("Accept") header: String = "application/json",
        @Body requestBody: AppSessionRequestBody?
    ): Response<AppInstallResponse>

    /**
     * Both values travel as URL query parameters even though this is a POST with no body, and
     * status is sent as the decimal text of the Int.
     */
    @POST("api/stop_user_notifications")
    suspend fun onOffNotifications(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String,
        @Query("device_id") deviceId: String,
        @Query("notification_status") status: Int
    ): Response<AppInstallResponse>

    /**
     * The map is expanded into query pairs in HashMap iteration order, which is unspecified, and
     * the reply is parsed as a list of currencies.
     */
    @GET("api/currency_details")
    suspend fun collectMultiCurrencies(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String,
        @QueryMap queries: HashMap<String, String>
    ): Response<ArrayList<MultiCurrencyPojo>>

    /**
     * Uses the same model as collectMultiCurrencies but expects a single object rather than a
     * list.
     */
    @GET("api/currency_converter")
    suspend fun getCurrencyRate(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String,
        @QueryMap queries: HashMap<String, String>
    ): Response<MultiCurrencyPojo>

    @GET("api/1.7/collect")
    suspend fun collectAppDetails(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String,
        @Query("view") view: String,
        @Query("device_id") deviceId: String
    ): Response<AppDetails>

    @POST("api/app/event")
    suspend fun sendAppInstalledData(
        @Header("Accept") header: String = "application/json",
        @Body requestBody: AppInstallRequestBody?
    ): Response<AppInstallResponse>

    /**
     * Unlike the other GET calls here it sends no Authorization header, and every parameter comes
     * from the map.
     */
    @GET("mytoken")
    suspend fun collectAppToken(
        @Header("Accept") accept: String = "application/json",
        @QueryMap queries: HashMap<String, String>
    ): Response<AppToken>

    /**
     * Map values are typed Any, so each one reaches the URL as its converted string form, which
     * for numbers and strings is their toString text.
     */
    @GET("api/notification_history")
    suspend fun getNotificationHistory(
        @Header("Accept") accept: String = "application/json",
        @Header("Authorization") authorization: String,
        @QueryMap queries: HashMap<String, Any>,
    ): Response<NotificationHistoryResponse>

    /**
     * The reply is kept as a raw ResponseBody, so the caller reads and parses the bytes itself and
     * has to close the body afterwards.
     */
    @POST("api/mobileuser")
    suspend fun callMobileUserApi(
        @Header("Accept") header: String = "application/json",
        @Header("Authorization") authorization: String,
        @Body body: MobileUserRequestBody?,
    ): Response<ResponseBody>


    @POST("api/mobileuser/setCustomerToken")
    suspend fun callSendCustomerTokenApi(
        @Header("Accept") header: String = "application/json",
        @Header("Authorization") authorization: String,
        @Body body: SendCustomerTokenRequestBody?,
    ): Response<ResponseBody>

    /**
     * This is the only PUT here and the only nullable Authorization parameter; Retrofit leaves a
     * null header out of the request rather than sending it empty.
     */
    @PUT("api/mobileuser/tags")
    suspend fun saveAbandonedCartApi(
        @Header("Accept") header: String = "application/json",
        @Header("Authorization") authorization: String?,
        @Body requestBody: AbandonedCartTagsRequestBody?
    ): Response<ResponseBody>

}
