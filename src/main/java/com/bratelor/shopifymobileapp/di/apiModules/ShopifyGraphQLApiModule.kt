/*
 * Registers with Koin two Retrofit instances, named "shopify-graphQL" and "shopify-admin", both
 * built from the injected OkHttpClient with Gson conversion. It then creates one service interface
 * from each. The interfaces are bound without qualifiers, so callers inject them by type alone,
 * while the two Retrofit instances can only be told apart by their names.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.ShopifyAdminRestInterface
import com.bratelor.shopifymobileapp.data.remote.ShopifyGraphQLRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit

val shopifyStoreApiModule : Module = module{
    single<Retrofit>(qualifier = StringQualifier("shopify-graphQL"),
        definition = { provideRetrofit(get()) })
    // The lookup string must match the GraphQL Retrofit's qualifier exactly, or Koin cannot
    // resolve this definition.
    single<ShopifyGraphQLRestInterface>(
        definition = { provideGraphQLApiInterface(get(StringQualifier("shopify-graphQL")))})
    // The admin Retrofit is built against the same store base URL as the GraphQL one.
    single<Retrofit>(qualifier = StringQualifier("shopify-admin"),
        definition = { provideRetrofit(get()) })
    single<ShopifyAdminRestInterface>(
        definition = { provideAdminApiInterface(get(StringQualifier("shopify-admin")))})
}
/**
 * Shared by both Retrofit definitions, so any change to the base URL or converter applies to both
 * APIs.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(AppFeatures.urlShopifyStore)
    .addConverterFactory(GsonConverterFactory.create())
    .client(client)
    .build()
private fun provideGraphQLApiInterface(retrofit: Retrofit): ShopifyGraphQLRestInterface {
    return retrofit.create(ShopifyGraphQLRestInterface::class.java)
}
private fun provideAdminApiInterface(retrofit: Retrofit): ShopifyAdminRestInterface{
    return retrofit.create(ShopifyAdminRestInterface::class.java)
}
