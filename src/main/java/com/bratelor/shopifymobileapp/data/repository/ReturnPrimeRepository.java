/*
 * Return-service contract: one call checks the app with a token key, and the other fetches an
 * order from a query map as a raw ResponseBody.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus;
import com.bratelor.shopifymobileapp.repository.service.Action;

import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;
import okhttp3.ResponseBody;

public interface ReturnPrimeRepository {

    Flow<Action<ApiStatus>> isAppAuthentic (String tokenKey);

    Flow<Action<ResponseBody>> fetchOrder (HashMap<String, Object> params);
}
