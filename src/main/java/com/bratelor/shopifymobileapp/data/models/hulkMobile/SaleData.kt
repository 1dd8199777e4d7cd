/*
 * The order's items, id and total that SaleRequestBody sends under "data"; the total is text.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

class SaleData {
    @SerializedName("items")
    var items: ArrayList<SaleItem>? = null

    @SerializedName("order_id")
    var orderId: String? = null

    @SerializedName("total")
    var total: String? = null
}
