/*
 * Reads the payload of a JSON web token as text.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.util.Base64

object JWTUtils {

    /**
     * The payload (middle part) of a JSON web token as JSON text; null when the token is null or
     * has no payload. The signature is not checked.
     */
    fun decoded(token: String?): String? {
        val parts = token?.split(".") ?: return null
        if (parts.size < 2) return null
        // URL-safe, unpadded Base64 is the encoding JWT segments use; text that is not valid
        // Base64 makes decode throw IllegalArgumentException.
        return String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
    }
}
