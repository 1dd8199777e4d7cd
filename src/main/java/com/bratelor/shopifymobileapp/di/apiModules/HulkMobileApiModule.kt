/*
 * Provides through Koin a Retrofit bound to the AppFeatures.urlHMBA base URL, keyed by the
 * "hulk-mobile" qualifier, and the HulkMobileRestInterface that Retrofit generates from it.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.HulkMobileRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val hulkMobileApiModule = module {
    single<Retrofit> (named("hulk-mobile")) {
        provideRetrofit(okHttpClient = get<OkHttpClient>())
    }

    single<HulkMobileRestInterface> {
        provideApiInterface(retrofit = get(named("hulk-mobile")))
    }
}

private fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(AppFeatures.urlHMBA)
    .addConverterFactory(GsonConverterFactory.create())
    .client(okHttpClient)
    .build()

/**
 * Retrofit.create builds a dynamic proxy, and each interface method's annotations are parsed when
 * that method is first called.
 */
private fun provideApiInterface(retrofit: Retrofit): HulkMobileRestInterface =
    retrofit.create(HulkMobileRestInterface::class.java)
