/*
 * Function object that passes each (Int, Resource<AppDetails>) pair unchanged to the activity's
 * handleAppDetailsResponse, keeping a strong reference to that activity.
 */
package com.bratelor.shopifymobileapp.ui.splash

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDetails
import com.bratelor.shopifymobileapp.repository.service.Resource

internal class SplashActivityAppDetailsHandler(private val activity: SplashActivity) :
    (Pair<Int, Resource<AppDetails>>) -> Unit {
    override fun invoke(p1: Pair<Int, Resource<AppDetails>>) {
        activity.handleAppDetailsResponse(p1)
    }
}
