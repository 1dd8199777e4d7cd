/*
 * Publishes the device position as LocationModel only while it has active observers. onActive
 * sends the newest last-known fix and starts updates from one provider, and onInactive stops them.
 * Every fix passes through setLocationData on the main thread.
 */
package com.bratelor.shopifymobileapp.ui.address.liveData

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * Posts the device's location while observed: the last known one first, then updates every
 * INTERVAL ms. The caller asks for the location permission before observing.
 */
class LocationLiveData(context: Context) : LiveData<LocationModel>() {

    /**
     * This is null when the service is unavailable, and then onActive does nothing.
     */
    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            setLocationData(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        val manager = locationManager ?: return
        try {
            val providers = manager.getProviders(true)
            // Of the enabled providers' cached fixes, the one with the latest time wins. Example:
            // fixes at times 100 and 200 post the one at 200; with no cached fix nothing is
            // posted.
            providers.mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { setLocationData(it) }
            // The passive provider is skipped and the first other enabled provider in list order
            // is used. A minimum distance of 0 means updates come on time alone.
            providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }?.let {
                manager.requestLocationUpdates(
                    it, LocationLiveDataKt.INTERVAL, 0f, listener, Looper.getMainLooper()
                )
            }
        } catch (e: SecurityException) {
            // A missing permission is only logged; no value is posted and no updates start.
            e.printStackTrace()
        }
    }

    override fun onInactive() {
        super.onInactive()
        locationManager?.removeUpdates(listener)
    }

    private fun setLocationData(location: Location) {
        // Setting value directly requires the main thread, which is why the listener is given the
        // main looper.
        value = LocationModel(latitude = location.latitude, longitude = location.longitude)
    }
}
