/*
 * Registers in Koin a Retrofit client for the Glow loyalty API and the REST interface created from
 * it; the interface single pulls that Retrofit by qualifier, and both ride on the app's
 * OkHttpClient.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.GlowLoyaltyRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val glowLoyaltyApiModule = module {
    single<Retrofit> (qualifier = named("glow")) {
        provideRetrofit(okHttpClient = get<OkHttpClient>())
    }

    single<GlowLoyaltyRestInterface> {
        // The name must match the qualifier above exactly, or Koin finds no Retrofit definition.
        provideApiInterface(retrofit = get(named("glow")))
    }
}

private fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(AppFeatures.urlGlowLoyalty)
    .addConverterFactory(GsonConverterFactory.create())
    .client(okHttpClient)
    .build()

private fun provideApiInterface(retrofit: Retrofit): GlowLoyaltyRestInterface =
    retrofit.create(GlowLoyaltyRestInterface::class.java)
