/*
 * Gson writes this as the cart object of CartData; every amount, count and flag is a String rather
 * than a number.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * The cart in the shape of a storefront cart; prices are in cents
 */
class CartDetails {
    @field:SerializedName("note")
    var note: String? = null

    @field:SerializedName("original_total_price")
    var originalTotalPrice: String? = null

    /**
     * Cents as text: a total of 12.50 is sent as "1250".
     */
    @field:SerializedName("total_price")
    var totalPrice: String? = null

    @field:SerializedName("total_discount")
    var totalDiscount: String? = null

    @field:SerializedName("total_weight")
    var totalWeight: String? = null

    @field:SerializedName("item_count")
    var itemCount: String? = null

    /**
     * items is a free-form map, so Gson writes whatever keys and values the caller puts in, with
     * no fixed schema.
     */
    @field:SerializedName("items")
    var items: HashMap<String, Any>? = null

    @field:SerializedName("requires_shipping")
    var requiresShipping: String? = null

    @field:SerializedName("currency")
    var currency: String? = null

    @field:SerializedName("items_subtotal_price")
    var itemsSubtotalPrice: String? = null
}
