/*
 * Typed accessors over SharedPreferences for the account settings, plus two update-dialog styles.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.content.SharedPreferences
import androidx.core.content.edit
import com.bratelor.shopifymobileapp.data.models.hulkMobile.UpdateDialogStyle

/**
 * Account and update-dialog settings of the store, kept in the app preferences so they survive a
 * restart. loginOption is "required" or "optional".
 */
class UserAccountUtils(private val preferences: SharedPreferences) {

    /**
     * Plain fields, held only in this object and not written to the preferences.
     */
    var forceUpdate: UpdateDialogStyle? = null
    var suggestUpdate: UpdateDialogStyle? = null

    /**
     * A missing key reads as "optional"; the elvis covers the null the platform signature allows.
     */
    fun getLoginOption(): String = preferences.getString(LOGIN_OPTION, "optional") ?: "optional"

    /**
     * Storing null removes the key, so the option reads "optional" again; edit commits with apply,
     * so the disk write is asynchronous.
     */
    fun setLoginOption(option: String?) = preferences.edit { putString(LOGIN_OPTION, option) }

    /**
     * Each flag reads false until it has been stored.
     */
    fun isSocialMediaEnabled(): Boolean = preferences.getBoolean(SOCIAL_MEDIA_LOGIN, false)

    fun setSocialMediaEnabled(enabled: Boolean) = preferences.edit { putBoolean(SOCIAL_MEDIA_LOGIN, enabled) }

    fun isFacebookEnabled(): Boolean = preferences.getBoolean(FACEBOOK_LOGIN, false)

    fun setFacebookEnabled(enabled: Boolean) = preferences.edit { putBoolean(FACEBOOK_LOGIN, enabled) }

    fun isGoogleEnabled(): Boolean = preferences.getBoolean(GOOGLE_LOGIN, false)

    fun setGoogleEnabled(enabled: Boolean) = preferences.edit { putBoolean(GOOGLE_LOGIN, enabled) }

    fun isInAppReviewsEnabled(): Boolean = preferences.getBoolean(IN_APP_REVIEWS, false)

    fun setInAppReviewsEnabled(enabled: Boolean) = preferences.edit { putBoolean(IN_APP_REVIEWS, enabled) }

    private companion object {
        /**
         * Renaming a key strands values stored under the old name.
         */
        const val LOGIN_OPTION = "account_login_option"
        const val SOCIAL_MEDIA_LOGIN = "account_social_media_login"
        const val FACEBOOK_LOGIN = "account_facebook_login"
        const val GOOGLE_LOGIN = "account_google_login"
        const val IN_APP_REVIEWS = "account_in_app_reviews"
    }
}
