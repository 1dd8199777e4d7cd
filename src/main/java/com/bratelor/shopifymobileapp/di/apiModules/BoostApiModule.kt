/*
 * Registers the Boost REST interface in Koin, backed by its own Retrofit that decodes responses
 * with Gson and sends calls through the OkHttpClient taken from the graph.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.BoostRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.dsl.module
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

val boostApiModule = module {
    single<Retrofit>(StringQualifier("boost")) { provideRetrofit(get()) }
    single<BoostRestInterface> {
        val retrofit = get<Retrofit>(StringQualifier("boost"))
        provideApiInterface(retrofit)
    }
}

/**
 * Being file-private, this name does not clash with the same function in sibling modules; Retrofit
 * throws if the base URL does not end with a slash.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlBoost)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): BoostRestInterface {
    return retrofit.create(BoostRestInterface::class.java)
}
