/*
 * Declares one translation call that takes key, from and to strings and yields a single Resource
 * holding a GoogleTranslateResponse.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.repository.models.responseModel.GoogleTranslateResponse;
import com.bratelor.shopifymobileapp.repository.service.Resource;

import kotlin.coroutines.Continuation;

public interface GoogleTranslateRepository {

    /**
     * Suspends and returns a Resource directly rather than a Flow.
     */
    suspend fun doGoogleTranslate(key: String, from: String, to: String
                             ): Resource<GoogleTranslateResponse>
}
