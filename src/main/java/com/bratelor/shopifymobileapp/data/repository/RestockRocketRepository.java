/*
 * Notify-me contract: the caller passes the endpoint and request body and gets back the raw
 * ResponseBody wrapped in Action through a Flow.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketRequest;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

public interface RestockRocketRepository {


    Flow<Action<ResponseBody>> callNotifyMe (String endPoint, RestockRocketRequest requestBody);
}
