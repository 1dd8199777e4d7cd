/*
 * Wraps the variant key of a variant lookup as a VariantInventory.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

data class VariantInventoryResponse(
    @SerializedName("variant")
    val variant: VariantInventory? = null
)
