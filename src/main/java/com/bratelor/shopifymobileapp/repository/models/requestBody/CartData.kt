/*
 * Gson payload that goes under the data key of CartDetailsRequestBody, written with the snake_case
 * keys given in SerializedName. The cart and customer nest CartDetails and CartDetailsCustomer
 * objects, while the product fields are plain strings.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

class CartData {
    @field:SerializedName("shop_slug")
    var shopSlug: String? = null

    @field:SerializedName("store_id")
    var storeId: String? = null

    @field:SerializedName("money_format")
    var moneyFormat: String? = null

    @field:SerializedName("cart")
    var cart: CartDetails? = null

    @field:SerializedName("product")
    var product: String? = null

    @field:SerializedName("product_collections")
    var productCollections: String? = null

    @field:SerializedName("product_variants")
    var productVariants: String? = null

    @field:SerializedName("product_id")
    var productId: String? = null

    @field:SerializedName("customer")
    var customer: CartDetailsCustomer? = null

    @field:SerializedName("product_option")
    var productOption: String? = null

    @field:SerializedName("volume_discount")
    var volumeDiscount: String? = null

    /**
     * The same cart_collections key also exists on CartDetailsRequestBody, so this map can be sent
     * at both levels.
     */
    @field:SerializedName("cart_collections")
    var cartCollections: HashMap<String, Any>? = null
}
