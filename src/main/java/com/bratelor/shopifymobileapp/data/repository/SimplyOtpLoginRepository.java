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

    Object updateCustomerDetails(UpdateCustomerDetailsRequestBody updateCustomerDetailsRequestBody, Continuation<? super Flow<Resource<OtpLoginResponse>>> continuation);

    Object sendOTP(SendOtpLoginRequestBody sendOTPRequestBody, Continuation<? super Flow<Resource<OtpLoginResponse>>> continuation);

    Object verifyOTP(VerifyOtpLoginRequestBody verifyOtpLoginRequestBody, Continuation<? super Flow<Resource<OtpLoginResponse>>> continuation);

    /**
     * Resend reuses the send request body type, so both calls carry the same fields.
     */
    Object resendOTP(SendOtpLoginRequestBody resendOtpLoginRequestBody, Continuation<? super Flow<Resource<OtpLoginResponse>>> continuation);
}
