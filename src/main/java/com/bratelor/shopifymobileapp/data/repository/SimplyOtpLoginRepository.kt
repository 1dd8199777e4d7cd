/*
 * Contract for the OTP login steps: updating customer details, then sending, verifying and
 * resending a code. No implementation is given here. Callers invoke each function from a coroutine
 * and then collect the returned flow. What the flow emits, and in what order, is left to the
 * implementing class.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginResponse;
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.SendOtpLoginRequestBody;
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.UpdateCustomerDetailsRequestBody;
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.VerifyOtpLoginRequestBody;
import com.bratelor.shopifymobileapp.repository.service.Resource;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Suspending OTP login calls; each resolves to a Flow of Resource that wraps the same
 * OtpLoginResponse model.
 */
public interface SimplyOtpLoginRepository {

    suspend fun updateCustomerDetails(updateCustomerDetailsRequestBody: UpdateCustomerDetailsRequestBody): Flow<Resource<OtpLoginResponse>>

    suspend fun sendOTP(sendOTPRequestBody: SendOtpLoginRequestBody): Flow<Resource<OtpLoginResponse>>

    /**
     * Takes its own request body type, unlike resend, which shares the send body.
     */
    suspend fun verifyOTP(verifyOtpLoginRequestBody: VerifyOtpLoginRequestBody): Flow<Resource<OtpLoginResponse>>

    /**
     * Resend reuses the send request body type, so both calls carry the same fields.
     */
    suspend fun resendOTP(resendOtpLoginRequestBody: SendOtpLoginRequestBody): Flow<Resource<OtpLoginResponse>>
}
