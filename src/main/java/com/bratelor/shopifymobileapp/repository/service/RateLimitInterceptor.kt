/*
 * Adds one immediate retry to OkHttp calls answered with HTTP 429, and returns the second response
 * whatever its status.
 */
package com.bratelor.shopifymobileapp.repository.service

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class RateLimitInterceptor : Interceptor {
    // Retries the request once when the server answers 429
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            if (response.code == 429) {
                Timber.d("You are being rate limited by Shopify GraphQL...")
                // The first response must be closed before proceeding again; otherwise OkHttp
                // refuses the new request while the previous response is still open.
                response.close()
                response = chain.proceed(chain.request())
            }
        }
        return response
    }
}
