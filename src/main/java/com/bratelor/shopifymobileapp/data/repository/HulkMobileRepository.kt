/*
 * Declares the app-platform calls: loading app details, tokens and currencies; reporting installs,
 * sessions, sales, cart actions, product views and abandoned carts; and reading or toggling
 * notifications. Many calls share AppInstallResponse as their result type, and several take
 * nullable bodies. These methods suspend before they return a Flow, so a caller needs a coroutine
 * both to obtain the Flow and to collect it.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionBody;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDetails;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallRequestBody;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSessionRequestBody;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppToken;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MobileUserRequestBody;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryResponse;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleRequestBody;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SendCustomerTokenRequestBody;
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody;
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody;
import com.bratelor.shopifymobileapp.repository.service.Resource;

import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Each method suspends and then yields either a Flow of Resource states, a single value, or Unit
 * for calls with no result.
 */
public interface HulkMobileRepository {

    /**
     * Each emitted Resource is paired with an Integer that travels alongside the app details.
     */
    suspend fun collectAppDetails(storeId: String,
                                 shopName: String
                                 ): Flow<Pair<Int, Resource<AppDetails>>>

    /**
     * Takes its query as a HashMap of strings rather than typed fields, so the caller supplies the
     * exact parameter names.
     */
    suspend fun collectAppToken(params: HashMap<String, String>
                                 ): Flow<Resource<AppToken>>

    /**
     * key travels separately from params, and the currency list arrives as an ArrayList of
     * MultiCurrencyPojo.
     */
    suspend fun collectMultiCurrencies(key: String,
                                  params: HashMap<String, String>
                                  ): Flow<Resource<ArrayList<MultiCurrencyPojo>>>

    /**
     * Suspends and returns one MultiCurrencyPojo directly instead of a Flow.
     */
    suspend fun getCurrencyRate(params: HashMap<String, String>
                                 ): MultiCurrencyPojo?

    /**
     * Returns Unit, so the caller cannot see whether the call succeeded.
     */
    suspend fun callMobileUserApi(key: String,
                             mobileUserRequestBody: MobileUserRequestBody
                             ): Unit

    /**
     * saleRequestBody is nullable, as are the cart-perform and abandoned-cart conversion bodies.
     */
    suspend fun callSaleProductApi(saleRequestBody: SaleRequestBody?
                              ): Flow<Resource<AppInstallResponse>>

    /**
     * Yields the same AppInstallResponse as the sale call, so one handler can serve both.
     */
    suspend fun callCartPerformApi(cartPerformRequestBody: CartPerformRequestBody?
                                   ): Flow<Resource<AppInstallResponse>>

    /**
     * Unlike the sale and cart calls, this body is non-null.
     */
    suspend fun callProductSeenApi(productSeenRequestBody: ProductSeenRequestBody
                              ): Flow<Resource<AppInstallResponse>>

    /**
     * The query map takes Any values, so numbers and strings can sit in one map.
     */
    suspend fun getNotificationHistory(notificationsAPIQuery: HashMap<String, Any>
                                  ): Flow<Resource<NotificationHistoryResponse>>

    /**
     * check is an int, not a boolean; its values are set by the implementation.
     */
    suspend fun onOffNotifications(appInstallationId: String,
                              check: Int
                              ): Flow<Resource<AppInstallResponse>>

    /**
     * Both storeId and the body may be null; the reply is a raw ResponseBody that the caller
     * decodes itself.
     */
    suspend fun saveAbandonedCartApi(storeId: String?,
                              abandonedCartTagsRequestBody: AbandonedCartTagsRequestBody?
                              ): Flow<Resource<ResponseBody>>

    /**
     * Also returns a raw ResponseBody rather than a parsed model.
     */
    suspend fun callSendCustomerTokenApi(sendCustomerTokenRequestBody: SendCustomerTokenRequestBody
                                ): Flow<Resource<ResponseBody>>

    suspend fun callAbandonedCartConversionApi(abandonedCartConversionBody: AbandonedCartConversionBody?
                                    ): Flow<Resource<AppInstallResponse>>


    /**
     * Reports an install with a non-null AppInstallRequestBody and yields AppInstallResponse, the
     * shared result of the reporting calls.
     */
    suspend fun sendAppInstalledData(appInstallRequestBody: AppInstallRequestBody
                                ): Flow<Resource<AppInstallResponse>>

    /**
     * Returns Unit, so no result of the session call reaches the caller.
     */
    suspend fun sendAppSessionData(appSessionRequestBody: AppSessionRequestBody
                                         ): Unit
}
