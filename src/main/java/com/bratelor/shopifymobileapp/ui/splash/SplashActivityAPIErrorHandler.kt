/*
 * Function object that forwards any Throwable, null included, to the activity's handleAPIError.
 */
package com.bratelor.shopifymobileapp.ui.splash

internal class SplashActivityAPIErrorHandler(private val activity: SplashActivity) :
    (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        activity.handleAPIError(p1)
    }
}
