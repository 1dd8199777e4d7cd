/*
 * Reports an app-open session and registers the device's Firebase push token with the backend
 * while BaseApplication.isAppOpened is false. startSession launches the session call on an IO
 * coroutine and requests the FCM token. A successful token task stores the token in preferences
 * and sends it, with device and customer tags, through callMobileUserApi. Both network calls are
 * fire-and-forget, and their errors are only logged.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.fcmToken
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSessionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSessionRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MobileUserRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Tags
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class AppSessionManager(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val repository: HulkMobileRepository
) {

    /**
     * This call is skipped when Utils.isValidForDashboardAPI returns false. isAppOpened becomes
     * true only after sendAppSessionData returns without throwing, so after a failure a later
     * startSession tries again.
     */
    private fun callAppSessionApi() {
        if (!Utils.isValidForDashboardAPI(context)) {
            return
        }
        // The new CoroutineScope is not tied to any lifecycle, so the job is not cancelled with
        // its caller.
        CoroutineScope(Dispatchers.IO).launch {
            val apiPostBody = getAppSessionApiBody()
            try {
                repository.sendAppSessionData(
                    apiPostBody
                )
                BaseApplication.isAppOpened = true
            } catch (e: Exception) {
                println(e.printStackTrace())

            }
        }

    }

    private fun callMobileUserApi(token: String) {
        CoroutineScope(Dispatchers.IO).launch {

            try {
                val apiPostBody = getMobileUserRequestBody(token)
                repository.callMobileUserApi(preferences.appEmblem, apiPostBody)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    private fun storeFirebaseToken() {
        // On failure both listeners run: the complete listener logs through the unsuccessful
        // branch and the failure listener logs again. Only success reaches the upload.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            onTokenTask(task)
        }.addOnFailureListener { onTokenFailure(it) }

    }


    private fun onTokenTask(task: Task<String>) {


        if (!task.isSuccessful) {

            Timber.d(
                "getInstanceId failed " + task.exception
            )
        } else {

            val token = task.result
            Timber.d(
                "FirebaseMessaging Token $token"
            )
            preferences.fcmToken = token
            callMobileUserApi(token)

        }
    }

    private fun onTokenFailure(ex: Exception) {
        Timber.d("Firebase Token Failed " + ex.localizedMessage)
    }

    private fun getAppSessionApiBody(): AppSessionRequestBody {
        val reqBody = AppSessionRequestBody()
        reqBody.shop = BaseApplication.DEV_URL
        reqBody.deviceId = BaseApplication.deviceId
        reqBody.data = AppSessionData()
        return reqBody
    }

    private fun getMobileUserRequestBody(fcmToken: String): MobileUserRequestBody {
        val requestBody = MobileUserRequestBody()
        requestBody.deviceId = BaseApplication.deviceId
        requestBody.fcmToken = fcmToken
        requestBody.deviceType = 1
        requestBody.appVersion = "2.0"
        requestBody.countryCode = Utils.getDeviceCountryCode(context)

        val tags = Tags().apply {
            // This is Unix time in whole seconds, so 12345678 ms gives "12345".
            cartUpdate = (System.currentTimeMillis() / 1000).toString()
            // A logged-out user sends an empty customer id; a logged-in user sends userId passed
            // through decodeShopifyId.
            shopifyCustomerId = when {
                preferences.isLoggedIn -> {
                    decodeShopifyId(preferences.userId)
                }
                else -> {
                    ""
                }
            }

        }
        requestBody.tags = tags
        return requestBody
    }

    /**
     * Neither call is awaited and the flag is set only after the session call succeeds, so calling
     * this twice before then sends both requests twice.
     */
    fun startSession() {
        if (!BaseApplication.isAppOpened) {
            callAppSessionApi()
            storeFirebaseToken()
        }
    }


}
