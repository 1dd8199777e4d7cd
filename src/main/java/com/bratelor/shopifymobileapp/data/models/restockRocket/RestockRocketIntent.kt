/*
 * Names the product and variant whose restock is requested, both as strings.
 */
package com.bratelor.shopifymobileapp.data.models.restockRocket

import com.google.gson.annotations.SerializedName

class RestockRocketIntent {
    @field:SerializedName("product_id")
    var productId: String? = null

    @field:SerializedName("variant_id")
    var variantId: String? = null
}
