/*
 * Sets up Koin singletons for the Google Translate API: a qualified Retrofit on the shared
 * OkHttpClient with Gson conversion, and the REST interface generated from it.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.GoogleTranslateRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val googleTranslateApiModule = module {
    single<Retrofit> (named("google-translate")) {
        provideRetrofit(okHttpClient = get<OkHttpClient>())
    }

    single<GoogleTranslateRestInterface> {
        provideApiInterface(retrofit = get(named("google-translate")))
    }
}

/**
 * File-private, so the same-named builders in the sibling modules don't clash; Retrofit rejects a
 * base URL that doesn't end in a slash.
 */
private fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(AppFeatures.urlGoogleTranslate)
    .addConverterFactory(GsonConverterFactory.create())
    .client(okHttpClient)
    .build()

private fun provideApiInterface(retrofit: Retrofit): GoogleTranslateRestInterface =
    retrofit.create(GoogleTranslateRestInterface::class.java)
