/*
 * Holds one position in degrees, copied from an Android Location by LocationLiveData.
 */
package com.bratelor.shopifymobileapp.ui.address.liveData

data class LocationModel(
    val latitude: Double,
    val longitude: Double
)
