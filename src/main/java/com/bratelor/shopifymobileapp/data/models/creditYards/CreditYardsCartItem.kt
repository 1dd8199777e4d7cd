package com.bratelor.shopifymobileapp.data.models.creditYards

import com.google.gson.annotations.SerializedName

/**
 * One cart line of a store credit checkout; productId is the variant id
 */
data class CreditYardsCartItem(
    @field:SerializedName("product_id")
    val productId: String? = null,
    @field:SerializedName("quantity")
    val quantity: Int = 0,
    @field:SerializedName("properties")
    val properties: HashMap<String, Any>? = null
)
