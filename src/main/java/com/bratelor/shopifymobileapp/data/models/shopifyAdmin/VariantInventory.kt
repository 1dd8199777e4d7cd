package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * Stock of a product variant. With no inventory management the stock is not tracked; policy
 * "deny" refuses orders beyond the quantity.
 */
data class VariantInventory(
    @SerializedName("id")
    val variantId: String? = null,
    @SerializedName("inventory_management")
    val inventoryManagement: String? = null,
    @SerializedName("inventory_policy")
    val policy: String? = null,
    @SerializedName("inventory_quantity")
    val quantity: Int? = null
)
