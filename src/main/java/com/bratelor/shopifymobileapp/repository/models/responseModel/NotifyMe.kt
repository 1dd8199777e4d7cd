/*
 * A mutable body that is filled field by field and then serialized by Gson under the snake_case
 * keys below. All ids and the quantity are sent as strings, not numbers.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Body of the Restock Master add-notifier call
 */
class NotifyMe {
    @field:SerializedName("product_id")
    var productId: String? = null

    @field:SerializedName("product_name")
    var productName: String? = null

    @field:SerializedName("shopify_domain")
    var shopifyDomain: String? = null

    @field:SerializedName("variant_id")
    var variantId: String? = null

    @field:SerializedName("variant_name")
    var variantName: String? = null

    @field:SerializedName("variant_sku")
    var variantSku: String? = null

    @field:SerializedName("variant_qty")
    var variantQty: String? = null

    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("dial_code")
    var dialCode: String? = null

    @field:SerializedName("phone_no")
    var phoneNo: String? = null

    /**
     * Gson leaves out String fields while they are null by default, but this non-null Boolean is
     * always sent, as false unless set.
     */
    @field:SerializedName("mailing_list")
    var mailingList: Boolean = false

    @field:SerializedName("device")
    var device: String? = null
}
