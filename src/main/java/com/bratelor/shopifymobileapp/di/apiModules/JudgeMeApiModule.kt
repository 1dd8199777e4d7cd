/*
 * Koin module that builds a Retrofit client for the JudgeMe base URL with Gson conversion, then
 * creates JudgeMeRestInterface from it. The string qualifier keeps this Retrofit apart from others
 * in the graph.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.JudgeMeRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.dsl.module
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

val judgeMeApiModule = module {
    single<Retrofit>(StringQualifier("judgeMe")) { provideRetrofit(get()) }
    single<JudgeMeRestInterface> {
        val retrofit = get<Retrofit>(StringQualifier("judgeMe"))
        provideApiInterface(retrofit)
    }
}

/**
 * Private to this file, so the same-named function in other modules does not clash.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlJudgeMe)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): JudgeMeRestInterface {
    return retrofit.create(JudgeMeRestInterface::class.java)
}
