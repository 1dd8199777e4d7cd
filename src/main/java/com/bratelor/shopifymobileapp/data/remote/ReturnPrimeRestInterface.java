/*
 * Retrofit calls, as Kotlin suspend functions, for a return service: one authenticates with a
 * token and store passed as headers, and two overloads fetch an order as an unparsed ResponseBody
 * that the caller must decode.
 */
package com.bratelor.shopifymobileapp.data.remote;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus;

import java.util.HashMap;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface ReturnPrimeRestInterface {

    @GET("channel/authenticate")
    Object returnPrimeAuthentication(@Header("X-RPC-Token") String tokenKey,
                                     @Header("X-RPC-Store") String store,
                                     Continuation<? super Response<ApiStatus>> continuation);


    /**
     * This overload takes a full URL, so any query string must already be part of it.
     */
    @GET
    Object returnPrimeFetchOrder(@Url String returnPrimeUrl,
                                 Continuation<? super Response<ResponseBody>> continuation);

    @GET("external/fetch-order")
    Object returnPrimeFetchOrder(@QueryMap HashMap<String, Object> params,
                                 Continuation<? super Response<ResponseBody>> continuation);
}
