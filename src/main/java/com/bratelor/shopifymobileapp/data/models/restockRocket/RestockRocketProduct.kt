/*
 * The product titles for the request. variantCount is a plain Int, so it is always sent, as 0
 * unless it is set.
 */
package com.bratelor.shopifymobileapp.data.models.restockRocket

import com.google.gson.annotations.SerializedName

class RestockRocketProduct {
    @field:SerializedName("title")
    var title: String? = null

    @field:SerializedName("variant_title")
    var variantTitle: String? = null

    @field:SerializedName("variant_count")
    var variantCount: Int = 0
}
