/*
 * Gathers diagnostics for a failed API call: the request body and the response error body
 * serialized by Gson, the stored user's name and email, and device details. The device's OS string
 * comes from getVersionCode.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.userFirstName
import com.bratelor.shopifymobileapp.commons.extensions.userLastName
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.DeviceDetails
import retrofit2.Response

class ApiErrorLogger(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {

    fun saveErrorLog(
        functionName: String,
        requestBody: Any,
        response: Response<*>?
    ) {
        val deviceDetails = DeviceDetails()
        deviceDetails.versionName = "2.0"
        deviceDetails.versionCode = "2"
        deviceDetails.deviceName = Build.MODEL
        deviceDetails.deviceVersion = getVersionCode()
        val shop = BaseApplication.appDomain?.domain
        val responseCode = response?.code()
        val userData =
            "Name : ${preferences.userFirstName} ${preferences.userLastName}, Email : ${
                preferences.userEmail
            }"
        mapOf(
            "Params" to (gson.toJson(requestBody)),
            "API Response" to (gson.toJson(response?.errorBody()) ?: ""),
            "User Data" to (userData),
            "APK Data" to (gson.toJson(deviceDetails))

        )
    }

    /**
     * Builds a string such as "android : 13 : TIRAMISU : sdk = 33" by scanning the int constants
     * of Build.VERSION_CODES for those equal to SDK_INT. Each matching constant appends its own
     * segment, and if none matches only the release part remains.
     */
    private fun getVersionCode(): String {
        val builder = StringBuilder()
        builder.append("android : ").append(Build.VERSION.RELEASE)

        val fields = Build.VERSION_CODES::class.java.fields
        for (field in fields) {
            val fieldName = field.name
            var fieldValue = -1

            try {
                // The constants are static, so the instance argument is ignored. A field that
                // cannot be read as an int keeps -1, which never equals SDK_INT.
                fieldValue = field.getInt(Any())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ")
                builder.append("sdk = ").append(fieldValue)
            }
        }
        return builder.toString()
    }

}
