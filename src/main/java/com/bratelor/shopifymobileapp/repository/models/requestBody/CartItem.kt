/*
 * One cart line that Gson writes with storefront cart keys. Every amount, count and flag is a
 * String, so a quantity of 2 goes out as "2", quoted.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * A cart line in the shape of a storefront cart item; prices are in cents
 */
class CartItem {
    @field:SerializedName("id")
    var id: String? = null

    @field:SerializedName("key")
    var key: String? = null

    /**
     * properties is typed for non-null values only, while attributes below accepts null values.
     */
    @field:SerializedName("properties")
    var properties: HashMap<String, Any>? = null

    @field:SerializedName("quantity")
    var quantity: String? = null

    @field:SerializedName("variant_id")
    var variantId: String? = null

    @field:SerializedName("product_id")
    var productId: String? = null

    @field:SerializedName("title")
    var title: String? = null

    @field:SerializedName("product_title")
    var productTitle: String? = null

    @field:SerializedName("variant_title")
    var variantTitle: String? = null

    /**
     * Cents as text: a unit price of 12.50 is sent as "1250".
     */
    @field:SerializedName("price")
    var price: String? = null

    @field:SerializedName("original_price")
    var originalPrice: String? = null

    @field:SerializedName("discounted_price")
    var discountedPrice: String? = null

    /**
     * The three line totals are set apart from the unit prices above, and nothing here derives one
     * from another, so each goes out exactly as the caller set it.
     */
    @field:SerializedName("line_price")
    var linePrice: String? = null

    @field:SerializedName("original_line_price")
    var originalLinePrice: String? = null

    @field:SerializedName("final_price")
    var finalPrice: String? = null

    @field:SerializedName("final_line_price")
    var finalLinePrice: String? = null

    @field:SerializedName("total_discount")
    var totalDiscount: String? = null

    /**
     * productHasOnlyDefaultVariant and giftCard are strings rather than booleans, so Gson writes
     * whatever text they hold as a quoted string.
     */
    @field:SerializedName("product_has_only_default_variant")
    var productHasOnlyDefaultVariant: String? = null

    @field:SerializedName("gift_card")
    var giftCard: String? = null

    @field:SerializedName("attributes")
    var attributes: HashMap<String, Any?>? = null
}
