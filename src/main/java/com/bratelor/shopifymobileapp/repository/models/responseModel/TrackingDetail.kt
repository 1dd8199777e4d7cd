package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A step of a shipment's tracking history
 */
data class TrackingDetail(
    @field:SerializedName("datetime")
    val datetime: String? = null,
    @field:SerializedName("message")
    val message: String? = null
) : Serializable
