/*
 * Sends the customer token body, authorized with a value read from preferences, and returns the
 * raw ResponseBody response for the caller to parse.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SendCustomerTokenRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.callSendCustomerTokenApi(body: SendCustomerTokenRequestBody):
        Response<ResponseBody> {

    // This is read on each call, so a changed stored appEmblem applies to the next request.
    val header = preferences.appEmblem
    return apiService.callSendCustomerTokenApi(authorization = header, body = body)
}
