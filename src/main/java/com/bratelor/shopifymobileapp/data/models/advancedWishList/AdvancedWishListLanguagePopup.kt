/*
 * Title and subscribe message of the wish list popup, taken from the popup object; missing keys
 * stay null.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListLanguagePopup(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("subscribe_message")
    val subscribeMessage: String? = null
)
