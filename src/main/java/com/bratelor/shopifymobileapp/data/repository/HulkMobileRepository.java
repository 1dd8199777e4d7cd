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
    Object collectAppDetails(String storeId,
                                 String shopName,
                                 Continuation<? super Flow<Pair<Integer, Resource<AppDetails>>>> continuation);

    Object collectAppToken(HashMap<String, String> params,
                                 Continuation<? super Flow<Resource<AppToken>>> continuation);

    Object collectMultiCurrencies(String key,
                                  HashMap<String, String> params,
                                  Continuation<? super Flow<Resource<ArrayList<MultiCurrencyPojo>>>> continuation);

    /**
     * Suspends and returns one MultiCurrencyPojo directly instead of a Flow.
     */
    Object getCurrencyRate(HashMap<String, String> params,
                                 Continuation<? super MultiCurrencyPojo> continuation);

    /**
     * Returns Unit, so the caller cannot see whether the call succeeded.
     */
    Object callMobileUserApi(String key,
                             MobileUserRequestBody mobileUserRequestBody,
                             Continuation<? super Unit> continuation);

    Object callSaleProductApi(SaleRequestBody saleRequestBody,
                              Continuation<? super Flow<Resource<AppInstallResponse>>> continuation);

    Object callCartPerformApi(CartPerformRequestBody cartPerformRequestBody,
                                   Continuation<? super Flow<Resource<AppInstallResponse>>> continuation);

    Object callProductSeenApi(ProductSeenRequestBody productSeenRequestBody,
                              Continuation<? super Flow<Resource<AppInstallResponse>>> continuation);

    Object getNotificationHistory(HashMap<String, Object> stringObjectHashMap,
                                  Continuation<? super Flow<Resource<NotificationHistoryResponse>>> continuation);

    /**
     * check is an int, not a boolean; its values are set by the implementation.
     */
    Object onOffNotifications(String storeId,
                              int check,
                              Continuation<? super Flow<Resource<AppInstallResponse>>> continuation);

    Object saveAbandonedCartApi(String storeId,
                              AbandonedCartTagsRequestBody abandonedCartTagsRequestBody,
                              Continuation<? super Flow<Resource<ResponseBody>>> continuation);

    Object callSendCustomerTokenApi(SendCustomerTokenRequestBody sendCustomerTokenRequestBody,
                                Continuation<? super Flow<Resource<ResponseBody>>> continuation);

    Object callAbandonedCartConversionApi(AbandonedCartConversionBody abandonedCartConversionBody,
                                    Continuation<? super Flow<Resource<AppInstallResponse>>> continuation);


    Object sendAppInstalledData(AppInstallRequestBody appInstallRequestBody,
                                Continuation<? super Flow<Resource<AppInstallResponse>>> continuation);

    /**
     * Returns Unit, so no result of the session call reaches the caller.
     */
    Object sendAppSessionData(AppSessionRequestBody appSessionRequestBody,
                                         Continuation<? super Unit> continuation);
}
