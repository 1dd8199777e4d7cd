/*
 * Gson reads the order, its line items and its fulfillments into this Serializable tree, and
 * OrdersItem reuses Fulfillment. Every parameter has a default, so parsing starts from the
 * no-argument constructor. An order read without a lineitems key therefore keeps an empty list
 * rather than null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An order of the order tracker app with its line items and fulfillments
 */
data class OrderModel(
    @field:SerializedName("order_number")
    val orderNumber: String? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("lineitems")
    val lineitems: ArrayList<FulfillmentLineItemsModel> = arrayListOf(),
    @field:SerializedName("fulfillments")
    val fulfillments: List<Fulfillment>? = null
) : Serializable {
    /**
     * One shipment seen by two sources: shopify_status and the hulkapps fields are kept side by
     * side, and tracker holds the step-by-step history.
     */
    data class Fulfillment(
        @field:SerializedName("shopify_status")
        val shopifyStatus: String? = null,
        @field:SerializedName("shopify_updated_at")
        val shopifyUpdatedAt: String? = null,
        @field:SerializedName("shopify_carrier")
        val shopifyCarrier: String? = null,
        @field:SerializedName("tracking_number")
        val trackingNumber: String? = null,
        @field:SerializedName("hulkapps_status")
        val hulkappsStatus: String? = null,
        @field:SerializedName("hulkapps_data")
        val hulkappsData: HulkappsData? = null,
        @field:SerializedName("location")
        val location: Location? = null,
        @field:SerializedName("tracker")
        val tracker: Tracker? = null
    ) : Serializable

    /**
     * location here is text, unlike the lat/lng Location of the fulfillment.
     */
    data class HulkappsData(
        @field:SerializedName("location")
        val location: String? = null
    ) : Serializable

    /**
     * Either coordinate may be null, so both need checking before use.
     */
    data class Location(
        @field:SerializedName("lat")
        val lat: Double? = null,
        @field:SerializedName("lng")
        val lng: Double? = null
    ) : Serializable

    /**
     * The history steps are kept in the reply's order, and the list is null when tracking_details
     * is missing.
     */
    data class Tracker(
        @field:SerializedName("tracking_details")
        val trackingDetails: ArrayList<TrackingDetail>? = null
    ) : Serializable
}
