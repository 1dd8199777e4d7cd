/*
 * Supplies Koin with a SearchaniseRestInterface generated by a Retrofit named "searchanise", whose
 * requests go to AppFeatures.urlSearchanise over the shared OkHttpClient.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.SearchaniseRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val searchaniseApiModule = module {
    single(qualifier = named("searchanise")) {
        provideRetrofit(get())
    }
    single {
        provideApiInterface(get<Retrofit>(named("searchanise")))
    }
}

private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder().apply {
        baseUrl(AppFeatures.urlSearchanise)
        // Gson maps JSON bodies to and from the interface's declared types; without it, Retrofit
        // could deal only in raw request and response bodies.
        addConverterFactory(GsonConverterFactory.create())
        client(client)
    }.build()
}

private fun provideApiInterface(retrofit: Retrofit): SearchaniseRestInterface {
    return retrofit.create(SearchaniseRestInterface::class.java)
}
