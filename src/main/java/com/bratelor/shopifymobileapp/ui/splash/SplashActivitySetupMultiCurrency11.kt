/*
 * Continues the currency setup by calling the activity's checkForUpdate.
 */
package com.bratelor.shopifymobileapp.ui.splash

internal fun checkForUpdateAfterCurrency(activity: SplashActivity) {
    activity.checkForUpdate()
}
