package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A line item of a tracked order
 */
data class FulfillmentLineItemsModel(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("image")
    val image: String? = null,
    @field:SerializedName("quantity")
    val quantity: String? = null
) : Serializable
