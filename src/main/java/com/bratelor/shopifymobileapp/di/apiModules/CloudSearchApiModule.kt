/*
 * Provides the cloud search REST interface through Koin. The module must be loaded alongside a
 * definition of OkHttpClient, because the Retrofit singleton resolves one with get() when it is
 * first requested.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.CloudSearchRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.dsl.module
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

val cloudSearchApiModule = module {
    single<Retrofit>(StringQualifier("cloud-search")) { provideRetrofit(get()) }
    single<CloudSearchRestInterface> {
        val retrofit = get<Retrofit>(StringQualifier("cloud-search"))
        provideApiInterface(retrofit)
    }
}

/**
 * The base URL is read from AppFeatures only once, when Koin first builds this singleton.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlCloudSearch)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): CloudSearchRestInterface {
    return retrofit.create(CloudSearchRestInterface::class.java)
}
