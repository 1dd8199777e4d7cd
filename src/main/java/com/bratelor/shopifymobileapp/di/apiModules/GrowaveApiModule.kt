/*
 * Registers a Retrofit for the Growave API under the "growave" qualifier and a
 * GrowaveRestInterface single generated from it, so callers inject the interface rather than
 * building clients.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.GrowaveRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val growaveApiModule = module {
    single<Retrofit> (named("growave")) {
        // Resolving OkHttpClient from Koin fails at creation time if no OkHttpClient definition is
        // loaded.
        provideRetrofit(okHttpClient = get<OkHttpClient>())
    }

    single<GrowaveRestInterface> {
        provideApiInterface(retrofit = get(named("growave")))
    }
}

private fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(AppFeatures.urlGrowave)
    .addConverterFactory(GsonConverterFactory.create())
    .client(okHttpClient)
    .build()

private fun provideApiInterface(retrofit: Retrofit): GrowaveRestInterface =
    retrofit.create(GrowaveRestInterface::class.java)
