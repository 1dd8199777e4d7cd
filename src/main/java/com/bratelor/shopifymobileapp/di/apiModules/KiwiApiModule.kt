/*
 * Registers a kiwi-qualified Retrofit, built over an injected OkHttpClient with Gson conversion,
 * and the KiwiRestInterface created from it. Koin builds each single once, on first lookup.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.KiwiRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.dsl.module
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

val kiwiApiModule = module {
    // The qualifier must match the one in the lookup below, or Koin resolves a different Retrofit
    // or none.
    single<Retrofit>(StringQualifier("kiwi")) { provideRetrofit(get()) }
    single<KiwiRestInterface> {
        val retrofit = get<Retrofit>(StringQualifier("kiwi"))
        provideApiInterface(retrofit)
    }
}

private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlKIWI)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): KiwiRestInterface {
    return retrofit.create(KiwiRestInterface::class.java)
}
