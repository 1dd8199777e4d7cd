/*
 * Nested under "tags" in MobileUserRequestBody; both values are sent as strings.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

class Tags {
    @SerializedName("cart_update")
    var cartUpdate: String? = null

    @SerializedName("shopify_customer_id")
    var shopifyCustomerId: String? = null
}
