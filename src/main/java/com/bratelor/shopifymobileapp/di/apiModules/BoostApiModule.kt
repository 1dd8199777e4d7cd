package com.bratelor.shopifymobileapp.di.apiModules

import ac.ConverterFactory
import com.bratelor.shopifymobileapp.data.remote.BoostRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import e3.module
import na.OkHttpClient
import vb.StringQualifier
import zb.Retrofit

/**
 * Each service gets its own qualified Retrofit because Retrofit fixes one base URL per instance.
 */
val boostApiModule = module {
    single<Retrofit>(StringQualifier("boost")) { provideRetrofit(get()) }
    single<BoostRestInterface> {
        // The qualifier must match the one declared above exactly. An unqualified get would not
        // find this instance.
        val retrofit = get<Retrofit>(StringQualifier("boost"))
        provideApiInterface(retrofit)
    }
}

/**
 * The base URL is read once, when the singleton is first created. Later changes to
 * AppFeatures.urlBoost are not picked up.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlBoost)
        .addConverterFactory(ConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): BoostRestInterface {
    return retrofit.create(BoostRestInterface::class.java)
}
