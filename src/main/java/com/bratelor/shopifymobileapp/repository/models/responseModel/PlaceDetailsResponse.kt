/*
 * Gson keeps only each result's address_components. results is null if the reply lacks the key,
 * and it is empty when the geocoder found nothing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Google geocode call
 */
data class PlaceDetailsResponse(
    @field:SerializedName("results")
    val results: List<Result>? = null
) {
    data class Result(
        @field:SerializedName("address_components")
        val addressComponents: List<AddressComponentModel>? = null
    )
}
