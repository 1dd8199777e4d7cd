/*
 * Retrofit sizing-chart call as a Kotlin suspend function: each map entry becomes a query
 * parameter on the "getSizingChart" path, resolved against the client's base URL.
 */
package com.bratelor.shopifymobileapp.data.remote;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface KiwiRestInterface {
    @GET("getSizingChart")
    Object getSizingChart(
            @QueryMap HashMap<String,Object> param,
            Continuation<? super Response<KiwiSizingResponse>> kiwiSizingResponseContinuation);
}
