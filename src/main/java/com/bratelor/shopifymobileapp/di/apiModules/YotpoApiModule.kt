/*
 * Registers two Koin singletons of Retrofit under the qualifiers "reviews.yotPo" and
 * "loyalty.yotPo", each built with its own base URL from AppFeatures. Both use the same
 * OkHttpClient from the graph and Gson conversion. Each qualified Retrofit then backs its own REST
 * interface singleton.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.YotPoLoyaltyRestInterface
import com.bratelor.shopifymobileapp.data.remote.YotPoReviewsRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val yotPoApiModule = module {

    // The qualifier is required because both singletons have the type Retrofit, and Koin could not
    // otherwise tell them apart.
    single(named("reviews.yotPo")) {
        // get() resolves an OkHttpClient, which must be registered in the Koin graph before this
        // singleton is first requested.
        provideBaseYotPoRetrofit(get())
    }

    single<YotPoReviewsRestInterface> {
        // The name passed to get() must match the qualifier exactly, or this interface resolves
        // against no Retrofit.
        provideBaseYotPoApiInterface(
            retrofit = get(named("reviews.yotPo")),
        )
    }

    single(named("loyalty.yotPo")) {
        provideLoyaltyYotPoRetrofit(get())
    }

    single<YotPoLoyaltyRestInterface> {
        provideLoyaltyYotPoApiInterface(
            retrofit = get(named("loyalty.yotPo")),
        )
    }
}

private fun provideBaseYotPoRetrofit(client: OkHttpClient): Retrofit {
    // baseUrl is read when Koin first creates the singleton and is fixed from then on.
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlYotPoReviews)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideLoyaltyYotPoRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(AppFeatures.urlYotPoLoyalty)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

private fun provideBaseYotPoApiInterface(retrofit: Retrofit): YotPoReviewsRestInterface =
    retrofit.create(YotPoReviewsRestInterface::class.java)

private fun provideLoyaltyYotPoApiInterface(retrofit: Retrofit): YotPoLoyaltyRestInterface =
    retrofit.create(YotPoLoyaltyRestInterface::class.java)
