/*
 * Function object that forwards a possibly null AppToken to the activity's handleAppTokenResponse.
 */
package com.bratelor.shopifymobileapp.ui.splash

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppToken

internal class SplashActivityAppTokenHandler(private val activity: SplashActivity) :
    (AppToken?) -> Unit {
    override fun invoke(p1: AppToken?) {
        activity.handleAppTokenResponse(p1)
    }
}
