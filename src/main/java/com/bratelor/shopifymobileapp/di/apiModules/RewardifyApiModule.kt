/*
 * Wires Rewardify calls into Koin by pairing a Retrofit named "rewardify", which uses Gson bodies
 * and the shared OkHttpClient, with the RewardifyRestInterface built from it.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.RewardifyRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val rewardifyApiModule = module {
    single(qualifier = named("rewardify")) {
        provideRetrofit(get())
    }
    single {
        provideApiInterface(get<Retrofit>(named("rewardify")))
    }
}

/**
 * This function is private at top level, so each module file can keep its own provideRetrofit of
 * the same name without a clash.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder().apply {
        baseUrl(AppFeatures.urlRewardify)
        addConverterFactory(GsonConverterFactory.create())
        client(client)
    }.build()
}

private fun provideApiInterface(retrofit: Retrofit): RewardifyRestInterface {
    return retrofit.create(RewardifyRestInterface::class.java)
}
