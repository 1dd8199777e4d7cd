/*
 * Label text for creating a wish list; null when the store sets none.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListLanguageWishList(
    @field:SerializedName("create")
    val create: String? = null
)
