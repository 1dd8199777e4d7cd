/*
 * Wires the advanced wishlist REST interface into Koin. A Retrofit built on the shared
 * OkHttpClient and the AppFeatures base URL is registered under a string qualifier, and the
 * interface singleton is created from that Retrofit.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.AdvancedWishListRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.dsl.module
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

val advancedWishListApiModule = module {
    // The qualifier keeps this Retrofit apart from other Retrofit singletons, so the lookup below
    // must use the identical string.
    single<Retrofit>(StringQualifier("advanced-wishlist")) { provideRetrofit(get()) }
    single {
        val retrofit = get<Retrofit>(StringQualifier("advanced-wishlist"))
        provideApiInterface(retrofit)
    }
}

private fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlAdvancedWishListURL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideApiInterface(retrofit: Retrofit): AdvancedWishListRestInterface {
    return retrofit.create(AdvancedWishListRestInterface::class.java)
}
