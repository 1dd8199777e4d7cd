/*
 * Registers a Koin module whose single definition builds the shared OkHttpClient, so every API
 * module injects that same client.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import com.bratelor.shopifymobileapp.repository.service.RateLimitInterceptor
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.dsl.module

/**
 * The one OkHttpClient that every API module's Retrofit gets. Plain http is allowed beside TLS.
 */
val okHttpModule = module {
    single<OkHttpClient> { provideOkHttpClient() }
}

/**
 * addInterceptor makes RateLimitInterceptor an application interceptor, so it sees each call once,
 * before OkHttp follows redirects or retries.
 */
private fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
    .addInterceptor(RateLimitInterceptor())
    .build()
