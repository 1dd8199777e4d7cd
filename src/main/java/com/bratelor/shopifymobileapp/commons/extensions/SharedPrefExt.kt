/*
 * Exposes typed SharedPreferences properties, each backed by a fixed string key, plus two ways of
 * bulk clearing. Every setter writes through the androidx edit block, which applies
 * asynchronously, while reads on the same preferences instance see the new value at once. Non-null
 * string getters default to an empty string and nullable ones to null; booleans default to false
 * and the counter to 0.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Removes every key, including the shop, install, token and counter entries that clearUser keeps.
 */
inline fun SharedPreferences.clear() =
    edit { clear() }

/**
 * Removes only the customer's account keys. Gift, currency, review date, update counter, install
 * flag, wish-list UUID, shop URL and FCM token survive. A new per-user property needs its key
 * added here to be cleared along with the rest.
 */
inline fun SharedPreferences.clearUser() =
    edit {
        remove("access_token")
        remove("user_id")
        remove("user_first_name")
        remove("user_last_name")
        remove("user_email")
        remove("customer_tags")
        remove("expire_at")
        remove("user_logged")
        remove("is_notification_term_accepted")
        remove("is_growave_birthdate_saved")
    }


inline var SharedPreferences.appEmblem: String
    get() = getString("appEmblem", "") ?: ""
    set(value) {
        edit {
            putString("appEmblem", value)
        }
    }


/**
 * Shares the "user_id" key with clearUser, so a key rename here needs the same change there.
 */
inline var SharedPreferences.userId: String
    get() = getString("user_id", "") ?: ""
    set(value) {
        edit {
            putString("user_id", value)
        }
    }

/**
 * Setting null removes the key, because putString with null acts as remove; the other nullable
 * string properties behave the same way.
 */
inline var SharedPreferences.giftMotivator: String?
    get() = getString("gift_motivator", null)
    set(value) {
        edit {
            putString("gift_motivator", value)
        }
    }
inline var SharedPreferences.inAppReviewPopUpDisplayedDate: String
    get() = getString("in_app_review_displayed_date", "") ?: ""
    set(value) {
        edit {
            putString("in_app_review_displayed_date", value)
        }
    }
inline var SharedPreferences.selectedCurrency: String?
    get() = getString("selected_currency", null)
    set(value) {
        edit {
            putString("selected_currency", value)
        }
    }
inline var SharedPreferences.userEmail: String
    get() = getString("user_email", "") ?: ""
    set(value) {
        edit {
            putString("user_email", value)
        }
    }

inline var SharedPreferences.userFirstName: String
    get() = getString("user_first_name", "") ?: ""
    set(value) {
        edit {
            putString("user_first_name", value)
        }
    }


inline var SharedPreferences.userLastName: String
    get() = getString("user_last_name", "") ?: ""
    set(value) {
        edit {
            putString("user_last_name", value)
        }
    }


inline var SharedPreferences.updateDialogCounter: Int
    get() = getInt("update_dialog", 0)
    set(value) {
        edit {
            putInt("update_dialog", value)
            apply()
        }
    }

/**
 * clearUser removes both accessToken and expireAt, so after clearing they read as empty strings.
 */
inline var SharedPreferences.accessToken: String
    get() = getString("access_token", "") ?: ""
    set(value) {
        edit {
            putString("access_token", value)
        }
    }

inline var SharedPreferences.expireAt: String
    get() = getString("expire_at", "") ?: ""
    set(value) {
        edit {
            putString("expire_at", value)
        }
    }

inline var SharedPreferences.isAppInstalled: Boolean
    get() = getBoolean("app_installed", false)
    set(value) {
        edit { putBoolean("app_installed", value) }
    }

inline var SharedPreferences.isLoggedIn: Boolean
    get() = getBoolean("user_logged", false)
    set(value) {
        edit {
            putBoolean("user_logged", value)
        }
    }

inline var SharedPreferences.isNotificationTermAccepted: Boolean
    get() = getBoolean("is_notification_term_accepted", false)
    set(value) {
        edit {
            putBoolean("is_notification_term_accepted", value)
        }
    }

inline var SharedPreferences.isGrowaveBirthdateSaved: Boolean
    get() = getBoolean("is_growave_birthdate_saved", false)
    set(value) {
        edit {
            putBoolean("is_growave_birthdate_saved", value)
        }
    }


// A stored value of the wrong type is replaced by an empty set
inline var SharedPreferences.tags: Set<String>
    get() = arrayOf<String>().toSet<String>()
        .run {
            // getStringSet throws ClassCastException when the key holds another type. In that
            // case, writing the empty set over it lets later reads succeed, and a missing key
            // simply returns the empty default.
            kotlin.runCatching {
                this@tags.getStringSet("customer_tags", this)
            }.getOrElse {
                edit { putStringSet("customer_tags", this@run) }
                this
            } ?: this
        }
    set(value) {
        // Stores a copy, so later changes to a mutable set passed in do not reach the stored
        // value.
        edit { putStringSet("customer_tags", value.toSet()) }
    }

inline var SharedPreferences.wishListGuestUUID: String?
    get() = getString("wish_list_guest_UUID", null)
    set(value) {
        edit {
            putString("wish_list_guest_UUID", value)
        }
    }

inline var SharedPreferences.shopURL: String
    get() = getString("shopURL", "") ?: ""
    set(value) {
        edit {
            putString("shopURL", value)
        }
    }

inline var SharedPreferences.fcmToken: String
    get() = getString("fcmToken", "") ?: ""
    set(value) {
        edit {
            putString("fcmToken", value)
        }
    }
