/*
 * Sends four OTP login operations to one "v5/otp" endpoint, and the server tells them apart only
 * by the "action" header. Each call posts JSON and names the shop in the "shop_name" header, which
 * is BaseApplication.DEV_URL unless overridden. Each returns the Retrofit Response wrapping
 * OtpLoginResponse, so an HTTP error status comes back as a value for the caller to check rather
 * than as a thrown exception.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginResponse
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.SendOtpLoginRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.UpdateCustomerDetailsRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.VerifyOtpLoginRequestBody

import retrofit2.Response

/**
 * The defaulted headers come before the body, so Kotlin callers that keep the defaults must pass
 * the body as a named argument.
 */
interface SimplyOtpLoginRestInterface {
    //region OTP LOGIN REST API

    @POST("v5/otp")
    suspend fun sendOTP(
        @Header("Content-Type") contentType : String = "application/json",
        @Header("action") action : String = "sendOTP",
        @Header("shop_name") shopName : String = BaseApplication.DEV_URL,
        @Body body: SendOtpLoginRequestBody
    ): Response<OtpLoginResponse>

    @POST("v5/otp")
    suspend fun verifyOTP(
        @Header("Content-Type") contentType : String = "application/json",
        @Header("action") action : String = "verifyOTP",
        @Header("shop_name") shopName : String = BaseApplication.DEV_URL,
        @Body body: VerifyOtpLoginRequestBody
    ): Response<OtpLoginResponse>

    @POST("v5/otp")
    suspend fun resendOTP(
        @Header("Content-Type") contentType : String = "application/json",
        @Header("action") action : String = "resendOTP",
        @Header("shop_name") shopName : String = BaseApplication.DEV_URL,
        @Body body: SendOtpLoginRequestBody
    ): Response<OtpLoginResponse>

    /**
     * The Kotlin name differs from the operation sent to the server: this call sends the action
     * "updateEmail".
     */
    @POST("v5/otp")
    suspend fun updateCustomerDetails(
        @Header("Content-Type") contentType : String = "application/json",
        @Header("action") action : String = "updateEmail",
        @Header("shop_name") shopName : String = BaseApplication.DEV_URL,
        @Body body: UpdateCustomerDetailsRequestBody
    ): Response<OtpLoginResponse>

    //endregion
}
