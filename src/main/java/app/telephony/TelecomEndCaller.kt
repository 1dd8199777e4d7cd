/*
 * Ends the ongoing call through the platform TelecomManager on API 28 and later; any exception,
 * such as a missing permission, becomes false.
 */
package app.telephony

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telecom.TelecomManager

@TargetApi(Build.VERSION_CODES.P)
class TelecomEndCaller(context: Context) : CallTerminator {

    val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    override fun endCall(): Boolean {
        return try {
            telecomManager.endCall()
        } catch (e: Exception) {
            false
        }
    }
}
