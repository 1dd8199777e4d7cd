package com.bratelor.shopifymobileapp.di.apiModules

import ac.ConverterFactory
import com.bratelor.shopifymobileapp.data.remote.CreditYardsRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import e3.module
import na.OkHttpClient
import vb.StringQualifier
import zb.Retrofit

/**
 * The "creditYards" qualifier must stay identical in both places. A mismatch surfaces only at
 * runtime, as a failed resolution.
 */
val creditYardsApiModule = module {
    single<Retrofit>(StringQualifier("creditYards")) { provideRetrofit(get()) }
    single<CreditYardsRestInterface> {
        val retrofit = get<Retrofit>(StringQualifier("creditYards"))
        provideApiInterface(retrofit)
    }
}

/**
 * The URL is captured at first resolution. The interface singleton below is created from this same
 * instance.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlCreditYards)
        .addConverterFactory(ConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): CreditYardsRestInterface {
    return retrofit.create(CreditYardsRestInterface::class.java)
}
