/*
 * All fields are kept as the strings sent, so a quantity of "5" must be parsed to an Int before it
 * is compared with a chosen quantity.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A volume discount tier: from quantity on, the offer of offerType with price
 */
class VDOfferLevel {
    @field:SerializedName("quantity")
    var quantity: String? = null

    @field:SerializedName("price")
    var price: String? = null

    @field:SerializedName("offer_type")
    var offerType: String? = null
}
