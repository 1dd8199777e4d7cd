/*
 * One line of a sale: its title, product id, variant id and price, all written by Gson as strings.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

class SaleItem {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("product_id")
    var productId: String? = null

    @SerializedName("variant_id")
    var variantId: String? = null

    @SerializedName("price")
    var price: String? = null
}
