/*
 * Binds with Koin a Retrofit named "simply-otp-login" that points at the OTP login base URL, uses
 * Gson conversion and the injected OkHttpClient, and builds the unqualified
 * SimplyOtpLoginRestInterface from it.
 */
package com.bratelor.shopifymobileapp.di.apiModules

import retrofit2.converter.gson.GsonConverterFactory
import com.bratelor.shopifymobileapp.data.remote.SimplyOtpLoginRestInterface
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit

val simplyOtpLoginApiModule : Module = module{
    single<Retrofit>(qualifier = StringQualifier("simply-otp-login"),
        definition = {provideRetrofit(get())})
    single<SimplyOtpLoginRestInterface>(
        definition = {provideApiInterface(get(StringQualifier("simply-otp-login")))})
}
/**
 * Private to this file, so it does not clash with the same-named builder in the Shopify module;
 * only the base URL differs.
 */
private fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(AppFeatures.urlOtpLogin)
    .addConverterFactory(GsonConverterFactory.create())
    .client(client)
    .build()
private fun provideApiInterface(retrofit: Retrofit): SimplyOtpLoginRestInterface = retrofit.create(
    SimplyOtpLoginRestInterface::class.java)
