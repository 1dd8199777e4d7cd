/*
 * The customer part of a back in stock request. acceptsMarketing is a plain Boolean, so it is
 * always written, as false unless it is set.
 */
package com.bratelor.shopifymobileapp.data.models.restockRocket

import com.google.gson.annotations.SerializedName

class RestockRocketCustomer {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("phone")
    var phone: String? = null

    @field:SerializedName("accepts_marketing")
    var acceptsMarketing: Boolean = false
}
