/*
 * The product's name and id, which ProductSeenRequestBody sends under its data key.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

class ProductSeenData {
    @field:SerializedName("name")
    var name: String? = null

    @field:SerializedName("product_id")
    var productId: String? = null
}
