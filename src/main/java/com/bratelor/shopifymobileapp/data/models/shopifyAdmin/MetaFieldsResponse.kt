/*
 * Gson reads the metafields array into fields; null when absent.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

data class MetaFieldsResponse(
    @SerializedName("metafields")
    val fields: ArrayList<MetaField>? = null
)
