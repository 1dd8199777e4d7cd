/*
 * Opens a WhatsApp chat link, in the app when possible and otherwise in any handler.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object ShareUtils {

    /**
     * Opens a WhatsApp chat with the number (digits only, country code included); without the
     * app the link opens in the browser.
     */
    fun openWhatsApp(activity: Activity, number: String) {
        // Only digits are kept, so "+12 345-678" becomes "12345678".
        val phone = number.filter { it.isDigit() }
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=$phone")
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage("com.whatsapp"))
        } catch (e: ActivityNotFoundException) {
            try {
                // When nothing can open the link either, the call ends without any effect.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
