/*
 * Retrofit Boost search call in the Java form of a Kotlin suspend function; @Url sets the whole
 * request URL on each call.
 */
package com.bratelor.shopifymobileapp.data.remote;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface BoostRestInterface {

    @GET
    Object callBoostSearch(
            @Url String url,
            Continuation<? super Response<BoostSearchData>> continuation);
}
