/*
 * Exposes the credit yards REST interface through Koin as a singleton created from a Retrofit
 * registered under the "creditYards" qualifier, which uses AppFeatures.urlCreditYards and Gson
 * conversion.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.CreditYardsRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.dsl.module
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

val creditYardsApiModule = module {
    single<Retrofit>(StringQualifier("creditYards")) { provideRetrofit(get()) }
    single<CreditYardsRestInterface> {
        val retrofit = get<Retrofit>(StringQualifier("creditYards"))
        provideApiInterface(retrofit)
    }
}

private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlCreditYards)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

/**
 * Retrofit returns a dynamic proxy, and the relative endpoint paths in the interface's annotations
 * resolve against the base URL set above.
 */
private fun provideApiInterface(retrofit: Retrofit): CreditYardsRestInterface {
    return retrofit.create(CreditYardsRestInterface::class.java)
}
