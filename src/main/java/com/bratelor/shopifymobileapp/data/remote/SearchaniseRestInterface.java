/*
 * Retrofit search call as a Kotlin suspend function: every map entry becomes a query parameter on
 * the "getresults" path, and the body comes back as SearchanizeItemResponse.
 */
package com.bratelor.shopifymobileapp.data.remote;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface SearchaniseRestInterface {

    @GET("getresults")
    Object getSearchaniseSearch(
            @QueryMap HashMap<String, Object> param,
            Continuation<? super Response<SearchanizeItemResponse>> continuation);
}
