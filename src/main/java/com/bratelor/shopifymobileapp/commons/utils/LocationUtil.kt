/*
 * Checks the location providers and sends the user to the location settings screen when both are
 * off.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

/**
 * Checks whether location is switched on; when it is off, the location settings screen opens
 * and the listener hears false.
 */
class LocationUtil(private val activity: Activity) {

    fun turnGPSOn(onLocationOnListener: OnLocationOnListener?) {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Either the GPS or the network provider counts as on; a missing LocationManager counts as
        // off.
        val isLocationOn = locationManager?.let {
            it.isProviderEnabled(LocationManager.GPS_PROVIDER) || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } ?: false
        if (!isLocationOn) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        // The listener hears the state at call time, right after the settings screen is opened; it
        // is not told when the user returns.
        onLocationOnListener?.locationStatus(isLocationOn)
    }

    interface OnLocationOnListener {
        fun locationStatus(isLocationOn: Boolean)
    }
}
