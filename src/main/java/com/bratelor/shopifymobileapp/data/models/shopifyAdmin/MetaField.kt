package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * A metafield: of a product, a collection or a customer.
 */
data class MetaField(
    @SerializedName("namespace")
    val namespace: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
    val type: String? = null
)
