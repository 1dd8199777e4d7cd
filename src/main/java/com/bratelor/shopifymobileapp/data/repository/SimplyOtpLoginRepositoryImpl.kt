/*
 * Exposes the OTP login REST calls as flows: each of the four methods wraps one call on the
 * injected interface in safeApiCall, inherited from BaseApiResponse, and emits that single result.
 * The flows are cold, so no request is sent until a caller collects one, and each new collection
 * sends a new request. flowOn moves the request onto the IO dispatcher, while the collector keeps
 * its own context.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.OtpLoginResponse
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.SendOtpLoginRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.UpdateCustomerDetailsRequestBody
import com.bratelor.shopifymobileapp.data.models.simplyOtpLogin.VerifyOtpLoginRequestBody
import com.bratelor.shopifymobileapp.data.remote.SimplyOtpLoginRestInterface
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The caller supplies the REST interface, so setup or test code chooses which implementation sends
 * the requests.
 */
class SimplyOtpLoginRepositoryImpl(
    private val apiService: SimplyOtpLoginRestInterface
) : BaseApiResponse(), SimplyOtpLoginRepository {

    /**
     * Takes the same body type as sendOTP; only the endpoint called differs.
     */
    override suspend fun resendOTP(requestBody:SendOtpLoginRequestBody) = flow {
        emit(
            safeApiCall {
                apiService.resendOTP(
                    body = requestBody
                )
            }
        )
    }.flowOn(Dispatchers.IO)

    override suspend fun sendOTP(requestBody:SendOtpLoginRequestBody) = flow {
        emit(
            safeApiCall {
                apiService.sendOTP(
                    body = requestBody
                )
            }
        )
    }.flowOn(Dispatchers.IO)

    override suspend fun updateCustomerDetails(requestBody:UpdateCustomerDetailsRequestBody) = flow {
        emit(
            safeApiCall {
                apiService.updateCustomerDetails(
                    body = requestBody
                )
            }
        )
    }.flowOn(Dispatchers.IO)

    override suspend fun verifyOTP(requestBody:VerifyOtpLoginRequestBody) = flow {
        emit(
            safeApiCall {
                apiService.verifyOTP(
                    body = requestBody
                )
            }
        )
    }.flowOn(Dispatchers.IO)

}
